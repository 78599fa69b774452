/*
 * Lists the channels that carry an EPG id, grouped by category, with a day bar and the programme
 * list of the chosen channel and day, and plays an ended programme through its channel's catch-up
 * URL. onCreate wires the views and queues the EPG load on a single-thread worker. SyncHolder then
 * moves to the main thread and fills the categories, and each day choice queues a fetch whose
 * answer PageListener stores in loadedEntries for runDeferredRefresh. All posts go through the
 * static myHandler on the main looper. The listener holders keep a page reference that
 * runDeferredCleanup clears, so callbacks arriving after destruction do nothing.
 */
package com.models.playback;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.models.live.datas.Chal;
import com.models.live.datas.EpgObj;
import com.models.live.datas.PlayBackData;
import com.models.live.views.IjkVideoView;
import com.rendara.listeners.OnSimpleActListener;
import com.views.MSeekBar;

import app.epg.EpgManager;
import app.live.listeners.ViewRunnable;
import app.startup.UpdateChecker;
import app.ui.actions.DispatchRunnable;

import cache.AppData;

import dream.cr.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import listener.EpgListener;

import model.DayInfo;
import model.ProgramEntry;

import playback.handlers.ActionClickListener;
import playback.handlers.KindSelectRunnable;
import playback.handlers.PlaybackItemClickListener;
import playback.handlers.PlaybackRunnable;
import playback.handlers.PlaybackSyncRunnable;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Catch-up page, opened by the action "action.op.playback": the channel categories, the channels
 * of the chosen one, the seven days of the EPG and the programmes of the chosen channel and day.
 * A programme that has ended plays back in the player window; full screen hides the lists.
 */
public class PlaybackPage extends Activity {

    /**
     * Static and recreated by every onCreate; the static helpers and the nested holders all post
     * through it, and it runs on the main looper whatever thread posts.
     */
    public static PlaybackHandler myHandler;

    private ListView kindList;
    private ListView itemList;
    private ListView programList;
    private KindAdapter kindAdapter;
    private ArrayAdapter<String> itemAdapter;
    private ProgramAdapter programAdapter;
    private DaySelector selector;
    private View listsView;
    private FrameLayout videoFrame;
    private ViewGroup.LayoutParams windowParams;
    private IjkVideoView videoView;
    private View loadingView;
    private ImageView loadingImage;
    private View controlView;
    private View pauseView;
    private MSeekBar seekBar;
    private TextView currentTimeView;
    private TextView totalTimeView;

    private EpgManager epg;
    private ExecutorService worker;
    /**
     * Every channel of the all-channels group that has an EPG id, rebuilt by loadDatas.
     */
    private final ArrayList<PlayBackData> playDatas = new ArrayList<>();
    /**
     * The channels of the selected kind, in the same order as the rows of itemAdapter, so a row
     * position indexes this list directly in handleItemClick.
     */
    private final ArrayList<PlayBackData> items = new ArrayList<>();
    /**
     * Channel whose programmes are listed and whose URL a chosen programme plays from; while it is
     * null, handleItemViewClick returns early and DaySelector.select queues no fetch.
     */
    private PlayBackData curData;
    /**
     * Programme in the player; null when nothing is loaded, which makes onControlClick do nothing,
     * keeps runScheduledUpdate from rescheduling and leaves no row highlighted.
     */
    private EpgObj playingEpg;
    /**
     * Last programme answer, written by PageListener off the main thread and read on it by
     * runDeferredRefresh, which walks it in key order through valueAt.
     */
    private SparseArray<ProgramEntry> loadedEntries;
    /**
     * True from fullScreenVideo until the next BACK; decides where runDeferredFocus puts the
     * focus.
     */
    private boolean fullScreen;
    /**
     * One instance for the page's life, so removeCallbacks can always find and cancel its pending
     * post.
     */
    private PlaybackRunnable progressTask;

