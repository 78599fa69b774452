/*
 * Runs the live TV page. onCreate builds the player views, the popup for kinds, channels and
 * guide, and the menu popup, then queues the channel load on a single-thread worker and starts the
 * login init. Most actions go through UiHandler messages on the main thread: 16 plays the channel
 * at AppData.kindIndex and chalIndex, 15 restores the lists and plays after login, 4 loads a
 * kind's channels, and 3 and 7 close popups. Shared state lives in AppData statics and the
 * AppAdapter store. Guide days are fetched on the worker and handed back through EpgRequest, which
 * drops results that epgChal and epgGen mark as stale.
 */
package com.models.live;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.models.live.datas.Chal;
import com.models.live.datas.EpgObj;
import com.models.live.datas.Kind;
import com.models.live.datas.SamedayEpgBean;
import com.models.playback.PlaybackPage;
import com.prinolix.utils.VodTagHelper;
import com.rendara.data.UsrInfo;
import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.listeners.OnSimpleActListener;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.HostUtil;
import com.rendara.utils.Utils;

import app.epg.EpgManager;
import app.live.listeners.ChalLoaderRunnable;
import app.live.listeners.CommandDispatcher;
import app.live.listeners.LiveClickListener;
import app.live.listeners.LiveDismissListener;
import app.live.listeners.LivePageCallback;
import app.live.listeners.LivePageListener;
import app.live.listeners.LivePageStep;
import app.live.listeners.LiveRunnable;
import app.live.listeners.LiveTouchListener;
import app.live.listeners.LoginCallback;
import app.live.listeners.ViewRunnable;
import app.recommend.ChalListAdapter;
import app.recommend.KindAdapter;
import app.startup.UpdateChecker;
import app.ui.actions.DispatchRunnable;
import app.view.KeyListener;

import cache.AppData;

import dream.cr.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import listener.EpgListener;

import live.binding.KindItemBinding;
import live.binding.LiveKindBinding;
import live.binding.LiveMenuBinding;
import live.binding.LivePageBinding;
import live.binding.LivePlayerBinding;
import live.menu.ActionClickListener;
import live.menu.ChalListPanel;
import live.menu.DecodeSwitchListener;
import live.menu.FavKeyListener;
import live.menu.HighlightFocusListener;
import live.menu.LiveMenuState;
import live.menu.MenuFocusListener;
import live.menu.MenuKeyListener;
import live.menu.RecommendPopup;

import model.DayInfo;
import model.ProgramEntry;

import settings.CodecSettings;

import speech.SpeechHelper;

import tasks.FocusDelayTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import widgets.SelectListener;

/**
 * The live TV page. It logs in through the login engine (a refused login closes it) while it loads
 * the channel list into the channel cache; after the login it restores the last kind and channel and plays it. OK
 * opens the kind / channel / programme guide lists, MENU the menu (favourites, voice, decoder,
 * auto start), digits and UP / DOWN change the channel, the voice keys search channels. A past
 * programme of the guide plays as catch-up.
 */
public class LivePage extends Activity {
    /**
     * Static, so listeners and posted steps can reach the page's handler; onDestroy clears it only
     * while it still holds this page's own handler.
     */
    public static UiHandler mHandler;

    /** True while a live stream plays, false during a catch-up programme. */
    public boolean isLive = true;
    public LiveMenuBinding menuLayoutBinding;

    /**
     * The same handler as mHandler at creation, kept per page so onDestroy can tell whether a
     * later page has replaced the static one.
     */
    private UiHandler handler;
    private LivePageBinding binding;
    private LivePlayerBinding playerBinding;
    private LiveKindBinding kindBinding;
    private View loadingView;
    private LinearLayout chalPlaceholder;
    private PopupWindow listPopup;
    private PopupWindow menuPopup;
    private RecommendPopup recommendPopup;
    private LiveMenuState menuState;
    private KindAdapter kindAdapter;
    private ChalListAdapter chalAdapter;
    private ChalListAdapter favAdapter;
    private EpgAdapter epgAdapter;
    private ActListener actListener;
    private EpgManager epg;
    /**
     * A single thread, so the channel load and the guide requests run one at a time, in the order
     * they are submitted.
     */
    private ExecutorService worker;
    private ExoPlayer exoPlayer;
    private SpeechHelper speechHelper;
    /**
     * The digits typed so far; emptied when the two-second wait ends.
     */
    private final StringBuilder numberInput = new StringBuilder();
    private Disposable numberTask;
    /**
     * OK opens the lists only after this has been set to true through setListOK.
     */
    private Boolean listOK = Boolean.FALSE;
    private int userDays;
    /** The channel whose guide the list shows, and the request generation of that guide. */
    private volatile Chal epgChal;
    /**
     * Raised by each showEpgOf; each request keeps the value it had when created, and a result
     * carrying an older value is kept out of the guide.
     */
    private volatile int epgGen;
    /**
     * The guide row to focus next: the programme on now, or the first programme of a day that was
     * just unfolded.
     */
    private int epgFocusPos;
    /**
     * The catch-up programme that is playing, or null while live; the guide marks it as the
     * selected row.
     */
    private EpgObj playingEpg;
    /**
     * updateProgress posts this again every second during catch-up.
     */
    private final LiveRunnable progressTask = new LiveRunnable(this, 2);
    /**
     * The pending task that hides the channel bar; each new bar replaces it.
     */
    private ViewRunnable barHideTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any listener is made, because the listeners and posted steps use the static
        // mHandler.
        handler = mHandler = new UiHandler(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View root = inflater.inflate(R.layout.live_page_layout, null);
        setContentView(root);
        binding = new LivePageBinding(root);
        root.setOnTouchListener(LiveTouchListener.instance);

        // The player layout is a merge: its roots are the children it adds to the container.
        inflater.inflate(R.layout.live_player_layout, binding.playerContainer, true);
        View[] roots = new View[binding.playerContainer.getChildCount()];
        for (int i = 0; i < roots.length; i++) {
            roots[i] = binding.playerContainer.getChildAt(i);
        }
        playerBinding = new LivePlayerBinding(roots);
        loadingView = findViewById(R.id.home_login_page_load_v);
        findViewById(R.id.control_button).setOnClickListener(new LiveClickListener(this, 1));
        PlayerListener playerListener = new PlayerListener(this);
        playerBinding.videoView.setOnPreparedListener(playerListener);
        playerBinding.videoView.setOnErrorListener(playerListener);
        playerBinding.videoView.setOnInfoListener(playerListener);
        getLoadingAnim(this).start();

        initLists(inflater);
        initMenu(inflater);
        recommendPopup = new RecommendPopup(this);
        recommendPopup.popup.setOnDismissListener(LiveDismissListener.typeOne);

        epg = new EpgManager();
        worker = Executors.newSingleThreadExecutor();
        // The channel list loads at once; it is restored and played once the login engine has accepted the user.
        actListener = new ActListener(this);
        // Registered before startInitTask, so the init task's callbacks reach actListener.
        UpdateChecker.getInstance().addActListener(actListener);
        // Set on the main thread before the load task is queued, so it reads true from the start.
        epg.loading = true;
        worker.execute(new EpgManager.EpgLoadTask(epg));
        UpdateChecker.getInstance().startInitTask(false, true);
    }

