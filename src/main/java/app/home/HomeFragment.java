/*
 * Builds a two-pane TV home page whose left list of kinds drives what the right-hand grid shows,
 * plus a top popup opened with MENU. Loading runs through RxJava: onCreateView starts the startup
 * chain on an io thread, refreshContent loads the kinds, and a kind selection is delayed 150 ms
 * through RowState, which posts a DelayedRowSelect. buildRows runs on a worker thread, reads the
 * stored movies and, when there are none, fetches them first while blocking that thread. The
 * fields pendingIndex, selectTime, pendingSelect and rowDisposable tie a selection to its load,
 * and cancelPending clears them. The cache receiver is registered only between onStart and onStop,
 * and onRelease disposes every running chain.
 */
package app.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.ldoublem.loadingviewlib.view.LVCircularRing;
import com.models.live.datas.Chal;
import com.models.vod.base.BaseActivity;
import com.models.vod.datas.HomeListRow;
import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodKind;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.helpers.KindHelper;
import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.utils.AppAdapter;
import com.utils.AppMain;

import app.live.listeners.CommandDispatcher;
import app.presenter.HomeRowPresenter;
import app.startup.StartupTask;
import app.ui.HomeTopPopup;
import dialogs.DecodeModeDialog;
import dialogs.VoiceSetDialog;
import dream.cr.R;
import expression.DisplayUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;
import model.BaseFragment;
import presenters.FirstKindPresenter;
import presenters.MovieGridPresenter;
import util.ObjectCopier;
import valrilia.SearchParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the kinds on the left, the rows of the selected kind on the right, the top popup on MENU.
 * The kinds are scanned by the startup chain; a kind's movies come from the DB (fetched first when
 * none are stored), the live kind shows the channel groups of cache.AppData.
 */
public class HomeFragment extends BaseFragment {
    /**
     * Sent by fetchKindLists once at least one kind list was fetched, and handled by
     * cacheReceiver; setPackage limits delivery to this app's package.
     */
    public static final String ACTION_CACHE_UPDATED = "action.op.home.cache.updated";
    /**
     * Read by the callbacks; never changed.
     */
    public static int initFlag;

    /**
     * rowsGrid shows the kinds and reports their selection to rowState; contentGrid shows the rows
     * of the selected kind.
     */
    public VerticalGridView rowsGrid;
    public VerticalGridView contentGrid;
    public VerticalGridView sideGrid;
    public View topBar;
    public View bottomBar;
    public View firstFocusView;
    public ViewGroup rowContainer;
    public View titleView;
    public View sideBar;
    public View footerView;
    public View loadingView;
    public LVCircularRing loadingRing;
    /**
     * Holds a loading dialog for AnimRunnable's default action; this page shows loadingView instead.
     */
    public LoadingDialogHolder loadingDialogHolder = new LoadingDialogHolder();

    /**
     * Drawn by kindPresenter; fetchKindLists and KindListener read its items back as VodKind.
     */
    public ArrayObjectAdapter kinds;
    public ItemBridgeAdapter contentAdapter;
    /**
     * The kinds list's selection listener, added to rowsGrid in onCreateView.
     */
    public RowState rowState;
    /**
     * The latest selected kind position and the time it was selected. RowState and refreshContent
     * set both just before posting a DelayedRowSelect; -1 means nothing has been selected yet.
     */
    public int pendingIndex = -1;
    public long selectTime;
    /**
     * The kind position the channel rows were last built for; refreshRows reloads with it.
     */
    public int currentIndex = -1;
    /**
     * The rows load in progress; cancelPending disposes it and sets it to null.
     */
    public Disposable rowDisposable;
    public AnimatorSet rowAnimator;
    public VodKind selectedKind;
    public boolean dataLoaded;
    /**
     * Set when the MENU dim starts, so a second MENU press cannot start another dim while one
     * runs.
     */
    public boolean popupAnimating;
    public HomeTopPopup topPopup;
    /**
     * Favourite channel cards (long press removes); chalPresenter draws the other channel rows.
     */
    public Presenter itemPresenter;
    public Presenter chalPresenter;
    /**
     * Both are built with 0, and buildRows and addChannelRow give every row kindRowPresenter.
     */
    public HomeRowPresenter favRowPresenter;
    public HomeRowPresenter kindRowPresenter;
    public MovieGridPresenter moviePresenter;
    public FirstKindPresenter kindPresenter;
    /**
     * The rows last built, stored by the loaders on their worker thread.
     */
    public ArrayObjectAdapter rowsAdapter;
    /**
     * The last DelayedRowSelect posted on rowsGrid, kept so cancelPending can take it off the
     * queue.
     */
    public DelayedRowSelect pendingSelect;
    public CacheUpdateReceiver cacheReceiver;
    /**
     * Each of these three is disposed in onRelease; refreshContent and fetchKindLists dispose the
     * previous one first, so at most one of each runs.
     */
    public Disposable startupDisposable;
    public Disposable kindsDisposable;
    public Disposable cacheDisposable;

