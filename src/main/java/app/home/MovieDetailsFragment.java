/*
 * Runs a movie details screen that combines data loading, an embedded player and option lists.
 * onViewCreated starts two io loads, and the second one's completion calls loadDetail.
 * reloadPlayUrl starts the player on movie.playPos, and onPlayerPrepared then marks it prepared,
 * builds the option lists when loadPlayerData asked for them, and writes a history record.
 * PlayerHandler runs on the main looper: its 500 ms tick refreshes duration and the subtitle cue,
 * and messages 0 and 1 move the video frame between the page and the fullscreen layer. Favourite
 * and history changes are stored in the database, then handed up through the parent
 * FragmentManager.
 */
package app.home;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.VerticalGridView;

import com.bumptech.glide.Glide;
import com.datas.DetailsRvItem;
import com.models.vod.views.medias.IjkVideoView;
import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VODDetail;
import com.prinolix.db.datas.VODPlayUrl;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.utils.VodTagHelper;
import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.utils.HostUtil;
import com.rendara.utils.MLog;
import com.widget.subtitle.widget.utils.SubConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.live.listeners.LivePageStep;
import app.ui.actions.DispatchRunnable;
import dream.cr.R;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import model.BaseFragment;
import presenters.ChannelPresenter;
import presenters.DetailOptionPresenter;
import presenters.MovieGridPresenter;
import presenters.PagingPresenter;
import subtitles.SubtitleDownloader;
import subtitles.SubtitleManager;
import subtitle.SubtitlePrefs;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import util.ObjectCopier;
import valrilia.VodPrefs;

/**
 * A movie's details page: info, episodes in pages, a small player window that can go fullscreen,
 * the player options, favourite toggle, play history and recommendations. The favourite and
 * history changes go to the list pages as the fragment result "fav_history".
 */
public class MovieDetailsFragment extends BaseFragment {
    public static int INITIAL_INDEX = 0;
    // Kinds of the option lists (DetailOptionPresenter).
    public static final int OPT_SPEED = 0, OPT_DECODE = 1, OPT_ASPECT = 2, OPT_SUBTITLE = 3, OPT_AUDIO = 4;
    /**
     * Message code of the 500 ms tick. onResume removes any queued tick before sending one, so
     * only one tick loop runs.
     */
    private static final int MSG_TICK = 2;
    /**
     * Matches an SRT timing line such as "00:01:02,500 --> 00:01:04.000". A comma or dot may come
     * before the milliseconds, and spaces around the arrow are optional; groups 1–4 are the start
     * and 5–8 the end.
     */
    private static final Pattern SRT_TIME = Pattern.compile(
            "(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");

    public VodMovie movie;
    public VODDetail detail;
    /**
     * Set once the detail has been shown; onViewCreated and loadDetail skip loading after that, so
     * a re-created view does not load again.
     */
    public boolean detailsLoaded;
    public boolean collected;
    /**
     * A single Bundle reused for every result this page sends; toggleFavourite writes its keys
     * into it.
     */
    public final Bundle extras = new Bundle();
    /**
     * The episodes in order; movie.playPos is an index into this list.
     */
    public List<VODPlayUrl> playUrls;
    public int duration;

    /**
     * Holds only the episodes of the page being shown.
     */
    public ArrayObjectAdapter pageAdapter;
    public ItemBridgeAdapter pagingBridgeAdapter;
    public HorizontalGridView pagingGrid;
    public VerticalGridView channelGrid;
    public ChannelPresenter channelPresenter;
    public PagingPresenter pagingPresenter;

    public TextView introText;
    public TextView speedText;
    public ScrollView scrollView;
    public ArrayObjectAdapter recommendationAdapter;
    public View recommendationContainer;
    public View optionLayout;
    public View defaultFocusView;
    public View fullscreenButton;
    public View pauseButton;
    public View playView;
    public IjkVideoView videoView;