    /**
     * These holders are kept in fields so runDeferredCleanup can unregister them and null their
     * page.
     */
    private KindHolder kindHolder;
    private SyncHolder syncHolder;
    private PageListener pageListener;
    private LoadingCallback loadingCallback;
    private ControlListener controlListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myHandler = new PlaybackHandler();
        setContentView(R.layout.playback_page_layout);
        listsView = findViewById(R.id.playback_lists_v);
        kindList = findViewById(R.id.playback_kind_list);
        itemList = findViewById(R.id.playback_item_list);
        programList = findViewById(R.id.playback_program_list);
        videoFrame = findViewById(R.id.playback_video_frame);
        videoView = findViewById(R.id.playback_video_v);
        loadingView = findViewById(R.id.playback_loading_v);
        loadingImage = findViewById(R.id.playback_loading_img);
        controlView = findViewById(R.id.playback_control_v);
        pauseView = findViewById(R.id.playback_pause_v);
        seekBar = findViewById(R.id.playback_seek_bar);
        currentTimeView = findViewById(R.id.playback_current_time);
        totalTimeView = findViewById(R.id.playback_total_time);
        // The window-mode layout parameters, saved before fullScreenVideo replaces them and put
        // back by onBackPressed.
        windowParams = videoFrame.getLayoutParams();

        kindHolder = new KindHolder(this);
        syncHolder = new SyncHolder(this);
        pageListener = new PageListener(this);
        loadingCallback = new LoadingCallback(this);
        controlListener = new ControlListener(this);
        progressTask = new PlaybackRunnable(this, 2);

        kindAdapter = new KindAdapter(this);
        kindList.setAdapter(kindAdapter);
        // Selection by DPAD and a click both reach KindHolder, which ignores the position already
        // selected, so clicking the marked row does nothing.
        kindList.setOnItemSelectedListener(kindHolder);
        kindList.setOnItemClickListener(kindHolder);
        itemAdapter = new ArrayAdapter<>(this, R.layout.playback_list_item);
        itemList.setAdapter(itemAdapter);
        itemList.setOnItemClickListener(new PlaybackItemClickListener(this, 0));
        programAdapter = new ProgramAdapter(this);
        programList.setAdapter(programAdapter);
        programList.setOnItemClickListener(new PlaybackItemClickListener(this, 1));
        selector = new DaySelector(this, (LinearLayout) findViewById(R.id.playback_day_bar));
        controlView.setOnClickListener(new ActionClickListener(this, 0));
        // The player reports prepared and error through these holders rather than the page, so the
        // callbacks stop acting once cleanup nulls their page.
        videoView.setOnPreparedListener(loadingCallback);
        videoView.setOnErrorListener(controlListener);