    private void initLists(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.live_kind_layout, null);
        kindBinding = new LiveKindBinding(view);
        listPopup = newPopup(view, LiveDismissListener.typeZero);
        kindBinding.root.setOnClickListener(new LiveClickListener(this, 0));
        // The parent of the empty text is the placeholder that is shown in place of the channel
        // list.
        chalPlaceholder = (LinearLayout) kindBinding.noData.getParent();

        kindAdapter = new KindAdapter();
        kindAdapter.setSelectListener(new LivePageCallback(this, 4));
        kindAdapter.setKeyListener(new LivePageCallback(this, 6));
        kindAdapter.setViewSelectionListener(LivePageStep.INIT_KINDS);
        kindBinding.kindList.setLayoutManager(new LinearLayoutManager(this));
        kindBinding.kindList.setAdapter(kindAdapter);

        chalAdapter = new ChalListAdapter();
        LivePageCallback chalCallback = new LivePageCallback(this, 7);
        chalAdapter.setFocusListener(chalCallback);
        chalAdapter.setKeyListener(chalCallback);
        chalAdapter.addAdapterItemListener(new ChalItemListener(this));
        // The empty text stands in for the channel list while a kind has no channels.
        chalAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Runs only on full-change notifications. A kind with 0 channels, for example,
                // shows the placeholder and keeps chalLayout's space as INVISIBLE.
                boolean empty = chalAdapter.getCount() == 0;
                chalPlaceholder.setVisibility(empty ? View.VISIBLE : View.GONE);
                kindBinding.chalLayout.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
            }
        });
        kindBinding.chalList.setLayoutManager(new LinearLayoutManager(this));
        kindBinding.chalList.setAdapter(chalAdapter);

        // One LivePageCallback handles both the clicks and the keys of the guide rows.
        epgAdapter = new EpgAdapter(this);
        LivePageCallback epgCallback = new LivePageCallback(this, 5);
        epgAdapter.selectListener = epgCallback;
        epgAdapter.keyListener = epgCallback;
        kindBinding.epgList.setLayoutManager(new LinearLayoutManager(this));
        kindBinding.epgList.setAdapter(epgAdapter);
    }

    private void initMenu(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.live_menu_panel, null);
        LiveMenuBinding menu = new LiveMenuBinding(view);
        menuLayoutBinding = menu;
        menuPopup = newPopup(view, LiveDismissListener.typeTwo);
        menu.root.setOnClickListener(new LiveClickListener(this, 0));
        menuState = new LiveMenuState(this);

        favAdapter = new ChalListAdapter();
        menu.menuFavLs.setLayoutManager(new LinearLayoutManager(this));
        menu.menuFavLs.setAdapter(favAdapter);
        ChalListPanel favPanel = new ChalListPanel(this, favAdapter);
        favPanel.recyclerView = menu.menuFavLs;
        favAdapter.addAdapterItemListener(new ChalListPanel.ChalListListener(favPanel, menu.menuFav));
        menu.menuFav.setOnFocusChangeListener(new MenuFocusListener(menuState, favAdapter));
        menu.menuFav.setOnClickListener(new ActionClickListener(menuState, favAdapter, 1));
        menu.menuFav.setOnKeyListener(new FavKeyListener(menuState, favAdapter, menu.menuFav, menu.menuFavList));

        TextView autoStart = view.findViewById(R.id.live_text_auto_start);
        autoStart.setText(getString(R.string.live_auto_start,
                getString(CodecSettings.getInstance().isAutoStart() ? R.string.live_turn_on : R.string.live_turn_off)));
        autoStart.setOnClickListener(new ActionClickListener(menuState, autoStart, 0));
        menu.textHard.setOnClickListener(new DecodeSwitchListener(menuState, 0));
        menu.textSoft.setOnClickListener(new DecodeSwitchListener(menuState, 1));
        // Message 7 closes the menu before listening starts.
        menu.menuVoice.setOnClickListener(v -> {
            Utils.sendMsg(mHandler, 7);
            startVoice();
        });
        // Six entries share four highlight styles: Math.min maps indexes 3, 4 and 5 to
        // HIGHLIGHT_FOURTH, while each MenuKeyListener still gets the entry's own index.
        View[] entries = {menu.menuVoice, menu.textHard, menu.textSoft, autoStart, menu.textPay, menu.switchAccount};
        HighlightFocusListener[] highlights = {HighlightFocusListener.HIGHLIGHT_FIRST, HighlightFocusListener.HIGHLIGHT_SECOND,
                HighlightFocusListener.HIGHLIGHT_THIRD, HighlightFocusListener.HIGHLIGHT_FOURTH};
        for (int i = 0; i < entries.length; i++) {
            entries[i].setOnFocusChangeListener(highlights[Math.min(i, highlights.length - 1)]);
            entries[i].setOnKeyListener(new MenuKeyListener(menuState, i));
        }
        menu.nowMenuVer.setText(Utils.getVerName(this));
    }

    private PopupWindow newPopup(View view, PopupWindow.OnDismissListener listener) {
        // The popup is focusable, so its rows receive the remote's keys while it is showing.
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOnDismissListener(listener);
        return popup;
    }

    @Override
    protected void onDestroy() {
        // Pending posts and messages are dropped, and page is set to null, so anything that
        // arrives later does nothing.
        handler.removeCallbacksAndMessages(null);
        handler.page = null;
        // Another LivePage may have installed its own handler since; only this page's handler is
        // cleared.
        if (mHandler == handler) {
            mHandler = null;
        }
        UpdateChecker.getInstance().delActListener(actListener);
        // A late login callback then finds a null page and stops.
        actListener.page = null;
        // shutdownNow drops queued guide requests and tries to interrupt the running one.
        worker.shutdownNow();
        if (numberTask != null) {
            numberTask.dispose();
        }
        if (speechHelper != null) {
            speechHelper.release();
        }
        recommendPopup.dismiss();
        listPopup.dismiss();
        menuPopup.dismiss();
        playerBinding.videoView.stopPlayback();
        releaseExo();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys 0 to 9 map to the digits 0 to 9; for example, KEYCODE_5 gives 5.
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            appendNumber(keyCode - KeyEvent.KEYCODE_0);
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // During catch-up, or while the lists are showing, UP and DOWN fall through to the
                // default handling.
                if (isLive && !listPopup.isShowing()) {
                    stepChal(keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : 1);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // OK does nothing here until the list is ready.
                if (listOK) {
                    showList();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                // MENU toggles: when the menu is already showing, message 7 closes every overlay.
                if (menuPopup.isShowing()) {
                    Utils.sendMsg(mHandler, 7);
                } else {
                    showMenu();
                }
                return true;
            case KeyEvent.KEYCODE_SEARCH:
            case KeyEvent.KEYCODE_F5:
            case KeyEvent.KEYCODE_RO:
                startVoice();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the static handler, which may belong to a newer page, or be null after onDestroy.
     */
    public UiHandler getUiHandler() {
        return mHandler;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    // ---------- lists ----------

    private void showList() {
        if (listPopup.isShowing()) {
            return;
        }
        // The kinds are set on every opening, so changes to AppData.kinds show up.
        kindAdapter.setData(AppData.kinds);
        // Posted first, so the lists are filled before the popup's first layout gives a row the focus.
        mHandler.post(new LiveRunnable(this, 0));
        listPopup.showAtLocation(binding.root, Gravity.NO_GRAVITY, 0, 0);
    }

    private void showMenu() {
        menuState.menuVisible = true;
        // FOCUS_AFTER_DESCENDANTS lets the menu rows take focus before the layout itself does.
        menuLayoutBinding.menuLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        menuLayoutBinding.menuFavList.setVisibility(View.GONE);
        menuPopup.showAtLocation(binding.root, Gravity.NO_GRAVITY, 0, 0);
        mHandler.post(new LiveRunnable(this, 1));
        // The favourites list comes back at the row it was left on.
        menuLayoutBinding.menuFavLs.post(new DispatchRunnable(favAdapter, 5));
    }

    private void closeLists() {
        if (listPopup.isShowing()) {
            listPopup.dismiss();
        }
        if (recommendPopup.popup.isShowing()) {
            recommendPopup.dismiss();
        }
    }

    private void closeOverlays() {
        if (menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
        closeLists();
    }

    private static ArrayList<Chal> groupOf(int kindIndex) {
        // Indexes out of range, such as -1 before any kind is chosen, give null.
        if (kindIndex < 0 || kindIndex >= AppData.kinds.size()) {
            return null;
        }
        // The returned list is the one stored in AppData.liveGroups, so startFavTask can match it
        // by identity.
        return AppData.liveGroups.get(AppData.kinds.get(kindIndex).getName());
    }

    /** Kind list, channel list and guide as they were: the playing kind and channel. */
    public static void restoreListFocus(LivePage page) {
        page.kindAdapter.selectPosition(AppData.kindIndex);
        // Math.max keeps an index of -1 from reaching scrollToPosition.
        page.kindBinding.kindList.scrollToPosition(Math.max(AppData.kindIndex, 0));
        AppData.focusedPosition = AppData.kindIndex;
        focusCurrentChal(page);
    }

    /** The channel list shows the playing kind with the playing channel selected and focused. */
    public static void focusCurrentChal(LivePage page) {
        page.chalAdapter.setData(groupOf(AppData.kindIndex), AppData.chalIndex);
        page.kindBinding.chalList.scrollToPosition(Math.max(AppData.chalIndex, 0));
        // Posted, so the focus request runs after the new data has been laid out.
        page.kindBinding.chalList.post(new ViewRunnable(page.chalAdapter, AppData.chalIndex, 1));
    }

    public static void scrollChalsToTop(LivePage page) {
        page.kindBinding.chalList.scrollToPosition(0);
    }

    public static void focusFirstChal(LivePage page) {
        page.kindBinding.chalList.post(new ViewRunnable(page.chalAdapter, 0, 1));
    }

    public static void refreshKindSelection(LivePage page) {
        page.kindAdapter.selectPosition(AppData.kindIndex);
    }

    /** Focuses the guide row chosen last (an unfolded day's first programme, or the one on now). */
    public static void focusFoldEpg(LivePage page) {
        // The holder is null when the row is not laid out; then nothing takes the focus.
        RecyclerView.ViewHolder holder = page.kindBinding.epgList.findViewHolderForAdapterPosition(page.epgFocusPos);
        if (holder != null) {
            holder.itemView.requestFocus();
        }
    }

    /** Focus back to the channel list (to its empty text when it has no channels). */
    public static void refocusChals(LivePage page) {
        if (page.chalAdapter.getCount() == 0) {
            page.chalPlaceholder.post(new FocusDelayTask(page.chalPlaceholder, page.kindBinding.noData, 4));
        } else {
            page.kindBinding.chalLayout.post(new FocusDelayTask(page.kindBinding.chalLayout, page.chalAdapter, 6));
        }
    }

    /** A kind row was clicked: its channels are listed and the first one takes the focus. */
    public static void onKindSelected(LivePage page, int pos) {
        if (pos < 0) {
            return;
        }
        AppData.focusedPosition = pos;
        page.kindAdapter.selectPosition(pos);
        // Removing any pending message 4 first means that quick moves across several kinds load
        // only the channels of the last one.
        Utils.removeMsg(mHandler, 4);
        Utils.sendMsg(mHandler, 4);
        // Posted after message 4 was sent, so it runs after the channel list has loaded.
        mHandler.post(new LiveRunnable(page, 5));
    }

    public static void handleKindKey(LivePage page, int keyCode, int pos) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            refocusChals(page);
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Utils.sendMsg(mHandler, 7);
        }
    }

    public static void handleChalKey(LivePage page, int keyCode, int pos) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                // LEFT goes back to the kind that is focused in the list, which need not be the
                // playing kind.
                RecyclerView.ViewHolder holder = page.kindBinding.kindList.findViewHolderForAdapterPosition(AppData.focusedPosition);
                if (holder != null) {
                    holder.itemView.requestFocus();
                }
                break;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (page.epgAdapter.getItemCount() > 0) {
                    // Focus aims at the programme on now; -1, meaning nothing is on now, becomes
                    // the first row.
                    page.epgFocusPos = Math.max(page.epgAdapter.nowPosition(), 0);
                    page.kindBinding.epgList.scrollToPosition(page.epgFocusPos);
                    // Posted after the scroll, so the row exists when the focus step runs.
                    page.kindBinding.epgList.post(new LiveRunnable(page, 7));
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                Utils.sendMsg(mHandler, 7);
                break;
            default:
                break;
        }
    }

    public static void handleEpgKey(LivePage page, int keyCode, int pos) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            mHandler.post(new LiveRunnable(page, 8));
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Utils.sendMsg(mHandler, 7);
        }
    }

    /** A channel row took the focus: the guide follows it. */
    public static void onChalFocusChanged(LivePage page, View view, int pos, boolean focused) {
        if (!focused || pos < 0 || pos >= page.chalAdapter.getCount()) {
            return;
        }
        Chal chal = (Chal) page.chalAdapter.items.get(pos);
        // Moving the focus back to the channel whose guide is already shown does not fetch it
        // again.
        if (chal == page.epgChal) {
            return;
        }
        page.showEpgOf(chal);
    }

    private void showEpgOf(Chal chal) {
        epgChal = chal;
        // Raising the generation turns every request still queued or running for an earlier guide
        // into a stale one.
        epgGen++;
        epgAdapter.items.clear();
        epgAdapter.notifyDataSetChanged();
        // With no day list yet, nothing is fetched and the guide stays empty.
        int days = epg.days == null ? 0 : epg.days.size();
        for (int i = 0; chal != null && i < days; i++) {
            fetchEpg(chal, i);
        }
    }

    private void fetchEpg(Chal chal, int dayIndex) {
        SparseArray<DayInfo> days = epg.days;
        if (chal == null || days == null || dayIndex >= days.size()) {
            return;
        }
        String date = days.get(dayIndex).date;
        // The request reads epgGen when it is built here on the main thread, so it belongs to the
        // guide shown at this moment.
        worker.execute(new EpgRequest(this, chal, dayIndex, date, epg.new EpgFetchTask(chal.getForeshow(), date)));
    }

    /** One day of a channel's guide arrived (main thread). */
    private void onEpgDay(EpgRequest request, ArrayList<EpgObj> objs) {
        // Today's guide of the playing channel fills the channel bar, whatever channel the guide
        // list shows.
        if (request.chal == AppData.curChal && request.dayIndex == 0) {
            showBarEpg(objs);
        }
        // Results for another channel, or from an earlier generation, stop here.
        if (request.chal != epgChal || request.gen != epgGen) {
            return;
        }
        SamedayEpgBean day = new SamedayEpgBean();
        day.setSameDay(request.date);
        day.setEpgList(objs);
        // Day 0 goes in unfolded: a header, then one row per programme. Later days go in folded,
        // and a later day without programmes is left out.
        if (request.dayIndex == 0) {
            day.setItemType(0);
            epgAdapter.items.add(day);
            epgAdapter.items.addAll(EpgAdapter.programmeRows(day));
            epgAdapter.notifyDataSetChanged();
            mHandler.post(new DispatchRunnable(mHandler, 3));
        } else if (!objs.isEmpty()) {
            day.setItemType(1);
            epgAdapter.items.add(day);
            epgAdapter.notifyItemInserted(epgAdapter.items.size() - 1);
        }
    }

    /** A guide row was chosen: a folded day unfolds, a past programme plays as catch-up, the one on now plays live. */
    public static void playEpgItem(LivePage page, int pos) {
        if (pos < 0 || pos >= page.epgAdapter.getItemCount()) {
            return;
        }
        SamedayEpgBean bean = page.epgAdapter.getItem(pos);
        // A folded day unfolds in place. For example, a day at position 7 with 20 programmes puts
        // its rows at positions 8 to 27 and moves the focus to 8.
        if (bean.getItemType() == 1) {
            bean.setItemType(0);
            List<SamedayEpgBean> rows = EpgAdapter.programmeRows(bean);
            page.epgAdapter.items.addAll(pos + 1, rows);
            page.epgAdapter.notifyItemChanged(pos);
            page.epgAdapter.notifyItemRangeInserted(pos + 1, rows.size());
            page.epgFocusPos = pos + 1;
            page.kindBinding.epgList.post(new LiveRunnable(page, 7));
            return;
        }
        Chal chal = page.epgChal;
        // Headers of type 0 do nothing here.
        if (bean.getItemType() != 2 || chal == null) {
            return;
        }
        EpgObj obj = bean.getEpgList().get(0);
        // The programme timestamps are in seconds, so the clock's milliseconds are divided by
        // 1000.
        long now = System.currentTimeMillis() / 1000L;
        // A programme that has ended plays as catch-up; one that has started but not ended plays
        // the channel live; a future programme does nothing.
        if (obj.getEndTimestamp() <= now) {
            page.playCatchUp(chal, obj);
        } else if (obj.getPlayTimestamp() <= now) {
            // The channel is looked up in the kind shown in the list; if that kind does not hold
            // it, message 16 plays the current channel again instead.
            ArrayList<Chal> group = groupOf(AppData.focusedPosition);
            int idx = group == null ? -1 : group.indexOf(chal);
            if (idx >= 0) {
                page.playChal(AppData.focusedPosition, idx);
            } else {
                Utils.sendMsg(mHandler, 16);
            }
            Utils.sendMsg(mHandler, 3);
        }
    }

    private void playCatchUp(Chal chal, EpgObj obj) {
        String url = PlaybackPage.catchUpUrl(chal.getUrl(), obj);
        // With isLive false, UP and DOWN no longer step channels, and updateProgress keeps
        // rescheduling itself.
        isLive = false;
        playingEpg = obj;
        playerBinding.nameText.setText(chal.getShowName() + "  " + obj.getTitle());
        playerBinding.pauseIcon.setVisibility(View.GONE);
        playerBinding.controlLayout.setVisibility(View.VISIBLE);
        playerBinding.tipsLayout.setVisibility(View.GONE);
        playUrl(url, chal.isSoft());
        // Redraws the guide, so the catch-up programme becomes the selected row.
        epgAdapter.notifyDataSetChanged();
        // Removed first, so only one progress loop runs.
        mHandler.removeCallbacks(progressTask);
        mHandler.post(progressTask);
        Utils.sendMsg(mHandler, 3);
    }

    // ---------- playing ----------

    private void playChal(int kindIndex, int chalIndex) {
        // The kind name still in CUR-KIND is kept as PREV-KIND before playCurrent overwrites it.
        AppAdapter.Ins().saveStr("PREV-KIND", AppAdapter.Ins().getStr("CUR-KIND"));
        AppData.prevKindIndex = AppData.kindIndex;
        AppData.kindIndex = kindIndex;
        AppData.chalIndex = chalIndex;
        // Playback starts when message 16 is handled, on a later turn of the main loop.
        Utils.sendMsg(mHandler, 16);
    }

    private void stepChal(int step) {
        ArrayList<Chal> group = groupOf(AppData.kindIndex);
        if (group == null || group.isEmpty()) {
            return;
        }
        // Wraps in both directions. Java's % can be negative, so the size is added before taking
        // it again; for example, index 0 stepping -1 in 5 channels gives (-1 + 5) % 5 = 4.
        AppData.chalIndex = ((AppData.chalIndex + step) % group.size() + group.size()) % group.size();
        Utils.sendMsg(mHandler, 16);
    }

    /** Plays channel chalIndex of kind kindIndex, remembers it and shows the channel bar. */
    private void playCurrent() {
        ArrayList<Chal> group = groupOf(AppData.kindIndex);
        if (group == null || group.isEmpty()) {
            return;
        }
        // An index left over from another kind, for example 9 in a kind of 4 channels, falls back
        // to 0.
        if (AppData.chalIndex < 0 || AppData.chalIndex >= group.size()) {
            AppData.chalIndex = 0;
        }
        AppData.chalCount = group.size();
        Kind kind = AppData.kinds.get(AppData.kindIndex);
        Chal chal = group.get(AppData.chalIndex);
        AppData.curChal = chal;
        AppAdapter.Ins().saveStr("CUR-KIND", kind.getName());
        AppAdapter.Ins().saveStr("CUR-CHAL", chal.getName());
        // When the kind being played is the history group itself, addHistory moves the channel to
        // index 0 and resets chalIndex to match.
        addHistory(chal, getString(R.string.hist_tv).equals(kind.getName()));
        isLive = true;
        // Back to live: no catch-up programme, no progress loop, no seek controls.
        playingEpg = null;
        mHandler.removeCallbacks(progressTask);
        playerBinding.controlLayout.setVisibility(View.GONE);
        playUrl(chal.getUrl(), chal.isSoft());
        showChalBar(group);
        // Only day 0 is fetched here, for the bar; it reaches the guide list only if that list
        // shows this channel at the current generation.
        fetchEpg(chal, 0);
    }

    /** The channel goes first in the history (AppAdapter "HIS-LIST" and the hist_tv group). */
    private void addHistory(Chal chal, boolean playingHistory) {
        ArrayList names = (ArrayList) AppAdapter.Ins().getObj("HIS-LIST");
        if (names == null) {
            names = new ArrayList<>();
        }
        // Move-to-front: a name already in the list is removed first, so each name appears once.
        // For example, [A, B, C] with C playing gives [C, A, B].
        names.remove(chal.getName());
        names.add(0, chal.getName());
        AppAdapter.Ins().saveObj("HIS-LIST", names);
        // The hist_tv group, when it exists, gets the same move-to-front for the channel objects.
        ArrayList<Chal> list = AppData.liveGroups.get(getString(R.string.hist_tv));
        if (list != null) {
            list.remove(chal);
            list.add(0, chal);
            if (playingHistory) {
                AppData.chalIndex = 0;
            }
        }
    }

    /**
     * Hardware decoding (dec_index 0) plays in the ExoPlayer view, software decoding (dec_index 1
     * or a soft channel) in the ijk view. ExoPlayer has no HLS module here, so .m3u8 streams play
     * in the ijk view too, with MediaCodec on unless software decoding is asked for.
     */
    private void playUrl(String url, boolean soft) {
        // Software decoding is chosen by dec_index 1 or by the channel itself.
        boolean softDec = AppAdapter.Ins().getInt("dec_index") == 1 || soft;
        showBuffering(false);
        // For example, a .m3u8 URL on a hard channel with dec_index 0 goes to the ijk view with
        // setSoftDecode(false).
        if (softDec || (url != null && url.toLowerCase(Locale.ROOT).contains(".m3u8"))) {
            // The ExoPlayer is released, not kept, while the ijk view plays.
            releaseExo();
            playerBinding.playerView.setVisibility(View.GONE);
            playerBinding.videoView.setVisibility(View.VISIBLE);
            playerBinding.videoView.setSoftDecode(softDec);
            playerBinding.videoView.setVideoPath(url);
            playerBinding.videoView.start();
        } else {
            playerBinding.videoView.stopPlayback();
            playerBinding.videoView.setVisibility(View.GONE);
            playerBinding.playerView.setVisibility(View.VISIBLE);
            // Created once and reused for later URLs until it is released; its listener reports
            // buffering and errors the same way as for the ijk view.
            if (exoPlayer == null) {
                exoPlayer = new ExoPlayer.Builder(this)
                        .setMediaSourceFactory(new DefaultMediaSourceFactory(EpgManager.buildDataSourceFactory(this, null)))
                        .build();
                exoPlayer.addListener(new PlayerListener(this));
                playerBinding.playerView.setPlayer(exoPlayer);
            }
            exoPlayer.setMediaItem(MediaItem.fromUri(url));
            exoPlayer.prepare();
            exoPlayer.play();
        }
    }

    private void releaseExo() {
        if (exoPlayer != null) {
            // The view is detached before the release, so it no longer refers to a released
            // player.
            playerBinding.playerView.setPlayer(null);
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /** The decoder changed (AppAdapter "dec_index"): the players stop and the chosen view shows. */
    public void changeDec() {
        playerBinding.videoView.stopPlayback();
        releaseExo();
        boolean soft = AppAdapter.Ins().getInt("dec_index") == 1;
        playerBinding.videoView.setVisibility(soft ? View.VISIBLE : View.GONE);
        playerBinding.playerView.setVisibility(soft ? View.GONE : View.VISIBLE);
    }

    private void showBuffering(boolean on) {
        playerBinding.bufferLayout.setVisibility(on ? View.VISIBLE : View.GONE);
        playerBinding.bufferSpeed.setText(on ? getString(R.string.live_buffering) : "");
        if (on) {
            playerBinding.loadingRing.startAnim();
        } else {
            playerBinding.loadingRing.stopAnim();
        }
    }

    /** Pauses or resumes the player in use once it has its stream. */
    public static void togglePlaybackIfReady(LivePage page) {
        boolean paused;
        if (page.playerBinding.videoView.getVisibility() == View.VISIBLE) {
            // Nothing happens until the ijk view reports that it is prepared.
            if (!page.playerBinding.videoView.isPrepared()) {
                return;
            }
            // paused is true when this call pauses: a playing stream pauses, and the pause icon
            // shows.
            paused = page.playerBinding.videoView.isPlaying();
            if (paused) {
                page.playerBinding.videoView.pause();
            } else {
                page.playerBinding.videoView.start();
            }
        } else {
            // For ExoPlayer only STATE_READY counts, and playWhenReady being true means it was
            // playing.
            if (page.exoPlayer == null || page.exoPlayer.getPlaybackState() != Player.STATE_READY) {
                return;
            }
            paused = page.exoPlayer.getPlayWhenReady();
            page.exoPlayer.setPlayWhenReady(!paused);
        }
        page.playerBinding.pauseIcon.setVisibility(paused ? View.VISIBLE : View.GONE);
    }

    /** Seek bar and times of the catch-up programme, again every second while it plays. */
    public void updateProgress() {
        long position;
        long duration;
        if (playerBinding.videoView.getVisibility() == View.VISIBLE) {
            position = playerBinding.videoView.getCurrentPosition();
            duration = playerBinding.videoView.getDuration();
        } else {
            position = exoPlayer == null ? 0 : exoPlayer.getCurrentPosition();
            duration = exoPlayer == null ? 0 : exoPlayer.getDuration();
        }
        // Negative values, such as an unknown duration, show as 0.
        position = Math.max(position, 0);
        duration = Math.max(duration, 0);
        // Milliseconds are cast to int; the seek bar uses the same unit for its maximum and its
        // progress.
        playerBinding.seekBar.setMax((int) duration);
        playerBinding.seekBar.setProgress((int) position);
        playerBinding.currentTime.setText(formatTime(position));
        playerBinding.totalTime.setText(formatTime(duration));
        // Removed first, so each call leaves at most one pending task, and none at all during live
        // play.
        mHandler.removeCallbacks(progressTask);
        if (!isLive) {
            mHandler.postDelayed(progressTask, 1000);
        }
    }

    private static String formatTime(long ms) {
        long s = ms / 1000;
        // For example, 3,725,000 ms is 3725 s, shown as 01:02:05. Hours do not wrap, so 90,000 s
        // shows as 25:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** Previous, current and next channel of the group, the logo, for five seconds. */
    private void showChalBar(ArrayList<Chal> group) {
        int n = group.size();
        int i = AppData.chalIndex;
        // The neighbours wrap around: at index 0 of 5 channels, the previous one is 4 and the next
        // one is 1. With a single channel, all three are the same.
        Chal pre = group.get((i - 1 + n) % n);
        Chal cur = group.get(i);
        Chal next = group.get((i + 1) % n);
        playerBinding.preChannelNo.setText(pre.getNumber());
        playerBinding.preChannelName.setText(pre.getShowName());
        playerBinding.channelNo.setText(cur.getNumber());
        playerBinding.channelName.setText(cur.getShowName());
        playerBinding.nextChannelNo.setText(next.getNumber());
        playerBinding.nextChannelName.setText(next.getShowName());
        // The programme texts are cleared here; showBarEpg fills them when today's guide arrives.
        playerBinding.nowChannelText.setText("");
        playerBinding.nextProgramText.setText("");
        Glide.with(this).load(VodTagHelper.getInstance().makeAbsUrl(HostUtil.Ins().getCurVodHost(), cur.getLogoUrl()))
                .into(playerBinding.chalIcon);
        playerBinding.tipsLayout.setVisibility(View.VISIBLE);
        if (barHideTask != null) {
            mHandler.removeCallbacks(barHideTask);
        }
        // A new bar replaces the old hide task, so it gets a full five seconds.
        barHideTask = new ViewRunnable(playerBinding.tipsLayout, View.GONE, 0);
        mHandler.postDelayed(barHideTask, 5000);
    }

    /** The programme on now and the next one of the playing channel. */
    private void showBarEpg(ArrayList<EpgObj> objs) {
        long now = System.currentTimeMillis() / 1000L;
        for (int i = 0; i < objs.size(); i++) {
            EpgObj obj = objs.get(i);
            // Picks the first programme whose start <= now < end; without one, both texts stay
            // empty. The next text also stays empty when the current programme is the day's last.
            if (obj.getPlayTimestamp() <= now && now < obj.getEndTimestamp()) {
                playerBinding.nowChannelText.setText(obj.getShowPlayTime() + " " + obj.getTitle());
                if (i + 1 < objs.size()) {
                    EpgObj next = objs.get(i + 1);
                    playerBinding.nextProgramText.setText(next.getShowPlayTime() + " " + next.getTitle());
                }
                return;
            }
        }
    }

    // ---------- number entry, voice, favourites ----------

    private void appendNumber(int digit) {
        numberInput.append(digit);
        playerBinding.titleText.setText(numberInput);
        playerBinding.titleText.setVisibility(View.VISIBLE);
        // Disposing the previous timer restarts the wait with each digit, so 1 and then 2 typed
        // within two seconds give 12.
        if (numberTask != null) {
            numberTask.dispose();
        }
        // The number is taken after two seconds without a digit.
        numberTask = Completable.timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new LivePageCallback(this, 2));
    }

    public static void clearNumberInput(LivePage page) {
        String number = page.numberInput.toString();
        page.numberInput.setLength(0);
        // The timer has already finished, so only the reference is dropped.
        page.numberTask = null;
        page.playerBinding.titleText.setVisibility(View.GONE);
        if (!number.isEmpty()) {
            page.startNumPlayTask(number);
        }
    }

    /** Plays the channel of the all-channels group with that number and closes the lists; none gives a toast. */
    public void startNumPlayTask(final String number) {
        // No scheduler is given, so the search runs on the caller's thread during subscribe.
        Observable.fromCallable(() -> {
            String all = getString(R.string.live_all_tv);
            Kind kind = new Kind();
            kind.setName(all);
            // The kind is found through a Kind carrying the all-channels name.
            int kindIdx = AppData.kinds.indexOf(kind);
            List<Chal> chals = AppData.liveGroups.get(all);
            for (int i = 0; kindIdx >= 0 && chals != null && i < chals.size(); i++) {
                if (number.equals(chals.get(i).getNumber())) {
                    return new int[]{kindIdx, i};
                }
            }
            // No matching number, or no all-channels kind, ends in the error callback.
            throw new NoSuchElementException(number);
        }).subscribe(idx -> {
            playChal(idx[0], idx[1]);
            Utils.sendMsg(mHandler, 3);
        }, new LivePageCallback(this, 1));
    }

    private void startVoice() {
        binding.voiceView.setListening(true);
        // The helper is made once and then reused; onDestroy releases it.
        if (speechHelper == null) {
            speechHelper = new SpeechHelper(this, new LivePageListener(this));
        }
        speechHelper.start();
    }

    /** A spoken text: a number switches to that channel, UP / DOWN step, other text lists matching channels. */
    public static void onSpeechResult(LivePage page, String text) {
        LivePageCallback callback = new LivePageCallback(page, 0);
        // The text is turned into commands on the io scheduler; the same callback maps them and
        // then applies the results on the main thread.
        Observable.create(new CommandDispatcher(Collections.singletonList(text), page, 4))
                .subscribeOn(Schedulers.io())
                .flatMap(callback)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback, LivePageStep.LOG_ERROR_TWO);
    }

    public void showRecommendations(ArrayList<Chal> list) {
        if (list == null || list.isEmpty()) {
            showToast(getString(R.string.live_search_none));
            return;
        }
        // The list starts from its first row; the popup stays open if it is already showing, and
        // its auto-dismiss is scheduled again.
        recommendPopup.adapter.items = list;
        recommendPopup.adapter.scrollPosition = 0;
        recommendPopup.adapter.notifyDataSetChanged();
        recommendPopup.list.post(new DispatchRunnable(recommendPopup.adapter, 6));
        if (!recommendPopup.popup.isShowing()) {
            recommendPopup.popup.showAtLocation(binding.root, Gravity.CENTER, 0, 0);
        }
        recommendPopup.scheduleAutoDismiss();
    }

    /** Adds the channel to the favourites or takes it out (AppAdapter "FAV-LIST" and the sc_tv group). */
    public void startFavTask(Chal chal, View view) {
        if (chal == null) {
            return;
        }
        String fav = getString(R.string.sc_tv);
        // The names in FAV-LIST and the channels in the sc_tv group are changed together; the
        // group is created on first use.
        ArrayList names = (ArrayList) AppAdapter.Ins().getObj("FAV-LIST");
        if (names == null) {
            names = new ArrayList<>();
        }
        ArrayList<Chal> group = AppData.liveGroups.get(fav);
        if (group == null) {
            group = new ArrayList<>();
            AppData.liveGroups.put(fav, group);
        }
        // Toggles: a name already listed is taken out, and any other name is added.
        boolean add = !names.contains(chal.getName());
        if (add) {
            names.add(chal.getName());
            group.add(chal);
        } else {
            names.remove(chal.getName());
            group.remove(chal);
        }
        chal.setIsFav(add);
        AppAdapter.Ins().saveObj("FAV-LIST", names);
        if (menuLayoutBinding.menuFavList.getVisibility() == View.VISIBLE) {
            favAdapter.showChals(group, -1);
        }
        ArrayList<Chal> shown = groupOf(AppData.focusedPosition);
        // Identity check: the channel list is refreshed only when it is showing the favourites
        // group, and it keeps its selected row.
        if (shown == group) {
            chalAdapter.setData(group, chalAdapter.getSelectedIndex());
        }
        showToast(getString(add ? R.string.live_fav_add : R.string.live_fav_del, chal.getShowName()));
    }

    // ---------- members for the listeners ----------

    public static LivePageBinding getBinding(LivePage page) {
        return page.binding;
    }

    public static LiveKindBinding getKindBinding(LivePage page) {
        return page.kindBinding;
    }

    public static EpgAdapter getEpgAdapter(LivePage page) {
        return page.epgAdapter;
    }

    public static AnimationDrawable getLoadingAnim(LivePage page) {
        return (AnimationDrawable) page.playerBinding.loadAnim.getDrawable();
    }

    public static View getLoadingView(LivePage page) {
        return page.loadingView;
    }

    public static void setListOK(LivePage page, Boolean ok) {
        page.listOK = ok;
    }

    public static void setUserDays(LivePage page, int days) {
        page.userDays = days;
        page.menuLayoutBinding.lastDay.setText(page.getString(R.string.live_last_day_fmt, days));
    }

    public static int getUserDays(LivePage page) {
        return page.userDays;
    }

    /** The page's handler on the main thread. */
    public static final class UiHandler extends Handler {
        public LivePage page;

        public UiHandler(LivePage page) {
            // Bound to the main looper, so messages and posts run on the UI thread whichever
            // thread sends them.
            super(Looper.getMainLooper());
            this.page = page;
        }

        @Override
        public void handleMessage(Message msg) {
            LivePage page = this.page;
            // A destroyed page's handler drops late messages.
            if (page == null) {
                return;
            }
            switch (msg.what) {
                case 3:
                    page.closeLists();
                    break;
                case 4:
                    // The channels of the focused kind; the guide waits for a channel.
                    page.epgChal = null;
                    page.epgAdapter.items.clear();
                    page.epgAdapter.notifyDataSetChanged();
                    // The channels of the kind at AppData.focusedPosition load at once; the posted
                    // step runs after that.
                    new ChalLoaderRunnable(page.kindBinding.chalLayout, AppData.focusedPosition, page.chalAdapter,
                            page.chalPlaceholder, page.kindBinding.noData).run();
                    post(new LiveRunnable(page, 4));
                    break;
                case 6:
                    post(new LiveRunnable(page, 6));
                    break;
                case 7:
                    page.closeOverlays();
                    break;
                case 15:
                    // Sent after the login restore: the kinds are shown, the list steps are
                    // posted, and then the restored channel plays.
                    page.kindAdapter.setData(AppData.kinds);
                    post(new LiveRunnable(page, 6));
                    post(new LiveRunnable(page, 3));
                    page.playCurrent();
                    break;
                case 16:
                    page.playCurrent();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The page's listener on the login engine. A refusal closes the page; a login shows the user
     * and then takes the token step; once that step is taken and the channel list is loaded, the
     * list is restored.
     */
    public static final class ActListener extends OnSimpleActListener {
        public LivePage page;
        /**
         * Set on the first onToken; volatile, so a change made on one thread is seen on the
         * others.
         */
        private volatile boolean loginShown;
        /**
         * This flag and listLoaded are read and written only inside the synchronized
         * restoreWhenReady.
         */
        private boolean tokenTaken;
        private boolean listLoaded;

        public ActListener(LivePage page) {
            this.page = page;
        }

        @Override
        public void onFailed() {
            Completable.complete().observeOn(AndroidSchedulers.mainThread()).subscribe(new LoginCallback(this, 1));
        }

        @Override
        public void onToken() {
            LivePage page = this.page;
            if (page == null) {
                return;
            }
            // The first token call only hands on the login result; the token gate applies from the
            // second call on.
            if (!loginShown) {
                loginShown = true;
                Observable.just(Boolean.TRUE).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LoginCallback(this, 1), LivePageStep.LOG_ERROR_TWO);
                return;
            }
            // The token gate of the login page: an expired token goes no further.
            if (!UsrInfo.Ins().tokenExpired()) {
                restoreWhenReady(true, false);
            }
        }

        /** The channel list is in the cache (on the load thread). */
        @Override
        public void onGetDataOver() {
            restoreWhenReady(false, true);
        }

        private synchronized void restoreWhenReady(boolean token, boolean list) {
            // ready is read before the flags change, so the restore starts exactly once, on the
            // call that first makes both flags true. For example, (false, true) from the list and
            // then (true, false) from the token starts it on the token call; any later call finds
            // ready already true.
            boolean ready = tokenTaken && listLoaded;
            tokenTaken |= token;
            listLoaded |= list;
            if (page == null || ready || !tokenTaken || !listLoaded) {
                return;
            }
            // Both selection steps run on io and are combined; the result goes to LoginCallback on
            // the main thread.
            Observable.zip(Observable.create(LivePageStep.RESTORE_SELECTION), Observable.create(new LivePageStep(2)),
                            LivePageStep.RESTORE_SELECTION::combine)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoginCallback(this, 0), LivePageStep.LOG_ERROR_TWO);
        }
    }

    /** Clicks on the channel list play the channel; long clicks add or remove it from the favourites. */
    public static final class ChalItemListener implements OnAdapterItemListener {
        public final LivePage page;

        public ChalItemListener(LivePage page) {
            this.page = page;
        }

        @Override
        public void onItemClick(View view, int position) {
            if (position < 0) {
                return;
            }
            // The channel list shows the kind at focusedPosition, so that kind becomes the playing
            // kind.
            page.playChal(AppData.focusedPosition, position);
            Utils.sendMsg(mHandler, 3);
        }

        @Override
        public void onItemLongClick(View view, int position) {
            ChalListAdapter adapter = page.chalAdapter;
            // A position out of range passes null, which startFavTask ignores.
            page.startFavTask(position < 0 || position >= adapter.getCount() ? null : (Chal) adapter.items.get(position), view);
        }
    }

    /** Buffering, errors and readiness of both players. */
    public static final class PlayerListener implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener,
            IMediaPlayer.OnInfoListener, Player.Listener {
        public final LivePage page;

        public PlayerListener(LivePage page) {
            this.page = page;
        }

        @Override
        public void onPrepared(IMediaPlayer mp) {
            page.showBuffering(false);
        }

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Shared error path for both players: the buffering ring goes off and a toast shows.
            onPlayerError(null);
            return true;
        }

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // Other info codes change nothing.
            if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START || what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                page.showBuffering(what == IMediaPlayer.MEDIA_INFO_BUFFERING_START);
            }
            return true;
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            // Every state other than buffering hides the ring, including ready, ended and idle.
            page.showBuffering(state == Player.STATE_BUFFERING);
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            page.showBuffering(false);
            page.showToast(page.getString(R.string.live_play_err));
        }
    }

    /** One day of one channel's guide, fetched on the worker; it listens to the manager only while it runs. */
    public static final class EpgRequest implements Runnable, EpgListener {
        public final LivePage page;
        public final Chal chal;
        public final int dayIndex;
        public final String date;
        public final int gen;
        public final EpgManager.EpgFetchTask task;

        public EpgRequest(LivePage page, Chal chal, int dayIndex, String date, EpgManager.EpgFetchTask task) {
            this.page = page;
            this.chal = chal;
            this.dayIndex = dayIndex;
            this.date = date;
            this.task = task;
            // The generation is read here, at creation, on the main thread in fetchEpg.
            this.gen = page.epgGen;
        }

        @Override
        public void run() {
            // A guide nobody shows any more is not fetched.
            if ((chal != page.epgChal || gen != page.epgGen) && !(chal == AppData.curChal && dayIndex == 0)) {
                return;
            }
            // Registered only around task.run. The single worker runs one request at a time, so
            // only this request is listening then.
            page.epg.addOnEpgListener(this);
            try {
                task.run();
            } catch (RuntimeException e) {
                // A failing fetch counts as an empty day.
                onEpgLoaded(null);
            } finally {
                page.epg.delOnEpgListener(this);
            }
        }

        @Override
        public void onEpgLoaded(SparseArray<ProgramEntry> list) {
            final ArrayList<EpgObj> objs = new ArrayList<>();
            int size = list == null ? 0 : list.size();
            for (int i = 0; i < size; i++) {
                ProgramEntry entry = list.valueAt(i);
                try {
                    // Start and end seconds are parsed from trimmed text, and an entry whose times
                    // fail to parse is skipped. SparseArray's valueAt walks the entries in
                    // ascending key order.
                    objs.add(new EpgObj(Long.parseLong(entry.playTimes.trim()), Long.parseLong(entry.endTimes.trim()),
                            chal.getForeshow(), entry.displayTitle, entry.playTime, entry.endTime));
                } catch (RuntimeException e) {
                    // an entry without usable times is left out
                }
            }
            // Read once, so the check and the post use the same handler.
            UiHandler handler = mHandler;
            if (handler != null) {
                handler.post(() -> {
                    // A page that was destroyed or replaced in the meantime does not get the day.
                    if (handler.page == page) {
                        page.onEpgDay(this, objs);
                    }
                });
            }
        }
    }

    /**
     * The guide list: a day header (type 0, today's shows the programme on now), a folded day
     * (type 1) and programme rows (type 2, each a SamedayEpgBean holding one EpgObj). Each row
     * carries its BaseViewHolder as tag.
     */
    public static final class EpgAdapter extends RecyclerView.Adapter<BaseViewHolder>
            implements View.OnClickListener, View.OnKeyListener {
        public final LivePage page;
        public final ArrayList<SamedayEpgBean> items = new ArrayList<>();
        public RecyclerView recyclerView;
        public SelectListener selectListener;
        public KeyListener keyListener;

        public EpgAdapter(LivePage page) {
            this.page = page;
        }

        /**
         * Makes one type-2 row per programme of the day, each carrying the day's date.
         */
        static List<SamedayEpgBean> programmeRows(SamedayEpgBean day) {
            List<SamedayEpgBean> rows = new ArrayList<>();
            for (EpgObj obj : day.getEpgList()) {
                SamedayEpgBean row = new SamedayEpgBean();
                row.setSameDay(day.getSameDay());
                row.setItemType(2);
                row.addEpgObj(obj);
                rows.add(row);
            }
            return rows;
        }

        /** The row of the programme on now, or -1. */
        int nowPosition() {
            // Finds the first programme row with start <= now < end; a programme that ends exactly
            // now does not count.
            long now = System.currentTimeMillis() / 1000L;
            for (int i = 0; i < items.size(); i++) {
                SamedayEpgBean bean = items.get(i);
                if (bean.getItemType() == 2) {
                    EpgObj obj = bean.getEpgList().get(0);
                    if (obj.getPlayTimestamp() <= now && now < obj.getEndTimestamp()) {
                        return i;
                    }
                }
            }
            return -1;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public SamedayEpgBean getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getItemType();
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view;
            if (viewType == 2) {
                view = inflater.inflate(R.layout.live_epg_item, parent, false);
            } else {
                view = inflater.inflate(R.layout.live_kind_item_layout, parent, false);
                new KindItemBinding(view);
            }
            BaseViewHolder holder = new BaseViewHolder(view);
            // The holder rides on the view's tag, for code that has only the view.
            view.setTag(holder);
            view.setOnClickListener(this);
            view.setOnKeyListener(this);
            return holder;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            updateItem(items.get(position), holder);
        }

        /** Draws one row again from its bean. */
        public void updateItem(SamedayEpgBean bean, BaseViewHolder holder) {
            long now = System.currentTimeMillis() / 1000L;
            switch (bean.getItemType()) {
                case 2: {
                    EpgObj obj = bean.getEpgList().get(0);
                    holder.setText(R.id.live_epg_time_v, page.getString(R.string.live_epg_time_fmt, obj.getShowPlayTime(), obj.getShowEndTime()));
                    holder.setText(R.id.live_epg_title_v, obj.getTitle());
                    // The selected row is the catch-up programme while one plays, and otherwise
                    // the programme on now.
                    holder.itemView.setSelected(page.playingEpg != null ? obj.equals(page.playingEpg)
                            : obj.getPlayTimestamp() <= now && now < obj.getEndTimestamp());
                    break;
                }
                case 1:
                    holder.setText(R.id.kind_item_text, page.getString(R.string.live_epg_fold_fmt, bean.getSameDay()));
                    break;
                default: {
                    String text = bean.getSameDay();
                    // A header whose day holds the programme on now shows that programme's title;
                    // the loop keeps the last match.
                    for (EpgObj obj : bean.getEpgList()) {
                        if (obj.getPlayTimestamp() <= now && now < obj.getEndTimestamp()) {
                            text = page.getString(R.string.live_epg_now_fmt, bean.getSameDay(), obj.getTitle());
                        }
                    }
                    holder.setText(R.id.kind_item_text, text);
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (selectListener != null && recyclerView != null) {
                selectListener.onItemSelected(v, recyclerView.getChildAdapterPosition(v));
            }
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyListener == null || recyclerView == null || event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            keyListener.onItemKey(v, keyCode, event, recyclerView.getChildAdapterPosition(v));
            // Only LEFT and RIGHT are consumed, so the listener's moves replace the default focus
            // search, while UP and DOWN still move through the rows.
            return keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
        }
    }
}