    /**
     * The position of the marked item in each option list.
     */
    public int speedIndex, decodeIndex, aspectRatioIndex, subtitleIndex, audioTrackIndex;
    public ArrayObjectAdapter speedItems, decodeItems, aspectRatioItems, subtitleItems, audioItems;
    public Presenter speedPresenter, decodePresenter, aspectRatioPresenter, subtitlePresenter, audioPresenter;
    public ItemBridgeAdapter speedAdapter, decodeAdapter, aspectRatioAdapter, subtitleAdapter, audioAdapter;
    public VodPrefs playerSettings;
    public PlayerHandler playerHandler;

    private TextView titleText, infoText, directorText, actorText, subtitleText;
    private TextView collectButton;
    private ImageView posterView;
    private View subtitleRow, audioRow;
    private ViewGroup videoFrame, fullscreenLayer;
    /**
     * prepared is false from reloadPlayUrl until the player reports it is prepared.
     * playerDataPending is a request to build the option lists. resumeOnReturn is set in onPause
     * so onResume restarts playback.
     */
    private boolean prepared, playerDataPending, fullscreen, resumeOnReturn;
    /**
     * null means no subtitle is shown.
     */
    private List<Cue> cues;
    private Disposable subtitleDisposable;
    /**
     * Disposed in release; a CompositeDisposable that has been disposed also disposes anything
     * added to it later.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public MovieDetailsFragment(VodMovie movie) {
        this.movie = movie;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context ctx = requireContext();
        playerSettings = new VodPrefs(ctx);
        playerHandler = new PlayerHandler(this);
        // The subtitle look is loaded once per process; nothing else starts it.
        SubtitleManager manager = SubtitleManager.getInstance();
        // Checks both fields, so a second details page does not submit another load while the
        // first one is still running.
        if (manager.config == null && manager.loadTask == null) {
            // Uses the application context, so the background task does not hold on to the
            // activity.
            manager.loadTask = ForkJoinPool.commonPool().submit(
                    new SubtitleManager.SubtitleInitTask(manager, ctx.getApplicationContext()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only once, and later views reuse it.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.movie_details_page_layout, container, false);
            initViews(rootView);
        }
        return rootView;
    }

    private void initViews(View root) {
        scrollView = root.findViewById(R.id.details_scroll);
        playView = root.findViewById(R.id.details_play_view);
        defaultFocusView = playView;
        videoFrame = root.findViewById(R.id.details_video_frame);
        fullscreenLayer = root.findViewById(R.id.details_fullscreen_layer);
        videoView = root.findViewById(R.id.details_video);
        subtitleText = root.findViewById(R.id.details_subtitle);
        posterView = root.findViewById(R.id.details_poster);
        titleText = root.findViewById(R.id.details_title);
        infoText = root.findViewById(R.id.details_info);
        directorText = root.findViewById(R.id.details_director);
        actorText = root.findViewById(R.id.details_actor);
        fullscreenButton = root.findViewById(R.id.details_fullscreen);
        pauseButton = root.findViewById(R.id.details_pause);
        collectButton = root.findViewById(R.id.details_collect);
        speedText = root.findViewById(R.id.details_speed);
        introText = root.findViewById(R.id.details_intro);
        pagingGrid = root.findViewById(R.id.details_paging);
        channelGrid = root.findViewById(R.id.details_channels);
        optionLayout = root.findViewById(R.id.details_options);
        subtitleRow = root.findViewById(R.id.details_opt_subtitle_row);
        audioRow = root.findViewById(R.id.details_opt_audio_row);
        recommendationContainer = root.findViewById(R.id.details_recommend);

        channelPresenter = new ChannelPresenter();
        channelPresenter.addListener(new ChannelItemListener(this));
        pagingPresenter = new PagingPresenter(this);
        pagingGrid.setHorizontalSpacing(10);

        // Each presenter carries its option kind, which onOptionClick uses to pick the list.
        speedPresenter = new DetailOptionPresenter(this, OPT_SPEED);
        decodePresenter = new DetailOptionPresenter(this, OPT_DECODE);
        aspectRatioPresenter = new DetailOptionPresenter(this, OPT_ASPECT);
        subtitlePresenter = new DetailOptionPresenter(this, OPT_SUBTITLE);
        audioPresenter = new DetailOptionPresenter(this, OPT_AUDIO);
        speedAdapter = optionGrid(root, R.id.details_opt_speed);
        decodeAdapter = optionGrid(root, R.id.details_opt_decode);
        aspectRatioAdapter = optionGrid(root, R.id.details_opt_aspect);
        subtitleAdapter = optionGrid(root, R.id.details_opt_subtitle);
        audioAdapter = optionGrid(root, R.id.details_opt_audio);
        // Hidden until onOptionsShown finds items for them.
        subtitleRow.setVisibility(View.GONE);
        audioRow.setVisibility(View.GONE);

        MovieGridPresenter recommendPresenter = new MovieGridPresenter(getContext());
        // A recommended movie opens its own details page.
        recommendPresenter.addListener(new HomeFragment.MovieListener(this));
        recommendationAdapter = new ArrayObjectAdapter(recommendPresenter);
        MovieGridPresenter.GridAdapter recommendBridge = new MovieGridPresenter.GridAdapter(recommendPresenter);
        recommendBridge.setAdapter(recommendationAdapter);
        HorizontalGridView recommendGrid = root.findViewById(R.id.details_recommend_grid);
        recommendGrid.setHorizontalSpacing(16);
        recommendGrid.setAdapter(recommendBridge);

        // Both go through PlayerHandler message 0, so fullscreen is entered on the main looper.
        playView.setOnClickListener(v -> playerHandler.sendEmptyMessage(0));
        fullscreenButton.setOnClickListener(v -> playerHandler.sendEmptyMessage(0));
        pauseButton.setOnClickListener(v -> togglePlayPause());
        collectButton.setOnClickListener(v -> toggleFavourite());

        videoView.setAspectRatio(playerSettings.prefs.getInt(getString(R.string.pref_key_aspect_ratio),
                IjkVideoView.getAspectRatioDefault()));
        videoView.setOnPreparedListener(mp -> onPlayerPrepared());
        // At the last episode the next one does not exist, so playAdjacentEpisode only updates the
        // button.
        videoView.setOnCompletionListener(mp -> playAdjacentEpisode(false));
        videoView.setOnErrorListener((mp, what, extra) -> {
            MLog.e("MovieDetails", "player error " + what + "/" + extra);
            updatePauseButton(false);
            // Returning true marks the error as handled.
            return true;
        });
    }

    private ItemBridgeAdapter optionGrid(View root, int id) {
        HorizontalGridView grid = root.findViewById(id);
        grid.setHorizontalSpacing(10);
        ItemBridgeAdapter adapter = new ItemBridgeAdapter();
        grid.setAdapter(adapter);
        return adapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After the details have loaded, a re-created view starts no new loads.
        if (detailsLoaded) {
            return;
        }
        playerHandler.post(new DispatchRunnable(playerHandler, 17));
        // Both loads run in parallel on io threads. DetailCallbacks 1 and 9 take their results on
        // the main thread, and 2 takes the first load's errors.
        disposables.add(Observable.create(new DetailCallbacks(this, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DetailCallbacks(this, 1), new DetailCallbacks(this, 2)));
        disposables.add(Observable.create(new DetailCallbacks(this, -1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DetailCallbacks(this, 9), LivePageStep.ON_ERROR_CHAL, this::loadDetail));
    }

    // Runs once the history position and favourite state are known (DetailCallbacks kinds 10-12).
    private void loadDetail() {
        // Guards against a second call once the details are shown or when there is no movie.
        if (detailsLoaded || movie == null) {
            return;
        }
        // DetailCallbacks 3 maps the detail before the switch to the main thread; DetailCallbacks
        // 4 then works on the main thread before detailsLoaded is set.
        disposables.add(VodTagHelper.getInstance().loadDetail(getContext(), movie)
                .map(new DetailCallbacks(this, 3))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new DetailCallbacks(this, 4))
                .subscribe(d -> detailsLoaded = true, LivePageStep.ON_ERROR_KIND));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only what onPause had paused while it was playing or about to play.
        if (resumeOnReturn) {
            resumeOnReturn = false;
            videoView.start();
            updatePauseButton(true);
        }
        // Removing first keeps the tick loop single when onResume runs again.
        playerHandler.removeMessages(MSG_TICK);
        playerHandler.sendEmptyMessage(MSG_TICK);
    }

    @Override
    public void onPause() {
        super.onPause();
        playerHandler.removeMessages(MSG_TICK);
        // Before the player is prepared there is no real position, so no history is written.
        if (prepared) {
            addHistory();
        }
        // Also resumes a start that onPause cut short: the URLs were loaded, but the player was
        // not prepared yet.
        resumeOnReturn = videoView.isPlaying() || (!prepared && playUrls != null);
        videoView.pause();
    }

    @Override
    public void release() {
        if (videoView != null) {
            // release can run without a view, so the player is checked for null.
            videoView.stopPlayback();
        }
        // The null token removes every queued message and runnable, the tick included.
        playerHandler.removeCallbacksAndMessages(null);
        disposables.dispose();
        if (subtitleDisposable != null) {
            subtitleDisposable.dispose();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Outside fullscreen, keys go to normal focus handling.
        if (!fullscreen) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // BACK leaves fullscreen through message 1, which also posts the focus change.
                playerHandler.sendEmptyMessage(1);
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                togglePlayPause();
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Focus stays on the fullscreen layer.
                return true;
            default:
                return false;
        }
    }

    /** Title, year/area/score, director, actors, poster and the favourite state. */
    public void bindDetails(VodMovie m) {
        // There is nothing to fill before the views exist.
        if (m == null || titleText == null) {
            return;
        }
        titleText.setText(m.getTitle());
        StringBuilder info = new StringBuilder();
        // Joins the non-empty parts with " | ". For example, year "2020", an empty area and score
        // "8.1" give "2020  |  " followed by the formatted score.
        for (String part : new String[]{m.getYear(), m.getArea(),
                TextUtils.isEmpty(m.getScore()) ? null : getString(R.string.details_score_fmt, m.getScore())}) {
            if (!TextUtils.isEmpty(part)) {
                info.append(info.length() > 0 ? "  |  " : "").append(part);
            }
        }
        infoText.setText(info);
        // A null director or actor is shown as an empty value.
        directorText.setText(getString(R.string.details_director_fmt, m.getDirector() == null ? "" : m.getDirector()));
        actorText.setText(getString(R.string.details_actor_fmt, m.getActor() == null ? "" : m.getActor()));
        if (!TextUtils.isEmpty(m.getImg())) {
            Glide.with(posterView)
                    .load(VodTagHelper.getInstance().makeAbsUrl(HostUtil.Ins().getCurVodHost(), m.getImg()))
                    .into(posterView);
        }
        collectButton.setText(collected ? R.string.details_collected : R.string.details_collect);
    }

