// Stand-in for ijkplayer's IjkMediaPlayer (not served): fetches the source, then keeps state, position and duration over the clock; it decodes and renders nothing.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

/**
 * prepareAsync GETs the source off the calling thread. A 2xx answer gives the duration (header X-Duration-Ms, else
 * {@link #DEFAULT_DURATION_MS}) and the number of audio tracks (header X-Audio-Tracks, else 1), then onPrepared on the
 * player's looper; any other answer gives onError(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO). While started the position
 * advances with SystemClock.uptimeMillis() times the speed; reaching the duration gives onCompletion. Tracks are one
 * video track (index 0) and the audio tracks (index 1..n). Option "start-on-prepared" (default 1, as in ijkplayer)
 * starts playback once prepared. The fetch is reported as buffering: MEDIA_INFO_BUFFERING_START when it begins,
 * MEDIA_INFO_BUFFERING_END when it is answered.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_PLAYER = 4;
    /** The duration of a source whose answer has no X-Duration-Ms header (live streams of the stand-in server). */
    public static final long DEFAULT_DURATION_MS = 600000L;

    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, STARTED = 4, PAUSED = 5,
            COMPLETED = 6, STOPPED = 7, ERROR = 8, END = 9;

    private final Handler handler;
    private final Map<String, Long> options = new HashMap<>();
    private final Runnable completionCheck = this::checkCompletion;
    private String url;
    private Map<String, String> headers;
    private int state = IDLE;
    // Bumped by reset/release/stop so that the answer of an older fetch is dropped.
    private int generation;
    private long duration;
    private long basePos;
    private long baseClock;
    private float speed = 1f;
    private int audioTracks;
    private int selectedAudio = -1;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    public IjkMediaPlayer() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void setOption(int category, String name, long value) {
        // Options are only stored here, and only the player-category start-on-prepared is ever
        // read; ijkplayer passes each option on to its native player.
        options.put(category + ":" + name, value);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        // nothing is rendered
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (state != IDLE) throw new IllegalStateException("setDataSource in state " + state);
        url = path;
        headers = null;
        state = INITIALIZED;
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        setDataSource(uri.toString());
        this.headers = headers == null ? null : new HashMap<>(headers);
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (state != INITIALIZED && state != STOPPED) throw new IllegalStateException("prepareAsync in state " + state);
        state = PREPARING;
        final int gen = ++generation;
        final String src = url;
        final Map<String, String> hdrs = headers;
        handler.post(() -> {
            if (gen == generation && state == PREPARING) info(MEDIA_INFO_BUFFERING_START);
        });
        Thread fetch = new Thread(() -> {
            long dur = -1;
            int tracks = 0;
            try {
                URLConnection conn = new URL(src).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                if (hdrs != null) {
                    for (Map.Entry<String, String> h : hdrs.entrySet()) conn.setRequestProperty(h.getKey(), h.getValue());
                }
                if (conn instanceof HttpURLConnection) {
                    HttpURLConnection http = (HttpURLConnection) conn;
                    int code = http.getResponseCode();
                    if (code / 100 == 2) {
                        dur = headerLong(http.getHeaderField("X-Duration-Ms"), DEFAULT_DURATION_MS);
                        tracks = (int) headerLong(http.getHeaderField("X-Audio-Tracks"), 1);
                    }
                    http.disconnect();
                } else {
                    try (InputStream in = conn.getInputStream()) {
                        dur = DEFAULT_DURATION_MS;
                        tracks = 1;
                    }
                }
            } catch (Exception e) {
                dur = -1;
            }
            final long d = dur;
            final int t = tracks;
            handler.post(() -> onSourceChecked(gen, d, t));
        }, "ijk-prepare");
        fetch.setDaemon(true);
        fetch.start();
    }

    private static long headerLong(String value, long def) {
        try {
            return value == null ? def : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private void onSourceChecked(int gen, long dur, int tracks) {
        if (gen != generation || state != PREPARING) return;
        info(MEDIA_INFO_BUFFERING_END);
        if (gen != generation || state != PREPARING) return;
        if (dur < 0) {
            state = ERROR;
            if (onErrorListener == null || !onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO)) {
                if (onCompletionListener != null) onCompletionListener.onCompletion(this);
            }
            return;
        }
        duration = dur;
        audioTracks = Math.max(1, tracks);
        selectedAudio = 1;
        basePos = 0;
        state = PREPARED;
        if (onPreparedListener != null) onPreparedListener.onPrepared(this);
        Long startOnPrepared = options.get(OPT_CATEGORY_PLAYER + ":start-on-prepared");
        if (state == PREPARED && (startOnPrepared == null || startOnPrepared != 0)) start();
    }

    private void info(int what) {
        if (onInfoListener != null) onInfoListener.onInfo(this, what, 0);
    }

    private boolean hasMedia() {
        return state == PREPARED || state == STARTED || state == PAUSED || state == COMPLETED;
    }

    @Override
    public void start() throws IllegalStateException {
        if (!hasMedia() || state == STARTED) return;
        if (state == COMPLETED) basePos = 0;
        baseClock = SystemClock.uptimeMillis();
        state = STARTED;
        scheduleCompletion();
    }

    @Override
    public void pause() throws IllegalStateException {
        if (state != STARTED) return;
        basePos = getCurrentPosition();
        state = PAUSED;
        handler.removeCallbacks(completionCheck);
    }

    @Override
    public void stop() throws IllegalStateException {
        if (state == PREPARING) generation++;
        else if (!hasMedia()) return;
        basePos = getCurrentPosition();
        state = STOPPED;
        handler.removeCallbacks(completionCheck);
    }

    @Override
    public boolean isPlaying() {
        return state == STARTED;
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        if (!hasMedia()) return;
        // The position is set at once and no seek-complete event follows, whereas ijkplayer seeks
        // asynchronously.
        basePos = Math.max(0, Math.min(msec, duration));
        baseClock = SystemClock.uptimeMillis();
        if (state == COMPLETED) state = PAUSED;
        if (state == STARTED) scheduleCompletion();
    }

    @Override
    public long getCurrentPosition() {
        if (state == STARTED) {
            long played = (long) ((SystemClock.uptimeMillis() - baseClock) * speed);
            return Math.min(duration, basePos + played);
        }
        return hasMedia() || state == STOPPED ? basePos : 0;
    }

    @Override
    public long getDuration() {
        return hasMedia() || state == STOPPED ? duration : 0;
    }

    public void setSpeed(float speed) {
        if (speed <= 0) return;
        if (state == STARTED) {
            basePos = getCurrentPosition();
            baseClock = SystemClock.uptimeMillis();
        }
        this.speed = speed;
        if (state == STARTED) scheduleCompletion();
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completionCheck);
        long left = duration - getCurrentPosition();
        handler.postDelayed(completionCheck, Math.max(0, (long) Math.ceil(left / speed)));
    }

    private void checkCompletion() {
        if (state != STARTED) return;
        if (getCurrentPosition() < duration) {
            scheduleCompletion();
            return;
        }
        basePos = duration;
        state = COMPLETED;
        if (onCompletionListener != null) onCompletionListener.onCompletion(this);
    }

    @Override
    public void reset() {
        generation++;
        handler.removeCallbacks(completionCheck);
        state = IDLE;
        url = null;
        headers = null;
        duration = 0;
        basePos = 0;
        speed = 1f;
        audioTracks = 0;
        selectedAudio = -1;
    }

    @Override
    public void release() {
        reset();
        state = END;
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        if (!hasMedia()) return null;
        // The audio track count comes from the X-Audio-Tracks header rather than from the stream
        // itself, and every track carries an empty IjkMediaFormat, unlike ijkplayer's track list
        // read from the media.
        ITrackInfo[] tracks = new ITrackInfo[1 + audioTracks];
        tracks[0] = new IjkTrackInfo(ITrackInfo.MEDIA_TRACK_TYPE_VIDEO);
        for (int i = 1; i <= audioTracks; i++) tracks[i] = new IjkTrackInfo(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO);
        return tracks;
    }

    /** The index in getTrackInfo() of the selected track of that type, or -1. */
    public int getSelectedTrack(int trackType) {
        if (!hasMedia()) return -1;
        if (trackType == ITrackInfo.MEDIA_TRACK_TYPE_VIDEO) return 0;
        if (trackType == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) return selectedAudio;
        return -1;
    }

    /** Selects the audio track at that index of getTrackInfo(); other indexes change nothing. */
    public void selectTrack(int track) {
        // Only audio indexes are accepted here, while ijkplayer's selectTrack takes the index of
        // any stream.
        if (hasMedia() && track >= 1 && track <= audioTracks) selectedAudio = track;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}