    public HomeFragment() {
    }

    /**
     * The query of a kind's list on the home page; CommandDispatcher kind 3 fetches it and the rows
     * read the stored movies back under its queryJson.
     */
    public static SearchParams toSearchParams(VodKind kind) {
        // Builds the same query for the fetch (CommandDispatcher kind 3) and for the read in
        // buildRows, so the movies stored by one are found by the other.
        SearchParams sp = new SearchParams();
        sp.method = "1-1-33";
        sp.uiPage = "HomePage";
        sp.exclusive = true;
        // The page size comes from the same resource that buildRows uses as its query limit.
        sp.pageSize = AppMain.res().getInteger(R.integer.video_item_count_in_page);
        // Filters on the kind's own field, such as type_id, and its value.
        sp.addFilterValue(kind.getJsonFieldName(), kind.getJsonFieldValue());
        kind.restoreGroupParamsToCfg(sp);
        // The queryJson built here is the key that buildRows reads the stored movies under.
        sp.buildQueryJson();
        return sp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wraps the context in the Leanback theme, so the presenters inflate with Leanback
        // attributes.
        Context context = new ContextThemeWrapper(getContext(), androidx.leanback.R.style.Theme_Leanback);
        kindPresenter = new FirstKindPresenter(context);
        kindPresenter.addListener(new KindListener(this));
        kinds = new ArrayObjectAdapter(kindPresenter);
        contentAdapter = new ItemBridgeAdapter();
        rowState = new RowState(this);
        // A single HomeCallback kind 0 serves both channel presenters as the open-channel
        // listener; only itemPresenter gets fav true, which adds the long-press removal.
        HomeCallback showChal = new HomeCallback(this, 0);
        itemPresenter = new ChalCardPresenter(this, showChal, true);
        chalPresenter = new ChalCardPresenter(this, showChal, false);
        favRowPresenter = new HomeRowPresenter(0);
        kindRowPresenter = new HomeRowPresenter(0);
        moviePresenter = new MovieGridPresenter(context);
        moviePresenter.addListener(new MovieListener(this));
        topPopup = new HomeTopPopup(getContext(), new HomeFragmentCallback(this));
        // Created only once here; onStart and onStop register and unregister it.
        cacheReceiver = new CacheUpdateReceiver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives the view: the inflation, the adapters and the startup chain run only
        // the first time, so a return to this page keeps its state.
        if (rootView == null) {
            LayoutInflater themed = inflater.cloneInContext(new ContextThemeWrapper(getContext(), androidx.leanback.R.style.Theme_Leanback));
            rootView = (ViewGroup) themed.inflate(R.layout.home_page_layout, container, false);
            sideBar = rootView.findViewById(R.id.home_page_side_bar);
            titleView = rootView.findViewById(R.id.home_page_title_v);
            rowContainer = rootView.findViewById(R.id.home_page_kind_container);
            rowsGrid = rootView.findViewById(R.id.home_page_kind_list);
            footerView = rootView.findViewById(R.id.home_page_footer_v);
            topBar = rootView.findViewById(R.id.home_page_top_bar);
            bottomBar = rootView.findViewById(R.id.home_page_bottom_bar);
            contentGrid = rootView.findViewById(R.id.home_page_content_grid);
            sideGrid = rootView.findViewById(R.id.home_page_side_grid);
            loadingView = rootView.findViewById(R.id.home_page_loading_v);
            loadingRing = rootView.findViewById(R.id.home_page_loading_ring);

            rowsGrid.setAdapter(new ItemBridgeAdapter(kinds));
            rowsGrid.addOnChildViewHolderSelectedListener(rowState);
            // The kinds list takes focus first; AnimListener and closeMenu give focus back to
            // whatever firstFocusView holds.
            firstFocusView = rowsGrid;
            // The ring runs until the startup chain's result replaces the loading view.
            loadingRing.startAnim();

            // Kinds scan (2), then KindHelper init (3 -> 4) and the channel list (5); TRUE fills the page.
            Context app = getContext().getApplicationContext();
            // subscribeOn applies to the whole chain, so all three StartupTask steps run on an io
            // thread; HomeCallback 4 gets the result and HomeCallback 5 gets any error on the main
            // thread.
            startupDisposable = Observable.just((Object) Boolean.TRUE)
                    .flatMap((Function) new StartupTask(app, 2))
                    .flatMap((Function) new StartupTask(app, 3))
                    .map((Function) new StartupTask(app, 5))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HomeCallback(this, 4), new HomeCallback(this, 5));
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter(ACTION_CACHE_UPDATED);
        // From API 33 a runtime-registered receiver must declare whether it is exported; the
        // broadcast stays inside this package, so it is not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(cacheReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireContext().registerReceiver(cacheReceiver, filter);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart; unregistering a receiver that is not registered throws
        // IllegalArgumentException, so the two calls must stay balanced.
        requireContext().unregisterReceiver(cacheReceiver);
    }