    private int pageSize() {
        String typeId = movie.getTypeId();
        // Type ids "4" to "7" get 10 episodes a page; every other type gets 20.
        return "4".equals(typeId) || "5".equals(typeId) || "6".equals(typeId) || "7".equals(typeId) ? 10 : 20;
    }

    /** Shows page pageIndex of the episodes (PagingPresenter click, switchEpisode). */
    public void showPage(int pageIndex) {
        if (playUrls == null || pageAdapter == null) {
            return;
        }
        // For example, 45 episodes with size 20 give page 2 as 40–44. Page 3 would start at 60,
        // which is not below 45, so the shown page stays unchanged.
        int size = pageSize();
        int from = pageIndex * size;
        int to = Math.min(from + size, playUrls.size());
        if (from >= to) {
            return;
        }
        pageAdapter.clear();
        pageAdapter.addAll(0, playUrls.subList(from, to));
        pagingPresenter.selectPage(pagingGrid, pageIndex);
    }

    /** Redraws the shown episodes so that the playing one is marked. */
    public void updateEpisodeSelection() {
        if (pageAdapter != null) {
            // Redraws every item of the page, so the presenter can mark the playing episode from
            // channelPresenter.selectedUrlIndex.
            pageAdapter.notifyArrayItemRangeChanged(0, pageAdapter.size());
        }
    }