        // The load task builds the seven days and the channel cache, then reports to SyncHolder.
        epg = new EpgManager();
        // Both listeners are registered before the task is queued, so its reports have a receiver.
        epg.addOnEpgListener(pageListener);
        UpdateChecker.getInstance().addActListener(syncHolder);
        // One thread: the load task and every later programme fetch run one at a time in the order
        // they were queued.
        worker = Executors.newSingleThreadExecutor();
        epg.loading = true;
        worker.execute(new EpgManager.EpgLoadTask(epg));
    }

    @Override
    public void onBackPressed() {
        // BACK in full screen brings the lists back; the programme goes on in the window.
        if (fullScreen) {
            fullScreen = false;
            // Puts back the saved window layout rather than building new parameters.
            videoFrame.setLayoutParams(windowParams);
            listsView.setVisibility(View.VISIBLE);
            myHandler.post(new PlaybackRunnable(this, 4));
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the page stops the programme and clears playingEpg, so coming back shows nothing
        // playing until a programme is chosen again.
        runDeferredReset(this);
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs first, releasing the player and unregistering the listeners before the
        // activity finishes destroying.
        runDeferredCleanup(this);
        super.onDestroy();
    }

    /** ENTER on the player pauses or resumes the programme. */
    public void onControlClick() {
        // Without a loaded programme ENTER does nothing.
        if (playingEpg == null) {
            return;
        }
        // isPlaying is false while the player is still preparing, so ENTER then takes the start
        // branch, which only records the wish to play.
        if (videoView.isPlaying()) {
            videoView.pause();
            pauseView.setVisibility(View.VISIBLE);
        } else {
            videoView.start();
            pauseView.setVisibility(View.GONE);
        }
        myHandler.post(new PlaybackRunnable(this, 1));
    }

    /** The player fills the window and takes the focus; the lists are hidden. */
    public void fullScreenVideo() {
        fullScreen = true;
        listsView.setVisibility(View.GONE);
        // A new MATCH_PARENT pair replaces the layout; the saved windowParams object is left
        // untouched for the way back.
        videoFrame.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controlView.requestFocus();
    }

    /** Updates the progress now and again every second while a programme is loaded. */
    public void runScheduledUpdate() {
        // Removing first keeps at most one pending progressTask; once runDeferredReset nulls
        // playingEpg it is no longer rescheduled.
        runDeferredUpdate(this);
        myHandler.removeCallbacks(progressTask);
        if (playingEpg != null) {
            myHandler.postDelayed(progressTask, 1000);
        }
    }

    /** Seek bar and the current / total times from the player. */
    public static void runDeferredUpdate(PlaybackPage page) {
        // The view gives -1 as duration and 0 as position until the player is prepared; both are
        // clamped to 0 for the bar and formatTime clamps too, so an unprepared player shows 00:00
        // and 00:00.
        long duration = page.videoView.getDuration();
        long position = page.videoView.getCurrentPosition();
        // Milliseconds are cast to int, which holds a little under 25 days.
        page.seekBar.setMax((int) Math.max(duration, 0));
        page.seekBar.setProgress((int) Math.max(position, 0));
        page.currentTimeView.setText(formatTime(position));
        page.totalTimeView.setText(formatTime(duration));
    }

    /** Fills the programme list from the last EPG answer and puts it on the programme running now. */
    public static void runDeferredRefresh(PlaybackPage page) {
        SparseArray<ProgramEntry> entries = page.loadedEntries;
        String foreId = page.curData == null ? null : page.curData.getChannelid();
        // EPG times are in seconds, so the clock is divided by 1000 before comparing.
        long now = System.currentTimeMillis() / 1000L;
        // Stays 0 when no programme spans now, so the list then goes to its first row.
        int nowPos = 0;
        // Notification is off while the adapter is cleared and refilled, so the list is told once
        // at the end rather than once per row.
        page.programAdapter.setNotifyOnChange(false);
        page.programAdapter.clear();
        int count = entries == null ? 0 : entries.size();
        for (int i = 0; i < count; i++) {
            ProgramEntry entry = entries.valueAt(i);
            EpgObj obj;
            try {
                // Timestamps come as strings; an entry whose start or end does not parse is
                // skipped, and nowPos counts adapter rows, not entries, so skipped ones do not
                // shift it.
                obj = new EpgObj(Long.parseLong(entry.playTimes.trim()), Long.parseLong(entry.endTimes.trim()), foreId,
                        entry.displayTitle, entry.playTime, entry.endTime);
            } catch (NumberFormatException e) {
                continue;
            }
            // Start inclusive, end exclusive: with rows 19:00-20:00 and 20:00-21:00 and now
            // exactly 20:00, the second row is chosen and nowPos is 1.
            if (obj.getPlayTimestamp() <= now && now < obj.getEndTimestamp()) {
                nowPos = page.programAdapter.getCount();
            }
            page.programAdapter.add(obj);
        }
        page.programAdapter.notifyDataSetChanged();
        // The position goes to pageListener through a ViewRunnable posted on the programme list,
        // so it runs on the main thread after this refill returns.
        page.programList.post(new ViewRunnable(page.pageListener, nowPos, 2));
    }

    /** Focus to the player in full screen, else to the programme list (the channel list when it is empty). */
    public static void runDeferredFocus(PlaybackPage page) {
        if (page.fullScreen) {
            page.controlView.requestFocus();
        } else if (page.programAdapter.getCount() > 0) {
            page.programList.requestFocus();
        } else {
            page.itemList.requestFocus();
        }
    }

    /** Stops the player and clears the progress. */
    public static void runDeferredReset(PlaybackPage page) {
        // The pending progressTask is cancelled before the player is stopped and released.
        myHandler.removeCallbacks(page.progressTask);
        page.videoView.stopPlayback();
        // Clearing playingEpg ends the progress rescheduling, and the redraw at the end drops its
        // highlight.
        page.playingEpg = null;
        page.pauseView.setVisibility(View.GONE);
        page.seekBar.setProgress(0);
        page.currentTimeView.setText(formatTime(0));
        page.totalTimeView.setText(formatTime(0));
        page.programAdapter.notifyDataSetChanged();
    }

    /** Redraws the programme list so the playing programme is marked. */
    public static void runDeferredSync(PlaybackPage page) {
        page.programAdapter.notifyDataSetChanged();
    }

    /** Releases the player, the listeners and the worker. */
    public static void runDeferredCleanup(PlaybackPage page) {
        // Every pending post on the shared handler is dropped, including ones already queued by
        // the holders.
        myHandler.removeCallbacksAndMessages(null);
        page.videoView.stopPlayback();
        UpdateChecker.getInstance().delActListener(page.syncHolder);
        page.epg.delOnEpgListener(page.pageListener);
        // shutdownNow interrupts a running task and drops queued ones; DaySelector.select checks
        // isShutdown before queueing more.
        page.worker.shutdownNow();
        // With page nulled, each holder's callback returns early if UpdateChecker, the EPG manager
        // or the player still calls it.
        page.kindHolder.page = null;
        page.syncHolder.page = null;
        page.pageListener.page = null;
        page.loadingCallback.page = null;
        page.controlListener.page = null;
    }

    /** A channel was chosen: the programme list follows it for the day the selector holds. */
    public static void handleItemClick(PlaybackPage page, int pos) {
        // Positions outside items are ignored.
        if (pos < 0 || pos >= page.items.size()) {
            return;
        }
        page.curData = page.items.get(pos);
        myHandler.post(new PlaybackSyncRunnable(page.syncHolder, 0));
    }

    /** A programme was chosen: one that has ended plays from the catch-up URL of its channel. */
    public static void handleItemViewClick(PlaybackPage page, View view, int pos) {
        PlayBackData data = page.curData;
        // Needs a chosen channel and a position inside the programme list.
        if (data == null || pos < 0 || pos >= page.programAdapter.getCount()) {
            return;
        }
        EpgObj epgObj = page.programAdapter.getItem(pos);
        // End time is in seconds, so times 1000 compares it with the clock in milliseconds; a
        // programme still on air or yet to come only shows a short toast.
        if (epgObj.getEndTimestamp() * 1000L > System.currentTimeMillis()) {
            Toast.makeText(page, R.string.playback_not_ended, Toast.LENGTH_SHORT).show();
            return;
        }
        // Reset first releases any earlier player and cancels the progress post; playingEpg is set
        // after it because reset nulls it.
        runDeferredReset(page);
        page.playingEpg = epgObj;
        page.loadingView.setVisibility(View.VISIBLE);
        // The animation runs and the overlay stays until the prepared or error callback ends them.
        getLoadingAnim(page).start();
        // start right after setVideoPath only records the wish to play; the view starts the player
        // once it is prepared.
        page.videoView.setVideoPath(catchUpUrl(data.getUrl(), epgObj));
        page.videoView.start();
    }

    /** The channel URL with the programme's span as its "playseek" parameter. */
    public static String catchUpUrl(String url, EpgObj obj) {
        // A new formatter per call; times are formatted in the device's default time zone as 14
        // digits, year down to second.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        // A URL without a query gets ?playseek=, one that already has one gets &playseek=; the
        // value is start-end, each from seconds times 1000.
        return url + (url.contains("?") ? "&" : "?") + "playseek="
                + format.format(new Date(obj.getPlayTimestamp() * 1000L)) + "-"
                + format.format(new Date(obj.getEndTimestamp() * 1000L));
    }

    public static ListView getKindList(PlaybackPage page) {
        return page.kindList;
    }

    public static KindAdapter.ItemHolder getKindItemHolder(PlaybackPage page) {
        if (page.kindList == null || page.kindAdapter == null) {
            return null;
        }
        // The child index is the adapter position minus the first visible position; when the
        // selected row is scrolled off, getChildAt gives null and so does this method.
        View row = page.kindList.getChildAt(page.kindAdapter.selectedPosition - page.kindList.getFirstVisiblePosition());
        // The tag is the ItemHolder that KindAdapter.getView puts on each row.
        return row == null ? null : (KindAdapter.ItemHolder) row.getTag();
    }

    public static KindAdapter getKindAdapter(PlaybackPage page) {
        return page.kindAdapter;
    }

    public static ListView getItemList(PlaybackPage page) {
        return page.itemList;
    }

    public static ListView getProgramList(PlaybackPage page) {
        return page.programList;
    }

    public static DaySelector getSelector(PlaybackPage page) {
        return page.selector;
    }

    public static AnimationDrawable getLoadingAnim(PlaybackPage page) {
        // Casts without a check: the loading image's drawable must be an AnimationDrawable.
        return (AnimationDrawable) page.loadingImage.getDrawable();
    }

    public static View getLoadingView(PlaybackPage page) {
        return page.loadingView;
    }

    public static View getControlView(PlaybackPage page) {
        return page.controlView;
    }

    /** One PlayBackData per channel of the all-channels group that has an EPG id; the categories in order. */
    private void loadDatas() {
        playDatas.clear();
        // Channels come from the group stored under the localized all-TV string; a missing map or
        // group gives no channels and an empty kind list.
        List<Chal> all = AppData.liveGroups == null ? null : AppData.liveGroups.get(getString(R.string.live_all_tv));
        ArrayList<String> kinds = new ArrayList<>();
        int count = all == null ? 0 : all.size();
        for (int i = 0; i < count; i++) {
            Chal chal = all.get(i);
            // Channels without an EPG id are left out.
            if (TextUtils.isEmpty(chal.getForeshow())) {
                continue;
            }
            PlayBackData data = new PlayBackData((long) chal.getId(), chal.getCategory(), chal.getForeshow(), "playback",
                    chal.getShowName(), chal.getUrl());
            playDatas.add(data);
            // Kinds keep first-seen order with duplicates dropped: categories A, B, A, C give A,
            // B, C.
            if (!kinds.contains(data.getCategory())) {
                kinds.add(data.getCategory());
            }
        }
        kindAdapter.clear();
        kindAdapter.addAll(kinds);
        // The first kind is marked and its channels shown every time the data is loaded.
        kindAdapter.selectedPosition = 0;
        showKind(0);
    }

    /** The channel list shows the channels of the kind at position. */
    private void showKind(int position) {
        // A position past the end gives a null kind, which matches only channels whose category is
        // null.
        String kind = position < kindAdapter.getCount() ? kindAdapter.getItem(position) : null;
        items.clear();
        // items and itemAdapter are cleared and filled together so they stay index-aligned.
        itemAdapter.clear();
        for (PlayBackData data : playDatas) {
            if (TextUtils.equals(kind, data.getCategory())) {
                items.add(data);
                itemAdapter.add(data.getName());
            }
        }
    }

    private static String formatTime(long ms) {
        // Negative input counts as 0; 65000 ms gives 01:05 and 3723000 ms gives 1:02:03, hours
        // shown only from one hour up.
        long s = Math.max(ms, 0) / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public static final class PlaybackHandler extends Handler {
        public PlaybackHandler() {
            // Bound to the main looper, so posts from the worker or player callbacks run on the UI
            // thread.
            super(Looper.getMainLooper());
        }
    }

    /** Kind list: the selected row is marked and the channel list shows its channels. */
    public static final class KindAdapter extends ArrayAdapter<String> {
        /**
         * Adapter position of the marked kind; KindHolder and loadDatas set it and
         * getKindItemHolder reads it.
         */
        public int selectedPosition;

        public KindAdapter(Context context) {
            super(context, R.layout.playback_list_item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            // A row keeps its holder tag across recycling, so one holder is made per row view.
            if (view.getTag() == null) {
                view.setTag(new ItemHolder(view));
            }
            // 0 clears the background so a recycled row no longer shows the mark.
            view.setBackgroundResource(position == selectedPosition ? R.drawable.playback_kind_item_bg : 0);
            return view;
        }

        public static final class ItemHolder {
            public final View itemView;

            public ItemHolder(View itemView) {
                this.itemView = itemView;
            }
        }
    }

    /** Programme rows: start-end and title; the playing programme in the highlight colour. */
    public static final class ProgramAdapter extends ArrayAdapter<EpgObj> {
        public final PlaybackPage page;

        public ProgramAdapter(PlaybackPage page) {
            super(page, R.layout.playback_list_item);
            this.page = page;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row; the inflated layout root must be a TextView for the cast.
            TextView view = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.playback_list_item, parent, false));
            EpgObj obj = getItem(position);
            view.setText(obj.getShowPlayTime() + "-" + obj.getShowEndTime() + "  " + obj.getTitle());
            // Compared with equals against playingEpg, so a null playingEpg highlights no row; the
            // match gets an opaque highlight colour, the rest opaque white.
            view.setTextColor(obj.equals(page.playingEpg) ? 0xffffc107 : 0xffffffff);
            return view;
        }
    }

    /** The seven days of the EPG (0 today); a day chosen before they are there waits in pendingIndex. */
    public static final class DaySelector implements View.OnClickListener, View.OnFocusChangeListener {
        public final PlaybackPage page;
        public final LinearLayout dayBar;
        /**
         * Last day asked for, kept even when the day views are not built yet so refresh can adopt
         * it; starts at 0.
         */
        public int pendingIndex;
        /**
         * -1 while no day is current; focus landing on the current day does not fetch again.
         */
        public int currentIndex = -1;

        public DaySelector(PlaybackPage page, LinearLayout dayBar) {
            this.page = page;
            this.dayBar = dayBar;
        }

        /** Rebuilds the day views from the EPG days; a pending choice becomes the current day. */
        public void refresh() {
            // days.get(i) assumes the keys run from 0 to size minus 1; a missing key gives a null
            // day.
            SparseArray<DayInfo> days = page.epg.days;
            int count = days == null ? 0 : days.size();
            String[] weekdays = page.getResources().getStringArray(R.array.playback_week_arr);
            dayBar.removeAllViews();
            for (int i = 0; i < count; i++) {
                DayInfo day = days.get(i);
                TextView view = (TextView) LayoutInflater.from(page).inflate(R.layout.playback_day_item, dayBar, false);
                // Weekday name from the resource array indexed by dayOfWeek, then the date without
                // its first five characters on a second line.
                view.setText(weekdays[day.dayOfWeek] + "\n" + day.date.substring(5));
                // The tag holds the index that onClick and onFocusChange pass to select.
                view.setTag(i);
                view.setOnClickListener(this);
                view.setOnFocusChangeListener(this);
                dayBar.addView(view);
            }
            // A valid current day is kept; otherwise a pending choice inside the range is taken,
            // else -1, so pendingIndex 0 with seven days makes day 0 current. No view is marked
            // selected and nothing is fetched here.
            if (currentIndex < 0 || currentIndex >= count) {
                currentIndex = pendingIndex < count ? pendingIndex : -1;
            }
        }

        /** Marks the day and loads the programmes of the chosen channel for it. */
        public void select(int index) {
            // Recorded before the checks, so a choice made before the days arrive survives for
            // refresh.
            pendingIndex = index;
            EpgManager epg = page.epg;
            // The index must match a built day view; with no days yet this only stores the pending
            // choice.
            if (epg.days == null || index < 0 || index >= dayBar.getChildCount()) {
                return;
            }
            currentIndex = index;
            for (int i = 0; i < dayBar.getChildCount(); i++) {
                dayBar.getChildAt(i).setSelected(i == index);
            }
            PlayBackData data = page.curData;
            if (data != null && !page.worker.isShutdown()) {
                // Queued behind whatever the worker already holds; the answer arrives through
                // PageListener. Skipped with no channel chosen or after cleanup shut the worker.
                page.worker.execute(epg.new EpgFetchTask(data.getChannelid(), epg.days.get(index).date));
            }
        }

        @Override
        public void onClick(View v) {
            select((Integer) v.getTag());
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Moving focus onto a day loads it, but not the day already current, so focus coming
            // back to it does not refetch.
            if (hasFocus && (Integer) v.getTag() != currentIndex) {
                select((Integer) v.getTag());
            }
        }
    }

    /** Kind list selection (DPAD) or click. */
    public static final class KindHolder implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
        public PlaybackPage page;

        public KindHolder(PlaybackPage page) {
            this.page = page;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            select(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            select(position);
        }

        private void select(int position) {
            PlaybackPage page = this.page;
            // Returns after cleanup, and for the kind already selected, so reselecting it does not
            // rebuild the channel list.
            if (page == null || position == page.kindAdapter.selectedPosition) {
                return;
            }
            page.kindAdapter.selectedPosition = position;
            page.kindAdapter.notifyDataSetChanged();
            page.showKind(position);
            myHandler.post(new KindSelectRunnable(this, 0));
            myHandler.post(new KindSelectRunnable(this, 1));
        }
    }

    /** Told by the EPG load task (on its thread) that the days and the channel cache are ready. */
    public static final class SyncHolder extends OnSimpleActListener implements Runnable {
        public PlaybackPage page;

        public SyncHolder(PlaybackPage page) {
            this.page = page;
        }

        @Override
        public void onGetDataOver() {
            // Called on the load task's thread, so the work moves to the main thread by posting
            // this object; skipped after cleanup.
            if (page != null) {
                myHandler.post(this);
            }
        }

        @Override
        public void run() {
            // page is read again here because cleanup may have run between the post and this run.
            PlaybackPage page = this.page;
            if (page == null) {
                return;
            }
            // Channels and kinds are built on the main thread before the two sync runnables are
            // queued, in that order.
            page.loadDatas();
            myHandler.post(new PlaybackSyncRunnable(this, 2));
            myHandler.post(new PlaybackSyncRunnable(this, 1));
        }
    }

    /** Programmes of one channel and day from the EPG manager (on the worker thread). */
    public static final class PageListener implements EpgListener {
        public PlaybackPage page;

        public PageListener(PlaybackPage page) {
            this.page = page;
        }

        @Override
        public void onEpgLoaded(SparseArray<ProgramEntry> list) {
            // Runs on the worker: only the field is set here and the refresh is posted to the main
            // thread; a later answer overwrites an earlier one.
            PlaybackPage page = this.page;
            if (page != null) {
                page.loadedEntries = list;
                myHandler.post(new PlaybackRunnable(page, 3));
            }
        }
    }

    /** Player prepared: the loading overlay goes, the controls show, the programme plays full screen. */
    public static final class LoadingCallback implements IMediaPlayer.OnPreparedListener {
        public PlaybackPage page;

        public LoadingCallback(PlaybackPage page) {
            this.page = page;
        }

        @Override
        public void onPrepared(IMediaPlayer mp) {
            // After cleanup the page is gone and nothing is posted.
            PlaybackPage page = this.page;
            if (page == null) {
                return;
            }
            // The five posts run in this order on the main thread; progressTask goes last, after
            // the loading and control updates.
            myHandler.post(new DispatchRunnable(this, 7));
            myHandler.post(new DispatchRunnable(page.controlListener, 8));
            myHandler.post(new PlaybackRunnable(page, 6));
            myHandler.post(new PlaybackRunnable(page, 0));
            myHandler.post(page.progressTask);
        }
    }

    /** Player error: the loading overlay goes and the controls stay at the position reached. */
    public static final class ControlListener implements IMediaPlayer.OnErrorListener {
        public PlaybackPage page;

        public ControlListener(PlaybackPage page) {
            this.page = page;
        }

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            PlaybackPage page = this.page;
            if (page != null) {
                myHandler.post(new DispatchRunnable(page.loadingCallback, 7));
                myHandler.post(new DispatchRunnable(this, 8));
            }
            // Returns true even after cleanup, so the view's error handler reports the error as
            // handled to the player.
            return true;
        }
    }
}