    @Override
    public void onSuspend() {
        // Dismisses the popup and undims the page when the page is suspended.
        closeMenu();
    }

    @Override
    public void onRelease() {
        // Cancels first, so a posted DelayedRowSelect cannot start a rows load after the page is
        // released.
        cancelPending();
        if (startupDisposable != null) {
            startupDisposable.dispose();
        }
        if (kindsDisposable != null) {
            kindsDisposable.dispose();
        }
        if (cacheDisposable != null) {
            cacheDisposable.dispose();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only MENU is handled, and only once the view exists; returning false hands other keys
        // back to the caller.
        if (keyCode != KeyEvent.KEYCODE_MENU || rootView == null) {
            return false;
        }
        // MENU is consumed even when the popup is already showing or the dim is running, so it
        // starts nothing new then.
        if (!popupAnimating && !topPopup.popupWindow.isShowing()) {
            // The page dims, then the popup is shown and fades in (PopupFadeInListener).
            firstFocusView = rootView.findFocus();
            popupAnimating = true;
            // Dims from the current alpha to 0.5 over 150 ms before the popup appears.
            ObjectAnimator fade = ObjectAnimator.ofFloat(rootView, "alpha", rootView.getAlpha(), 0.5f);
            fade.setDuration(150L);
            fade.addListener(new PopupFadeInListener(this));
            fade.start();
        }
        return true;
    }

    /**
     * true: the kinds are loaded (when none are shown), the selected kind's rows are rebuilt, and
     * every kind's list is fetched again; "action.op.home.cache.updated" follows once one arrived.
     * false: the same from the DB only.
     */
    public void refreshContent(boolean refetch) {
        // Only the latest refresh may deliver kinds; an older load still running is dropped.
        if (kindsDisposable != null) {
            kindsDisposable.dispose();
        }
        // HomeCallback -1 produces the kinds on an io thread, HomeCallback 0 takes them on the
        // main thread, and the completion action below runs after that.
        kindsDisposable = Observable.create(new HomeCallback(this, -1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HomeCallback(this, 0), new DisplayUtils(), () -> {
                    int pos = rowsGrid.getSelectedPosition();
                    // A selected position with no view holder yet is treated like no selection.
                    RecyclerView.ViewHolder vh = pos < 0 ? null : rowsGrid.findViewHolderForAdapterPosition(pos);
                    // A freshly filled list has no holders yet: its first selection loads the rows.
                    if (vh != null && !contentGrid.hasFocus()) {
                        // Acts like a fresh user selection, with true as the last argument where
                        // RowState passes false.
                        pendingIndex = pos;
                        selectTime = System.currentTimeMillis();
                        rowsGrid.postDelayed(pendingSelect = new DelayedRowSelect(this, pos, vh, true), 150L);
                    }
                    // Runs on completion, so fetchKindLists reads the kinds adapter after it has
                    // been filled.
                    if (refetch) {
                        fetchKindLists();
                    }
                });
    }

    public void fetchKindLists() {
        ArrayList<VodKind> list = new ArrayList<>();
        for (int i = 0; i < kinds.size(); i++) {
            VodKind kind = (VodKind) kinds.get(i);
            // Kinds whose content layout type is 4 are left out; every other kind gets its list
            // fetched.
            if (kind.getContentLayoutType() != 4) {
                list.add(kind);
            }
        }
        Context app = requireContext().getApplicationContext();
        if (cacheDisposable != null) {
            cacheDisposable.dispose();
        }
        // concatMap fetches one kind at a time, in list order. onErrorResumeNext turns a failed
        // kind into an empty result, so the rest still run, and count totals the items emitted by
        // all of them. With 3 kinds where 2 fail and 1 emits one item, the count is 1 and the
        // broadcast is sent; if all fail, the count is 0 and nothing is sent.
        cacheDisposable = Observable.fromIterable(list)
                .concatMap(kind -> Observable.create((ObservableOnSubscribe<Object>) new CommandDispatcher(kind, app, 3))
                        .onErrorResumeNext(e -> Observable.empty()))
                .count()
                .subscribeOn(Schedulers.io())
                .subscribe(count -> {
                    // There is no observeOn, so this runs on the io thread; sendBroadcast can be
                    // called from any thread.
                    if (count > 0) {
                        app.sendBroadcast(new Intent(ACTION_CACHE_UPDATED).setPackage(app.getPackageName()));
                    }
                }, new DisplayUtils());
    }

    /**
     * Disposes the rows being loaded and drops the pending row selection.
     */
    public void cancelPending() {
        if (rowDisposable != null) {
            // Set to null so a second cancelPending call does nothing.
            rowDisposable.dispose();
            rowDisposable = null;
        }
        if (pendingSelect != null) {
            // Removes only the runnable posted last; an earlier runnable that was replaced in
            // pendingSelect stays queued.
            rowsGrid.removeCallbacks(pendingSelect);
            pendingSelect = null;
        }
    }

    /**
     * Top padding of the rows (below the top bar, or 0 when the bars are hidden).
     */
    public void setRowOffset(int offset) {
        // Only the top padding changes; both grids keep their side and bottom padding.
        contentGrid.setPadding(contentGrid.getPaddingLeft(), offset, contentGrid.getPaddingRight(), contentGrid.getPaddingBottom());
        sideGrid.setPadding(sideGrid.getPaddingLeft(), offset, sideGrid.getPaddingRight(), sideGrid.getPaddingBottom());
    }

    /**
     * The live kind's channel rows, built from cache.AppData. reset false keeps the row that was
     * selected (after a channel was removed).
     */
    public void loadRows(boolean reset, int pos) {
        // Stored so that refreshRows can rebuild the same kind.
        currentIndex = pos;
        // The selection is captured before the rebuild. An empty grid reports -1, which becomes
        // row 0.
        int selected = reset ? 0 : Math.max(contentGrid.getSelectedPosition(), 0);
        // With no scheduler, HomeCallback 3 runs on the calling thread during subscribe;
        // HomeCallback 7 receives its result.
        rowDisposable = Observable.create(new HomeCallback(this, 3))
                .subscribe(new HomeCallback(this, 7), new DisplayUtils());
        if (!reset && contentAdapter.getItemCount() > 0) {
            // Clamps the old row to the new row count. For example, row 5 of a list that now has 4
            // rows becomes row 3.
            contentGrid.setSelectedPosition(Math.min(selected, contentAdapter.getItemCount() - 1));
            contentGrid.requestFocus();
        }
    }

    /**
     * Rebuilds the same kind while keeping the selected row, for example after a favourite channel
     * was removed.
     */
    public void refreshRows() {
        loadRows(false, currentIndex);
    }

    /**
     * Runs on a worker thread: the kind's movies in rows of 6, the first row headed by the kind.
     */
    public void buildRows(VodKind kind, ArrayList<HomeListRow> rows) {
        Context app = AppMain.ctx();
        // The same queryJson that the CommandDispatcher fetch stores the movies under.
        String queryKey = toSearchParams(kind).queryJson;
        int count = app.getResources().getInteger(R.integer.video_item_count_in_page);
        List<VodMovie> movies = VodTagDBMgr.Ins().queryMovies(queryKey, 0, count);
        // The fetch blocks this worker thread. Its errors go to DisplayUtils and are not thrown,
        // so a failed fetch just leads to the second read below, which may still be empty.
        if (movies == null || movies.isEmpty()) {
            // Nothing stored for this kind yet: fetch its list first.
            Observable.create((ObservableOnSubscribe<Object>) new CommandDispatcher(kind, app, 3))
                    .blockingSubscribe(Functions.emptyConsumer(), new DisplayUtils());
            movies = VodTagDBMgr.Ins().queryMovies(queryKey, 0, count);
        }
        // A null or empty result builds no rows.
        int size = movies == null ? 0 : movies.size();
        // Splits the movies into rows of 6 items. For example, 14 movies give rows for 0–5, 6–11
        // and 12–13, and only the first row has a header.
        for (int i = 0; i < size; i += 6) {
            ArrayObjectAdapter adapter = new ArrayObjectAdapter(moviePresenter);
            adapter.addAll(0, movies.subList(i, Math.min(i + 6, size)));
            HomeListRow row = new HomeListRow(i == 0 ? new HeaderItem(kind.getUiName()) : null, adapter);
            row.setPresenter(kindRowPresenter);
            rows.add(row);
        }
    }

    /**
     * Called by the loaders on their worker thread: only stores.
     */
    public void setRowsAdapter(ArrayObjectAdapter adapter) {
        rowsAdapter = adapter;
    }

    public void addChannelRow(List<HomeListRow> rows, List<Chal> chals, boolean first) {
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(chalPresenter);
        adapter.addAll(0, chals);
        // Only the first channel row gets the "all TV" header. Channels are drawn by
        // chalPresenter, so these cards have no long-press removal.
        HomeListRow row = new HomeListRow(first ? new HeaderItem(getString(R.string.live_all_tv)) : null, adapter);
        row.setPresenter(kindRowPresenter);
        rows.add(row);
    }

    /**
     * Opens the live page on the channel: its group and name are what the live page restores.
     */
    public void showChannel(Chal chal, boolean addHistory) {
        AppAdapter.Ins().saveStr("CUR-KIND", chal.getCategory());
        AppAdapter.Ins().saveStr("CUR-CHAL", chal.getName());
        if (addHistory) {
            // Moves the name to the front of the history list: any earlier entry is removed first,
            // so for example [A, B, C] becomes [B, A, C] when B is opened.
            ArrayList names = (ArrayList) AppAdapter.Ins().getObj("HIS-LIST");
            if (names == null) {
                names = new ArrayList<>();
            }
            names.remove(chal.getName());
            names.add(0, chal.getName());
            AppAdapter.Ins().saveObj("HIS-LIST", names);
        }
        ObjectCopier.startLive(getContext());
    }

    /**
     * A top popup item: 3 search, 1 history, 2 favourites, 4 voice language, 6 decoder, 7 personal
     * centre.
     */
    public void onPopupEvent(int type) {
        // The popup is closed and the page undimmed before any navigation or dialog.
        closeMenu();
        BaseActivity activity = (BaseActivity) getActivity();
        // There is no activity while the fragment is detached, so there is nothing to open then.
        // Types not listed below, such as 5, do nothing.
        if (activity == null) {
            return;
        }
        switch (type) {
            case 3:
                activity.changeFragmentAnim(new SearchFragment());
                break;
            case 1:
                activity.changeFragmentAnim(FavHistoryFragment.newHistoryInstance());
                break;
            case 2:
                activity.changeFragmentAnim(FavHistoryFragment.newCollectInstance());
                break;
            case 4:
                new VoiceSetDialog(activity).show();
                break;
            case 6:
                new DecodeModeDialog(activity).show();
                break;
            case 7:
                activity.changeFragmentAnim(new PersonalCenterFragment());
                break;
        }
    }

    /**
     * DOWN in the popup goes back to the page.
     */
    public void onPopupDownKey() {
        topPopup.popupWindow.dismiss();
    }

    /**
     * Works in two passes: while the popup shows, it only dismisses it, and the dismiss listener
     * calls back here to undim.
     */
    public void closeMenu() {
        if (topPopup.popupWindow.isShowing()) {
            // The dismiss listener calls back here.
            topPopup.popupWindow.dismiss();
            return;
        }
        // An alpha other than 1 means onKeyDown dimmed the page; focus work is posted on
        // firstFocusView after the alpha is restored.
        if (rootView != null && rootView.getAlpha() != 1f) {
            rootView.setAlpha(1f);
            if (firstFocusView != null) {
                firstFocusView.post(new AnimRunnable(this, 0));
            }
        }
    }

    /**
     * The kind list's selection: the rows follow 150 ms later if it is still selected.
     */
    public static final class RowState extends OnChildViewHolderSelectedListener {
        public ItemBridgeAdapter.ViewHolder holder;
        public boolean loaded;
        public final HomeFragment fragment;

        public RowState(HomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
            select(parent, child, position, subposition);
        }

        /**
         * Each selection overwrites pendingIndex and selectTime and posts its own runnable, but
         * pendingSelect keeps only the newest.
         */
        public void select(RecyclerView rv, RecyclerView.ViewHolder vh, int pos, int sub) {
            HomeFragment f = fragment;
            f.pendingIndex = pos;
            f.selectTime = System.currentTimeMillis();
            f.rowsGrid.postDelayed(f.pendingSelect = new DelayedRowSelect(f, pos, vh, false), 150L);
        }
    }

    /**
     * Focuses firstFocusView when the animation ends.
     */
    public static final class AnimListener extends AnimatorListenerAdapter {
        public final HomeFragment fragment;

        public AnimListener(HomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // firstFocusView can be null when findFocus found nothing at MENU time.
            if (fragment.firstFocusView != null) {
                fragment.firstFocusView.requestFocus();
            }
        }
    }

    public static final class LoadingDialogHolder {
        public Dialog dialog;
    }

    /**
     * OK on a kind that stands for a top kind (type_id) opens the movies page of that kind.
     */
    public static final class KindListener implements OnAdapterItemListener {
        public final HomeFragment fragment;

        public KindListener(HomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(View view, int position) {
            // Only kinds that filter on type_id lead anywhere. Their value is matched against the
            // top kinds' type ids, and when nothing matches the click does nothing.
            VodKind kind = (VodKind) fragment.kinds.get(position);
            if (!"type_id".equals(kind.getJsonFieldName())) {
                return;
            }
            for (VodKind top : KindHelper.Ins().getPKinds()) {
                if (top.getTypeId().equals(kind.getJsonFieldValue())) {
                    ((BaseActivity) fragment.getActivity()).changeFragmentAnim(new MoviesFragment(top, null));
                    return;
                }
            }
        }

        @Override
        public void onItemKeyCode(View view, int keyCode, KeyEvent event, int position) {
            // Into the rows: the kind keeps its selected look.
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // The presenter's flag is raised on DPAD_RIGHT and never cleared here.
                fragment.kindPresenter.focusMovedOut = true;
            }
        }
    }

    /**
     * A movie card in a row opens its details page.
     */
    public static final class MovieListener implements OnAdapterItemListener {
        /**
         * Typed as Fragment so that MovieDetailsFragment can reuse this listener for its
         * recommendations.
         */
        public final Fragment fragment;

        public MovieListener(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(View view, int position) {
            // Climbs from the clicked view to the direct child of the nearest RecyclerView,
            // because only that child has a view holder carrying the movie.
            View child = view;
            while (!(child.getParent() instanceof RecyclerView)) {
                child = (View) child.getParent();
            }
            ItemBridgeAdapter.ViewHolder vh = (ItemBridgeAdapter.ViewHolder) ((RecyclerView) child.getParent()).getChildViewHolder(child);
            ((BaseActivity) fragment.getActivity()).changeFragmentAnim(new MovieDetailsFragment((VodMovie) vh.getItem()));
        }
    }

    /**
     * A channel card: number and name. OK opens the channel; in the favourite rows a long press
     * offers to remove it.
     */
    public static final class ChalCardPresenter extends Presenter {
        public final HomeFragment fragment;
        public final onShowChalListener listener;
        public final boolean fav;

        public ChalCardPresenter(HomeFragment fragment, onShowChalListener listener, boolean fav) {
            this.fragment = fragment;
            this.listener = listener;
            this.fav = fav;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_chal_card_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, Object item) {
            Chal chal = (Chal) item;
            ((TextView) holder.view).setText(chal.getNumber() + "  " + chal.getShowName());
            // Set again on every bind, because a recycled card shows a different channel.
            holder.view.setOnClickListener(v -> listener.onShowChal(chal));
            if (fav) {
                holder.view.setOnLongClickListener(v -> {
                    Dialog dialog = new Dialog(v.getContext(), R.style.Dialog);
                    dialog.setContentView(R.layout.home_chal_remove_dialog);
                    ((TextView) dialog.findViewById(R.id.home_chal_remove_title_v)).setText(chal.getShowName());
                    dialog.findViewById(R.id.home_chal_remove_btn).setOnClickListener(new RemoveChalClick(fragment, true, chal, dialog));
                    dialog.show();
                    // Returning true consumes the long press, so the click listener does not also
                    // open the channel.
                    return true;
                });
            }
        }

        @Override
        public void onUnbindViewHolder(ViewHolder holder) {
            // Cleared so an unbound card keeps no reference to its old channel or to the fragment.
            holder.view.setOnClickListener(null);
            holder.view.setOnLongClickListener(null);
        }
    }
}