    /** Plays episode movie.playPos from movie.playProgress. */
    public void reloadPlayUrl() {
        if (playUrls == null || playUrls.isEmpty()) {
            return;
        }
        int pos = movie.getPlayPos();
        // An out-of-range stored position, for example 12 when there are only 10 episodes,
        // restarts the movie at episode 0 from the beginning.
        if (pos < 0 || pos >= playUrls.size()) {
            pos = 0;
            movie.setPlayPos(0);
            movie.setPlayProgress(0);
        }
        // Cleared so that the tick and onPause treat the new source as not yet prepared.
        // hideSubtitle drops the previous episode's cues.
        prepared = false;
        hideSubtitle();
        String url = VodTagHelper.getInstance().makeAbsUrl(HostUtil.Ins().getCurVodHost(), playUrls.get(pos).getUrl());
        videoView.setVideoURI(Uri.parse(url), null);
        // Seeking before start resumes where the history left off; a progress of 0 starts from the
        // beginning.
        if (movie.getPlayProgress() > 0) {
            videoView.seekTo(movie.getPlayProgress());
        }
        videoView.start();
        updatePauseButton(true);
    }

    /** The option lists are (re)built once the (next) player is prepared (DetailCallbacks kinds 5, 6). */
    public void loadPlayerData() {
        // Either order works: if the player is already prepared the lists are built now, otherwise
        // onPlayerPrepared picks up the flag.
        playerDataPending = true;
        if (prepared) {
            onPlayerPrepared();
        }
    }

