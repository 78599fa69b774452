/*
 * Wraps one IjkMediaPlayer at a time behind a framed SurfaceView and forwards its callbacks to
 * listeners set on the view. Each setVideoURI releases the previous player and opens a new one,
 * choosing the decoder through usingMediaCodec, which subclasses may override. prepared and failed
 * gate every player call through isInPlaybackState, while targetPlaying and seekWhenPrepared hold
 * start and seek requests until the prepared callback applies them. The surface callbacks attach
 * and detach the display as the surface comes and goes, apart from the player's own life.
 */
package com.models.vod.views.medias;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import valrilia.VodPrefs;

/**
 * The VOD player view: a SurfaceView over one IjkMediaPlayer per source. Calls made before the
 * player is prepared (start, seekTo) are kept and applied once it is. The aspect ratio sizes the
 * surface inside the view: 4 = 16:9, 5 = 4:3, anything else fills the view.
 */
public class IjkVideoView extends FrameLayout {
    /**
     * Null before the first source, after stopPlayback and when the URI is null.
     */
    public IMediaPlayer mediaPlayer;
    private final SurfaceView surfaceView;
    /**
     * Null until the surface exists and after it is destroyed; openVideo passes it as it is and
     * surfaceCreated attaches it later.
     */
    private SurfaceHolder surfaceHolder;
    private Uri uri;
    private Map<String, String> headers;
    /**
     * prepared and failed are reset by every release, so they describe the current player only.
     */
    private boolean prepared;
    private boolean failed;
    /**
     * Wish to play, kept across a new setVideoURI, so a view that was playing starts the next
     * source once prepared; cleared by pause, completion, error and stopPlayback.
     */
    private boolean targetPlaying;
    /**
     * Milliseconds to seek to once prepared; 0 means no pending seek.
     */
    private int seekWhenPrepared;
    private int aspectRatio = getAspectRatioDefault();
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The player keeps playing without a surface; only the display is dropped.
                surfaceHolder = null;
                if (mediaPlayer != null) mediaPlayer.setDisplay(null);
            }
        });
    }

    public static int getAspectRatioDefault() {
        return 0;
    }

    public void setVideoURI(Uri uri, Map<String, String> headers) {
        this.uri = uri;
        this.headers = headers;
        // A pending seek belongs to the old source and is dropped; the wish to play is kept.
        seekWhenPrepared = 0;
        openVideo();
    }

    private void openVideo() {
        releasePlayer();
        if (uri == null) return;
        IjkMediaPlayer player = new IjkMediaPlayer();
        // Read anew for each player, so a changed decoding setting takes effect with the next
        // source.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", usingMediaCodec() ? 1 : 0);
        // The player does not start by itself; the prepared callback starts it only when
        // targetPlaying is set.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        player.setOnPreparedListener(mp -> {
            // prepared is set first so the deferred seek and any start or seek made by the
            // listener reach the player.
            prepared = true;
            if (seekWhenPrepared != 0) seekTo(seekWhenPrepared);
            if (onPreparedListener != null) onPreparedListener.onPrepared(mp);
            if (targetPlaying) mp.start();
        });
        player.setOnCompletionListener(mp -> {
            targetPlaying = false;
            if (onCompletionListener != null) onCompletionListener.onCompletion(mp);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            // failed makes the getters return 0 and -1 and start, pause and seekTo skip the player
            // until the next source.
            failed = true;
            targetPlaying = false;
            return onErrorListener != null && onErrorListener.onError(mp, what, extra);
        });
        player.setOnInfoListener((mp, what, extra) -> onInfoListener != null && onInfoListener.onInfo(mp, what, extra));
        // Stored before setDataSource so a failure below leaves it for the next release.
        mediaPlayer = player;
        try {
            player.setDataSource(getContext(), uri, headers);
            player.setDisplay(surfaceHolder);
            player.prepareAsync();
        } catch (Exception e) {
            // A synchronous failure is reported through the same listener as an asynchronous one,
            // with MEDIA_ERROR_UNKNOWN and extra 0.
            failed = true;
            targetPlaying = false;
            if (onErrorListener != null) onErrorListener.onError(player, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /** Whether the next player decodes with MediaCodec: the VOD setting here. */
    protected boolean usingMediaCodec() {
        // Reads the VOD preferences on each call.
        return new VodPrefs(getContext()).isUsingMediaCodec();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            // Reset before release, then the flags tied to the player are cleared; targetPlaying
            // and seekWhenPrepared are left as they are.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        failed = false;
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && prepared && !failed;
    }

    public boolean isPrepared() {
        return isInPlaybackState();
    }

    public void start() {
        if (isInPlaybackState()) mediaPlayer.start();
        // Recorded even when the player is not ready, so the prepared callback starts it.
        targetPlaying = true;
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) mediaPlayer.pause();
        targetPlaying = false;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * -1 until prepared or after an error; milliseconds narrowed from long to int.
     */
    public int getDuration() {
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : -1;
    }

    /**
     * seekTo(5000) while preparing stores 5000; the prepared callback calls seekTo(5000) again,
     * which now reaches the player and clears the store.
     */
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    public void setSpeed(float speed) {
        // Acts only on the current player; the speed is not kept for a later source.
        if (mediaPlayer instanceof IjkMediaPlayer) ((IjkMediaPlayer) mediaPlayer).setSpeed(speed);
    }

    public void selectTrack(int track) {
        if (mediaPlayer instanceof IjkMediaPlayer) ((IjkMediaPlayer) mediaPlayer).selectTrack(track);
    }

    public ITrackInfo[] getTrackInfo() {
        return mediaPlayer == null ? null : mediaPlayer.getTrackInfo();
    }

    public void stopPlayback() {
        // Stops, then releases; clearing targetPlaying keeps a later setVideoURI from starting on
        // its own.
        if (mediaPlayer != null) mediaPlayer.stop();
        releasePlayer();
        targetPlaying = false;
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view takes its own size first, then the surface is measured again inside it with the
        // ratio.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float ratio = aspectRatio == 4 ? 16f / 9f : aspectRatio == 5 ? 4f / 3f : 0f;
        if (ratio > 0 && width > 0 && height > 0) {
            // For 16:9, 1920x1200 is not wider than 1200 times 16/9, so the height becomes 1080;
            // at 4:3, 1920x1080 is wider than 1440, so the width becomes 1440. With ratio 0 the
            // surface keeps the full size.
            if (width > height * ratio) {
                width = Math.round(height * ratio);
            } else {
                height = Math.round(width / ratio);
            }
            surfaceView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    /**
     * Listeners are read when each event fires, so they may be set before or after a source is
     * opened.
     */
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }
}