    private void onPlayerPrepared() {
        prepared = true;
        duration = videoView.getDuration();
        if (playerDataPending) {
            // Cleared before building, so one request leads to one build.
            playerDataPending = false;
            // With no scheduler, DetailCallbacks 5 runs on this main-thread call. DetailCallbacks
            // 6 gets the items, and onOptionsShown runs on completion.
            disposables.add(Observable.create(new DetailCallbacks(this, 5))
                    .subscribe(new DetailCallbacks(this, 6), LivePageStep.ON_ERROR_KIND, this::onOptionsShown));
        }
        // Runs on every prepare, so each new episode or decoder switch writes a history record.
        addHistory();
    }

    private void onOptionsShown() {
        // A row is shown only when its list has items.
        subtitleRow.setVisibility(subtitleItems != null && subtitleItems.size() > 0 ? View.VISIBLE : View.GONE);
        audioRow.setVisibility(audioItems != null && audioItems.size() > 0 ? View.VISIBLE : View.GONE);
        // A new player starts at the speed the list now marks.
        if (speedItems != null && speedIndex < speedItems.size()) {
            DetailsRvItem speed = (DetailsRvItem) speedItems.get(speedIndex);
            // The value is parsed as a float factor, for example "1.5".
            videoView.setSpeed(Float.parseFloat(speed.getVal()));
            new DetailCallbacks(this, 7).accept(new StringBuilder(speed.getKey()));
        }
    }

    public void togglePlayPause() {
        // Decides from the player's real state, not from the button text.
        boolean play = !videoView.isPlaying();
        if (play) {
            videoView.start();
        } else {
            videoView.pause();
        }
        updatePauseButton(play);
    }

    private void updatePauseButton(boolean playing) {
        ((TextView) pauseButton).setText(playing ? R.string.details_pause : R.string.details_play);
    }

    /** The previous (true) or next episode, when there is one. */
    public void playAdjacentEpisode(boolean previous) {
        if (playUrls == null) {
            return;
        }
        // For example, at episode 3 the next target is 4. At either end there is no switch, and
        // the button follows the player's state.
        int target = movie.getPlayPos() + (previous ? -1 : 1);
        if (target >= 0 && target < playUrls.size()) {
            switchEpisode(target);
        } else {
            updatePauseButton(videoView.isPlaying());
        }
    }

    public void switchEpisode(int index) {
        if (playUrls == null || index < 0 || index >= playUrls.size()) {
            return;
        }
        movie.setPlayPos(index);
        // A chosen episode starts from its beginning.
        movie.setPlayProgress(0);
        int size = pageSize();
        // For example, index 23 with page size 20 is on page 1 at slot 3; the page changes only
        // when it differs.
        if (index / size != pagingPresenter.currentPage) {
            showPage(index / size);
        }
        channelPresenter.selectedUrlIndex = playUrls.get(index).getUrlIndex();
        updateEpisodeSelection();
        channelPresenter.selectChannel(channelGrid, index % size);
        // The new source is set first; loadPlayerData then rebuilds the options once that player
        // is prepared.
        reloadPlayUrl();
        loadPlayerData();
    }

    private void setFullscreen(boolean on) {
        // Repeating a state does nothing, so the frame is never moved twice.
        if (fullscreen == on) {
            return;
        }
        fullscreen = on;
        ((ViewGroup) videoFrame.getParent()).removeView(videoFrame);
        (on ? fullscreenLayer : (ViewGroup) playView).addView(videoFrame,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreenLayer.setVisibility(on ? View.VISIBLE : View.GONE);
        if (on) {
            // The layer takes focus, so onKeyDown's fullscreen handling gets the keys.
            fullscreenLayer.requestFocus();
        }
    }

    private void toggleFavourite() {
        collected = !collected;
        VodMovie fav = (VodMovie) ObjectCopier.copy(movie);
        if (collected) {
            // Removal is by vod id, so any stored copy of this movie is deleted.
            VodTagDBMgr.Ins().insertFavMovie(fav);
        } else {
            VodTagDBMgr.Ins().deleteFavMovie(fav.getVodId());
        }
        extras.putBoolean("KEY_FAV_ADD_DEL", collected);
        extras.putParcelable("KEY_FAV_MOVIE", fav);
        // The list pages read KEY_FAV_ADD_DEL and KEY_FAV_MOVIE from this result.
        getParentFragmentManager().setFragmentResult("fav_history", extras);
        collectButton.setText(collected ? R.string.details_collected : R.string.details_collect);
    }

    // Writes the playing episode and position as the movie's history entry, then hands the extras
    // to the list pages. Also runs in onPause while the page is being removed (no longer added).
    private void addHistory() {
        // getParentFragmentManager throws when there is no host. With no episodes, nothing has
        // played.
        if (getHost() == null || playUrls == null) {
            return;
        }
        VodMovie record = (VodMovie) ObjectCopier.copy(movie);
        // The record carries the player's current position, in ms.
        record.setPlayProgress(videoView.getCurrentPosition());
        // Taken now while a host still exists, and used later when the result reaches the main
        // thread.
        final FragmentManager fm = getParentFragmentManager();
        HistoryAddCallback callback = new HistoryAddCallback(this, record);
        // HistoryAddCallback inserts on an io thread. HistoryAddMapper builds the extras on the
        // main thread, and they go up as "fav_history".
        Observable.create(callback)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HistoryAddMapper(callback))
                .subscribe(b -> fm.setFragmentResult("fav_history", (Bundle) b), LivePageStep.ON_ERROR_CHAL);
    }

    /** Downloads the subtitle of the chosen language for the playing episode and shows it. */
    public void showSubtitle() {
        hideSubtitle();
        // Uses the episode's urlIndex when playPos is inside the list, with negatives clamped to
        // 0; otherwise playPos itself is used.
        int urlIndex = playUrls == null || movie.getPlayPos() >= playUrls.size() ? movie.getPlayPos()
                : playUrls.get(Math.max(0, movie.getPlayPos())).getUrlIndex();
        // The language is the one saved for this vod id. The download and readSrt both run on the
        // io thread, and setCues runs on the main thread.
        subtitleDisposable = Observable.create(new SubtitleDownloader(SubtitlePrefs.getInstance().getLang(movie.getVodId()),
                        urlIndex, movie.getVodId(), getContext(), null))
                .subscribeOn(Schedulers.io())
                .map(info -> readSrt(info.path))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setCues, LivePageStep.ON_ERROR_CHAL);
    }

    private void hideSubtitle() {
        // Disposing stops a download still in progress, so it cannot show its text over the next
        // episode.
        if (subtitleDisposable != null) {
            subtitleDisposable.dispose();
            subtitleDisposable = null;
        }
        cues = null;
        subtitleText.setText("");
    }

    private void setCues(List<Cue> list) {
        // config stays null until the shared subtitle load finishes; the text then keeps its
        // layout style.
        SubConfig config = SubtitleManager.getInstance().config;
        if (config != null) {
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.textSize);
            subtitleText.setTextColor(config.textColor);
            subtitleText.setShadowLayer(3f, 1f, 1f, config.shadowColor);
        }
        cues = list;
        showCue();
    }

    // The cue under the player position, or nothing.
    private void showCue() {
        // With no cues, the view keeps the empty text that hideSubtitle set.
        if (cues == null) {
            return;
        }
        // Takes the first cue whose range holds the position, end excluded. For example, a cue of
        // 62500–64000 ms is gone at 64000.
        long pos = videoView.getCurrentPosition();
        String text = "";
        for (Cue cue : cues) {
            if (pos >= cue.start && pos < cue.end) {
                text = cue.text;
                break;
            }
        }
        // Called every 500 ms, so the text is set only when it changes.
        if (!text.contentEquals(subtitleText.getText())) {
            subtitleText.setText(text);
        }
    }

    static List<Cue> readSrt(String path) throws Exception {
        // Removes the BOM and every CR, so files with CRLF line ends split on "\n" alone.
        String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8)
                .replace("\uFEFF", "").replace("\r", "");
        List<Cue> list = new ArrayList<>();
        // Blocks are split on blank lines, including lines that hold only whitespace.
        for (String block : text.split("\n\\s*\n")) {
            String[] lines = block.trim().split("\n");
            for (int i = 0; i < lines.length; i++) {
                // The first line that matches is the timing line, so a cue number above it is
                // skipped. Every later line of the block is joined with "\n" as the text, and
                // blocks with no timing line are dropped.
                Matcher m = SRT_TIME.matcher(lines[i]);
                if (m.find()) {
                    Cue cue = new Cue();
                    cue.start = millis(m, 1);
                    cue.end = millis(m, 5);
                    StringBuilder sb = new StringBuilder();
                    for (int j = i + 1; j < lines.length; j++) {
                        sb.append(sb.length() > 0 ? "\n" : "").append(lines[j]);
                    }
                    cue.text = sb.toString();
                    list.add(cue);
                    break;
                }
            }
        }
        return list;
    }

    private static long millis(Matcher m, int group) {
        // For example, "01:02:03,450" gives ((1*60+2)*60+3)*1000+450 = 3723450 ms.
        return ((Long.parseLong(m.group(group)) * 60 + Long.parseLong(m.group(group + 1))) * 60
                + Long.parseLong(m.group(group + 2))) * 1000 + Long.parseLong(m.group(group + 3));
    }

    /** A choice in one of the option lists: marks it and applies it. */
    public void onOptionClick(int kind, View view, int position) {
        // Kinds 0–3 pick their own list, and any other kind uses the audio list.
        ArrayObjectAdapter items = kind == OPT_SPEED ? speedItems : kind == OPT_DECODE ? decodeItems
                : kind == OPT_ASPECT ? aspectRatioItems : kind == OPT_SUBTITLE ? subtitleItems : audioItems;
        if (items == null || position >= items.size()) {
            return;
        }
        DetailsRvItem item = (DetailsRvItem) items.get(position);
        for (int i = 0; i < items.size(); i++) {
            ((DetailsRvItem) items.get(i)).setStatus(i == position ? 0 : 1);
        }
        items.notifyArrayItemRangeChanged(0, items.size());
        switch (kind) {
            case OPT_SPEED:
                speedIndex = position;
                videoView.setSpeed(Float.parseFloat(item.getVal()));
                new DetailCallbacks(this, 7).accept(new StringBuilder(item.getKey()));
                break;
            case OPT_DECODE:
                // A decoder change restarts playback. Position 0 turns on MediaCodec and its two
                // companion settings, and the source reloads from the current position.
                if (decodeIndex != position) {
                    decodeIndex = position;
                    boolean hard = position == 0;
                    playerSettings.setUsingMediaCodec(hard);
                    playerSettings.setAutoRotate(hard);
                    playerSettings.setResolutionChangeHandling(hard);
                    movie.setPlayProgress(videoView.getCurrentPosition());
                    reloadPlayUrl();
                    loadPlayerData();
                }
                break;
            case OPT_ASPECT:
                aspectRatioIndex = position;
                int ratio = Integer.parseInt(item.getVal());
                // Saved under the key that initViews reads, so the next details page starts with
                // this ratio.
                playerSettings.prefs.edit().putInt(getString(R.string.pref_key_aspect_ratio), ratio).apply();
                videoView.setAspectRatio(ratio);
                break;
            case OPT_SUBTITLE:
                subtitleIndex = position;
                SubtitlePrefs.getInstance().saveLang(movie.getVodId(), item.getVal());
                // Position 0 turns subtitles off; any other language downloads its file.
                if (position > 0) {
                    showSubtitle();
                } else {
                    hideSubtitle();
                }
                break;
            default:
                audioTrackIndex = position;
                // The item value is the player's track index.
                videoView.selectTrack(Integer.parseInt(item.getVal()));
                break;
        }
        // The redraw may take the focus away from the chosen item; DetailRunnable 0 gives it back.
        optionLayout.setTag(view);
        optionLayout.post(new DetailRunnable(this, 0));
    }

    /**
     * Times are in ms, with end excluded, as showCue compares them.
     */
    private static final class Cue {
        long start;
        long end;
        String text;
    }

    /** Messages: 0 fullscreen, 1 small window, 59 seek to arg1 ms, 2 the progress tick. */
    public static final class PlayerHandler extends Handler {
        public final MovieDetailsFragment fragment;

        public PlayerHandler(MovieDetailsFragment fragment) {
            // Bound to the main looper, so every message may touch the views.
            super(Looper.getMainLooper());
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    fragment.setFullscreen(true);
                    break;
                case 1:
                    fragment.setFullscreen(false);
                    // Posted after the frame moves back, so focus returns once the small window
                    // layout is in place.
                    post(new FocusRunnable(this, 1, 1));
                    break;
                case 59:
                    fragment.videoView.seekTo(msg.arg1);
                    break;
                case MSG_TICK:
                    // Nothing is updated until the player is prepared, but the tick is rescheduled
                    // anyway; it stops only when onPause or release removes it.
                    if (fragment.prepared) {
                        fragment.duration = fragment.videoView.getDuration();
                        fragment.showCue();
                    }
                    sendEmptyMessageDelayed(MSG_TICK, 500);
                    break;
                default:
                    break;
            }
        }
    }

    /** Episode clicks: play that episode, then focus the fullscreen button (DispatchRunnable 16). */
    public static final class ChannelItemListener implements OnAdapterItemListener {
        public final MovieDetailsFragment fragment;

        public ChannelItemListener(MovieDetailsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(View view, int position) {
            // Turns the slot on the page into an episode index. For example, slot 3 on page 1 with
            // page size 20 is episode 23.
            fragment.switchEpisode(fragment.pagingPresenter.currentPage * fragment.pageSize() + position);
            view.post(new DispatchRunnable(this, 16));
        }
    }

    /**
     * Stores a history record (episode and position) and emits it; HistoryAddMapper turns it into
     * the page extras.
     */
    public static final class HistoryAddCallback implements ObservableOnSubscribe<VodMovie> {
        public final MovieDetailsFragment page;
        public final VodMovie record;

        public HistoryAddCallback(MovieDetailsFragment page, VodMovie record) {
            this.page = page;
            this.record = record;
        }

        @Override
        public void subscribe(ObservableEmitter<VodMovie> emitter) {
            VodTagDBMgr.Ins().insertHistoryMovie(record);
            // A disposed subscriber gets nothing, but the record has already been inserted.
            if (!emitter.isDisposed()) {
                emitter.onNext(record);
                emitter.onComplete();
            }
        }
    }

    /** Error end of the favourite check: the movie counts as not collected. */
    public static final class FavoriteResetConsumer implements Consumer<Throwable> {
        public final MovieDetailsFragment page;

        public FavoriteResetConsumer(MovieDetailsFragment page) {
            this.page = page;
        }

        @Override
        public void accept(Throwable t) {
            // A failed check leaves the button showing "collect".
            page.collected = false;
        }
    }
}
