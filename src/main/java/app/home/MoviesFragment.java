/*
 * Drives a TV movie-browsing page: a first-level category list, a second-level kind and filter
 * list, rows of quick-menu kinds, and a three-column grid of movies that loads page by page.
 * onCreate builds the presenters, adapters, listeners and the shared SearchParams, so it must run
 * before onCreateView, which reads them while wiring the inflated views. Each onCreateView call
 * then starts a delayed background load through KindMenuLoader. The nested listener classes turn
 * D-pad keys, clicks and selections into focus moves, status changes and calls to loadVideos. They
 * share state through the fragment's selected indices, current kinds, query and disposables, and
 * each Rx chain's disposable is disposed and nulled before it is replaced.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ShadowOverlayHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.actions.DispatchRunnable;
import com.prinolix.utils.VodTagHelper;
import com.prinolix.utils.SortTypeSet;
import anim.EdgeAnimator;
import app.startup.UpdateChecker;

import com.ldoublem.loadingviewlib.view.LVCircularRing;
import com.rendara.listeners.OnAdapterItemListener;
import com.models.vod.base.BaseActivity;
import com.owen.widget.TvHorizontalScrollView;
import com.prinolix.db.datas.VodKind;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.helpers.ViewHolderHelper;

import model.BaseFragment;

import presenters.FilterPresenter;
import presenters.FirstKindPresenter;
import presenters.FocusChangeHandler;
import presenters.KindPresenterSelector;
import presenters.LeanMenuPresenter;
import presenters.MenuKindPresenter;
import presenters.SecondKindPresenter;
import presenters.MovieGridPresenter;

import util.ObjectCopier;

import valrilia.DataStack;
import valrilia.SearchParams;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 电影
 */
public final class MoviesFragment extends BaseFragment {

    public AtomicInteger leanMenuHeight = new AtomicInteger(0);
    /**
     * 选中的一级位置，默认为-1，表示未选中
     */
    public AtomicInteger selectedFirstIndex = new AtomicInteger(-1);

    /**
     * 选中的二级位置，默认为-1，表示未选中
     */
    public AtomicInteger selectedSecondIndex = new AtomicInteger(-1);

    public static final int INITIAL_POSITION = 0;

    /**
     * Outer adapter whose items are themselves ArrayObjectAdapters, one per quick-menu row;
     * LeanMenuListener fetches a row's adapter with get(selectedRow) and then indexes the kind
     * inside it.
     */
    public androidx.leanback.widget.ArrayObjectAdapter leanMenuAdapter;
    public ItemBridgeAdapter leanMenuBridge;

    /**
     * Its focusMovedOut flag is set by FirstListListener whenever a key sends focus out of the
     * first-level list.
     */
    public FirstKindPresenter firstKindPresenter;
    /**
     * 一级分类自定义adapter
     */
    public androidx.leanback.widget.ArrayObjectAdapter firstKindAdapter;
    public ItemBridgeAdapter firstKindBridge;

    public SecondKindPresenter secondKindPresenter;
    public FilterPresenter filterPresenter;
    /**
     * Built on a KindPresenterSelector instead of a single presenter, so each item in the second
     * list gets its presenter chosen per item; both secondKindPresenter and filterPresenter report
     * to the same SecondListListener.
     */
    public androidx.leanback.widget.ArrayObjectAdapter secondKindAdapter;
    public ItemBridgeAdapter secondKindBridge;

    public VerticalGridView firstList;
    public VerticalGridView secondList;
    public TextView currentFirstNameText;
    public LinearLayout leftMenu;
    /**
     * 左侧快捷分类列表
     */
    public VerticalGridView leanMenuList;

    /**
     * loadVideos shows this spinner and hides classSpinner; hideSpinners stops whichever of the
     * two it finds visible, checking this one first.
     */
    public LVCircularRing spinner;
    public LVCircularRing classSpinner;
    public RelativeLayout screenResultsRoot;
    public TextView screenResultsText;//筛选条件显示
    /**
     * Holds "selected/total" text written by VideoScrollListener; a reset in loadVideos clears it.
     */
    public TextView videoNumText;

    public LinearLayout searchLayout;
    public LinearLayout filterLayout;
    /**
     * One mutable query shared by the whole page: setupVideoQuery rebuilds it, VideoItemListener
     * advances pageNum for paging, and this class only reads pageCount and totalCount.
     */
    public SearchParams queryParams;
    /**
     * Both the grid's LEFT handler and the second list's RIGHT handler call setIgoreKeyEvent(true)
     * on it when focus jumps between panes.
     */
    public TvHorizontalScrollView scrollView;
    /**
     * Set to true before focus is sent to filterLayout, from the search box or from the grid's
     * left edge; nothing in this class sets it back to false.
     */
    public boolean focusOnFilter = false;

    public MenuKindPresenter menuPresenter;
    /**
     * This listener and clickListener are created in onCreate and attached to both searchLayout
     * and filterLayout in onCreateView, so onCreate must have run first.
     */
    public MenuKeyListener keyListener;
    public MenuClickListener clickListener;
    public FirstListListener firstListListener;
    public SecondListListener kindListener;

    /**
     * 按快捷菜单行缓存选中的位置
     */
    public SparseIntArray selectedMenuPositions = new SparseIntArray();
    /**
     * 按快捷菜单行缓存选中的分类
     */
    public SparseArray<VodKind> selectedKinds = new SparseArray<>();

    /**
     * Carries the shadow, dimmer, zoom and initialized flags that onCreateView reads for the
     * one-time grid setup, plus a focusMovedOut flag that key handlers set.
     */
    public MovieGridPresenter videoPresenter;
    /**
     * Grid bridge adapter wrapping videoAdapter; onCreateView gives it the shadow wrapper and the
     * focus highlight.
     */
    public MovieGridPresenter.GridAdapter videoItemBridge;
    public androidx.leanback.widget.ArrayObjectAdapter videoAdapter;
    public VerticalGridView videoList;
    public int lastSelectedIndex = -1;
    public VideoScrollListener videoScrollListener;
    /**
     * Compared with the focused row in VideoItemListener to decide when the next page may be
     * requested; this class only reads it.
     */
    public AtomicInteger rowCount = new AtomicInteger(0);

    /**
     * Both start as the constructor's kinds; FirstListListener replaces firstKind on each new
     * selection, and SecondListListener sets secondKind from the second list or to null for a
     * negative position.
     */
    public VodKind firstKind;
    public VodKind secondKind;

    /**
     * True from onPause until onResume; while set, both list listeners return from onItemSelected
     * without touching selection or starting loads.
     */
    public boolean ignoreSelection;
    /**
     * Each field owns at most one in-flight chain; every start site disposes and nulls the old one
     * first, and onDestroyView disposes all of them.
     */
    public Disposable firstListDisposable, secondListDisposable, videoDisposable;
    /**
     * Kept as the LambdaObserver itself so it can be disposed through DisposableHelper when
     * onCreateView runs again or the view is destroyed.
     */
    public LambdaObserver loadDisposable;
    public Disposable searchDisposable;
    /**
     * Set on a grid click or a search or filter click; when it is non-null, the next onCreateView
     * posts MoviesFocusRunnable mode 1 on it.
     */
    public View lastClickedView;
    /**
     * Gives bounce feedback when a key hits an edge with nowhere to move, either horizontally at
     * the grid's right column or vertically at tops and bottoms.
     */
    public EdgeAnimator focusMover;

    /** 二级列表中最后获得按键或选中的条目视图 */
    public View focusedKindView;

    /**
     * firstKind must not be null: onCreateView calls getUiName on it, and several key handlers
     * call getArea on it.
     */
    public MoviesFragment(VodKind firstKind, VodKind secondKind) {
        this.firstKind = firstKind;
        this.secondKind = secondKind;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and wired only once; later calls reuse rootView and skip this
        // block, so listeners are never added to the same views twice.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(dream.cr.R.layout.movies_page_layout, container, false);
            scrollView = rootView.findViewById(dream.cr.R.id.movies_page_layout_scrollView);
            searchLayout = rootView.findViewById(dream.cr.R.id.movies_page_layout_search);
            filterLayout = rootView.findViewById(dream.cr.R.id.movies_page_layout_filter);
            firstList = rootView.findViewById(dream.cr.R.id.movies_page_layout_first_list);
            secondList = rootView.findViewById(dream.cr.R.id.movies_page_layout_second_list);
            currentFirstNameText = rootView.findViewById(dream.cr.R.id.movies_page_layout_current_first_name);
            leftMenu = rootView.findViewById(dream.cr.R.id.movies_page_layout_left_menu);
            leanMenuList = rootView.findViewById(dream.cr.R.id.movies_page_layout_lean_menu);
            videoList = rootView.findViewById(dream.cr.R.id.movies_page_layout_lean_video_list);
            spinner = rootView.findViewById(dream.cr.R.id.movies_page_layout_spin);
            classSpinner = rootView.findViewById(dream.cr.R.id.movies_page_layout_class_spin);
            screenResultsRoot = rootView.findViewById(dream.cr.R.id.movies_page_layout_screen_results_root);
            screenResultsText = rootView.findViewById(dream.cr.R.id.movies_page_layout_screen_results);
            videoNumText = rootView.findViewById(dream.cr.R.id.movies_page_layout_video_num);
            ImageView vBgImage = rootView.findViewById(dream.cr.R.id.movies_page_layout_bg_v);
            Resources resources = getResources();
            spinner.setViewColor(resources.getColor(dream.cr.R.color.movies_page_kind_item_f_text_color));
            classSpinner.setViewColor(resources.getColor(dream.cr.R.color.movies_page_kind_item_f_text_color));
            leanMenuList.setVerticalSpacing((int) resources.getDimension(dream.cr.R.dimen.movies_page_lean_menu_vertical_spacing));
            int spacing = (int) resources.getDimension(dream.cr.R.dimen.movies_page_layout_first_list_vertical_spacing);
            firstList.setVerticalSpacing(spacing);
            // The value 3 is also hard-coded in VideoItemListener's key math (position / 3,
            // position % 3, (position + 1) % 3); change both together.
            videoList.setNumColumns(3);
            videoList.setVerticalSpacing((int) resources.getDimension(dream.cr.R.dimen.movies_page_video_item_vertical_spacing));
            // 视频列表只初始化一次阴影覆盖层与焦点高亮
            if (!videoPresenter.initialized) {
                // The flag is set before the setup, so a later view recreation skips this block
                // even though the presenter keeps the helper it built.
                videoPresenter.initialized = true;
                Context context = videoList.getContext();
                // An existing helper on the presenter is reused; only the first time builds one
                // from the presenter's dimmer, rounded-corner and shadow flags.
                if (videoPresenter.shadowHelper == null) {
                    ShadowOverlayHelper.Builder builder = new ShadowOverlayHelper.Builder();
                    builder.needsOverlay(videoPresenter.useFocusDimmer);
                    builder.needsRoundedCorner(videoPresenter.roundedCornersEnabled);
                    builder.needsShadow(videoPresenter.shadowEnabled);
                    // Z-order shadows are preferred only when the leanback system settings do not
                    // ask for static shadows.
                    builder.preferZOrder(!androidx.leanback.system.Settings.getInstance(context).preferStaticShadows());
                    builder.keepForegroundDrawable(false);
                    builder.options(ShadowOverlayHelper.Options.DEFAULT);
                    ShadowOverlayHelper helper = builder.build(context);
                    videoPresenter.shadowHelper = helper;
                    // A wrapper is created only when the helper needs one; otherwise shadowWrapper
                    // stays as it was and may be passed to setWrapper as null.
                    if (helper.needsWrapper()) {
                        videoPresenter.shadowWrapper = new androidx.leanback.widget.ItemBridgeAdapterShadowOverlayWrapper(helper);
                    }
                }
                videoItemBridge.setWrapper(videoPresenter.shadowWrapper);
                videoPresenter.shadowHelper.prepareParentForShadow(videoList);
                videoList.setFocusDrawingOrderEnabled(videoPresenter.shadowHelper.getShadowType() != 3);
                // Applies the presenter's zoom factor and dimmer as the focus highlight on each
                // grid item.
                androidx.leanback.widget.FocusHighlightHelper.setupBrowseItemFocusHighlight(videoItemBridge, videoPresenter.focusZoomFactor, videoPresenter.useFocusDimmer);
            }
            searchLayout.setOnClickListener(clickListener);
            searchLayout.setOnKeyListener(keyListener);
            filterLayout.setOnClickListener(clickListener);
            filterLayout.setOnKeyListener(keyListener);
            // Handles focus changes on the filter box with FocusChangeHandler in mode 2.
            filterLayout.setOnFocusChangeListener(new FocusChangeHandler(this, 2));

            // Posted so it runs after the first layout pass, when the scroll view and its children
            // have sizes.
            scrollView.post(new MoviesFocusRunnable(this, 0));
            videoList.addOnChildViewHolderSelectedListener(videoScrollListener);
        }

        // Runs on every call, outside the one-time block, so the header follows a firstKind that
        // FirstListListener may have changed since the view was built.
        currentFirstNameText.setText(firstKind.getUiName());
        // Any earlier delayed load is disposed first, so only the newest one delivers its result.
        if(loadDisposable!=null ){
            DisposableHelper.dispose(loadDisposable);
            loadDisposable=null;
        }
        // KindMenuLoader mode 5 emits on an io thread after 150 ms; mode 6 is the consumer, which
        // runs on the main thread.
        KindMenuLoader rxItemLoader = new KindMenuLoader(this,5);
        Observable rxObservable = Observable.create(rxItemLoader)
                .delay(150L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Errors go to RxJava's missing-error handler, which reports them through RxJavaPlugins
        // instead of handling them here.
        LambdaObserver observer = new LambdaObserver<>(new KindMenuLoader(this,6), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        rxObservable.subscribe(observer);
        loadDisposable = observer;

        if (lastClickedView != null) {
            // Posted on lastClickedView so it runs only after that view's next layout.
            lastClickedView.post(new MoviesFocusRunnable(this, 1));
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // isActive comes from BaseFragment and is set here and in onStart; this class never clears
        // it.
        isActive=true;
        ignoreSelection=false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the list listeners from reacting to selection callbacks while the fragment is not
        // in the foreground.
        ignoreSelection =true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes this fragment from the DataStack singleton before its subscriptions are torn
        // down.
        DataStack.getInstance().removeNode(MoviesFragment.this);
        if (loadDisposable != null) {
            DisposableHelper.dispose(loadDisposable);
            loadDisposable = null;
        }
        if (firstListDisposable != null) {
            firstListDisposable.dispose();
            firstListDisposable = null;
        }
        if (secondListDisposable != null) {
            secondListDisposable.dispose();
            secondListDisposable = null;
        }
        // Disposes the video and kind-search chains, so no callback touches the destroyed views.
        cancelVideoLoad();
        cancelKindLoad();
    }

    /**
     * Called from a filter click. It returns the page to "no second-level kind": the index becomes
     * -1, secondKind and the last focused kind view get status 2, the results header is hidden,
     * the quick menu is shown, and the grid reloads from page state zero.
     */
    public void clearSecondSelection() {
        selectedSecondIndex.set(-1);
        if (secondKind != null) {
            secondKind.setStatus(2);
        }
        // 重置当前聚焦视图的 UI 状态
        if (focusedKindView != null) {
            ViewHolderHelper.changeKindStatusForViewTag(focusedKindView, 2);
            final SecondKindPresenter.ItemHolder holder = (SecondKindPresenter.ItemHolder) focusedKindView.getTag();
            if (holder != null) {
                holder.updateStatus(2, secondKindPresenter);
            }
        }
        // -1 in selectedSecondIndex is the condition VideoItemListener checks before it uses the
        // quick menu, so the menu is made visible here to match.
        screenResultsRoot.setVisibility(View.GONE);
        leanMenuList.setVisibility(View.VISIBLE);
        // 重新加载视频列表
        loadVideos(true);
    }

    /**
     * 隐藏当前显示的加载指示器
     */
    public void hideSpinners() {
        // The else branch means one call stops at most one spinner, the main one taking priority.
        if (spinner.getVisibility() == View.VISIBLE) {
            spinner.stopAnim();
            spinner.setVisibility(View.GONE);
        } else if (classSpinner.getVisibility() == View.VISIBLE) {
            classSpinner.stopAnim();
            classSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels both running loads before starting another, so results from an older query can never
     * land after newer ones. reset=true clears the grid and its counters and restarts the kind
     * search. reset=false appends the page in queryParams.pageNum.
     */
    public void loadVideos(boolean reset) {
        cancelVideoLoad();
        cancelKindLoad();
        // Started only when not already visible, so a repeated call does not restart the
        // animation.
        if (spinner.getVisibility() != View.VISIBLE) {
            spinner.setVisibility(View.VISIBLE);
            spinner.startAnim();
        }
        if (classSpinner.getVisibility() == View.VISIBLE) {
            classSpinner.setVisibility(View.GONE);
        }
        if (reset) {
            // Detaching the adapter empties the grid at once while the new first page loads.
            videoList.setAdapter(null);
            cancelKindLoad();
            // Clearing both texts means stale counts are never shown over a grid that is being
            // replaced.
            screenResultsText.setText("");
            videoNumText.setText("");
            KindMenuLoader rxItemLoader = new KindMenuLoader(this,7);

            // KindMenuLoader mode 7 runs on io, and TextConsumer gets its result on the main
            // thread; the disposable is kept in searchDisposable so cancelKindLoad can stop it.
            searchDisposable = Observable.create(rxItemLoader)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TextConsumer(this));
        }

        // The reset flag is passed both to the source, which emits the SearchParams to use, and to
        // the onNext consumer.
        VodKindLoader rxItemLoader = new VodKindLoader(this,reset);

        videoDisposable = Observable.create(rxItemLoader)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function() {
            @Override
            public Object apply(Object value) {
                // The source must emit a SearchParams; each one is turned into the observable from
                // VodTagHelper.scanMovies, and flatMap merges its results into the chain.
                SearchParams params = (SearchParams) value;
                return VodTagHelper.getInstance()
                        .scanMovies(UpdateChecker.getInstance(), MoviesFragment.this.getContext(), params);
            }
        })
                .delay(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VodKindLoader(this,reset),new KindMenuLoader(this,2));
    }

    /**
     * Rebuilds the query from scratch: reset() first, then fixed method, page, exclusivity, sort
     * by update time, search mode 0, and a page size read from an integer resource; onCreate calls
     * it once.
     */
    public void setupVideoQuery() {
        queryParams.reset();
        queryParams.method = "1-1-33";
        queryParams.uiPage = "MoviesPage";
        queryParams.exclusive = true;
        queryParams.sortBy = SortTypeSet.TIME_UPDATE;
        queryParams.pageSize = getResources().getInteger(dream.cr.R.integer.video_item_count_in_page);
        queryParams.searchMode=0;
    }

    /**
     * Nulling after dispose matters: VideoItemListener treats a null or disposed videoDisposable
     * as "no load running" and only then allows paging.
     */
    public void cancelVideoLoad() {
        if (videoDisposable != null) {
            videoDisposable.dispose();
            videoDisposable = null;
        }
    }

    /**
     * Disposes the kind-search chain started by a reset in loadVideos; it is safe to call when
     * nothing is running.
     */
    public void cancelKindLoad() {
        if (searchDisposable != null) {
            searchDisposable.dispose();
            searchDisposable = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Everything built here is read by onCreateView, so this must complete before the view is
        // created.
        super.onCreate(savedInstanceState);
        final Context context = getContext();
        focusMover = new EdgeAnimator(14);
        firstKindPresenter = new FirstKindPresenter(context);
        firstKindAdapter = new androidx.leanback.widget.ArrayObjectAdapter(firstKindPresenter);
        firstKindBridge = new ItemBridgeAdapter(firstKindAdapter);

        secondKindPresenter = new SecondKindPresenter(context);
        filterPresenter = new FilterPresenter(context);
        // KindPresenterSelector is built with argument 1 and picks the presenter for each
        // second-list item.
        secondKindAdapter = new androidx.leanback.widget.ArrayObjectAdapter(new KindPresenterSelector(1));
        secondKindBridge = new ItemBridgeAdapter(secondKindAdapter);
        //左侧快捷菜单
        LeanMenuPresenter leanMenuPresenter = new LeanMenuPresenter(context);
        leanMenuAdapter = new androidx.leanback.widget.ArrayObjectAdapter(leanMenuPresenter);
        leanMenuBridge = new ItemBridgeAdapter(leanMenuAdapter);

        menuPresenter = new MenuKindPresenter(context);

        videoPresenter = new MovieGridPresenter(context);
        videoAdapter = new androidx.leanback.widget.ArrayObjectAdapter(videoPresenter);
        // Grid bridge built around videoPresenter and then given videoAdapter as its data.
        videoItemBridge = new MovieGridPresenter.GridAdapter(videoPresenter);
        videoItemBridge.setAdapter(videoAdapter);
        videoPresenter.addListener(new VideoItemListener(this));
        videoScrollListener = new VideoScrollListener(this);
        LeanMenuListener leanMenuListener = new LeanMenuListener(this);
        menuPresenter.addListener(leanMenuListener);
        firstListListener = new FirstListListener(this);
        // One SecondListListener instance is registered on both secondKindPresenter and
        // filterPresenter, so both lists write the same selectedSecondIndex and secondKind.
        kindListener = new SecondListListener(this);
        firstKindPresenter.addListener(firstListListener);
        secondKindPresenter.addListener(kindListener);
        filterPresenter.addListener(kindListener);
        keyListener=new MenuKeyListener(this);
        clickListener = new MenuClickListener(this);
        queryParams = new SearchParams();
        // queryParams must exist before setupVideoQuery, which calls reset() on it.
        setupVideoQuery();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks the fragment active again whenever it is started.
        isActive = true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Handles grid clicks and the D-pad at the edges of the three-column grid: it opens details,
     * moves focus out at the top and left, bounces at the right, and loads the next page near the
     * bottom.
     */
    public static final class VideoItemListener implements OnAdapterItemListener {
        public MoviesFragment fragment;

        public VideoItemListener(MoviesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(View itemView, int position) {
            if (fragment == null) {
                return;
            }
            // position comes from the adapter callback and is expected to index videoAdapter.
            final VodMovie videoItem = (VodMovie) fragment.videoAdapter.get(position);
            int firstPos = fragment.selectedFirstIndex.get();
            // The bounds check skips the remark when no first-level kind is selected (index -1) or
            // the index is stale.
            if (firstPos >= 0 && firstPos < fragment.firstKindAdapter.size()) {
                final VodKind firstKind = (VodKind) fragment.firstKindAdapter.get(firstPos);
                videoItem.addReMark(firstKind.getName());
            }
            ((BaseActivity) fragment.getActivity()).changeFragmentAnim(new MovieDetailsFragment(videoItem));
            // The grid is remembered so that the next onCreateView posts the focus runnable on it
            // after the details page returns.
            fragment.lastClickedView = fragment.videoList;
        }

        @Override
        public void onItemLongClick(View v, int pos) {
        }

        @Override
        public void onItemSelected(View v, int position) {
        }

        @Override
        public void onItemKeyCode(View v, int keyCode, KeyEvent event, int position) {
            // With three columns, position 7 gives row 2 (positions 6 to 8).
            int row = position / 3;
            if (fragment == null) {
                return;
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Positions 0 to 2 are the top row, so UP leaves the grid here.
                    if (position < 3) {
                        fragment.videoPresenter.focusMovedOut=true;
                        if (fragment.selectedSecondIndex.get() == -1) {
                            // With no second-level kind chosen, focus goes to the last quick-menu
                            // row; if that row is not laid out, findViewHolderForAdapterPosition
                            // returns null and nothing is posted.
                            int lastPos = fragment.leanMenuList.getLayoutManager().getItemCount();
                            if (lastPos > 0) {
                                ItemBridgeAdapter.ViewHolder viewHolder
                                        = (ItemBridgeAdapter.ViewHolder) fragment.leanMenuList.findViewHolderForAdapterPosition(lastPos - 1);
                                if (viewHolder != null) {
                                    LeanMenuPresenter.RowHolder leanHolder = (LeanMenuPresenter.RowHolder) viewHolder.getViewHolder();
                                    leanHolder.contentView.post(new DispatchRunnable(leanHolder, 18));
                                }
                            }
                        } else {
                           fragment.filterLayout.requestFocus();
                        }
                    }
                    // Rows 0 and 1 restore the header: results text hidden, and the quick menu
                    // shown again only when no second-level kind is selected.
                    if (row <= 1) {
                        fragment.screenResultsRoot.setVisibility(View.GONE);
                        if(fragment.selectedSecondIndex.get()==-1) {
                            fragment.leanMenuList.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Positions 0, 3, 6… are the left column, so LEFT leaves the grid.
                    if (position % 3 == 0) {
                        int which = fragment.selectedSecondIndex.get();
                        fragment.scrollView.setIgoreKeyEvent(true);
                        fragment.videoPresenter.focusMovedOut=true;
                        if (fragment.selectedSecondIndex.get() == -1) {
                            fragment.focusOnFilter = true;
                            fragment.filterLayout.requestFocus();
                        } else if(fragment.firstKind.getArea().isEmpty()){
                            fragment.filterLayout.requestFocus();
                        }else{
                            // Otherwise the last focused second-list item is reset to status 2 and
                            // a DispatchRunnable in mode 19 is posted; nothing happens if no item
                            // was focused.
                            final View lastFocusedView = fragment.focusedKindView;
                            if (lastFocusedView != null) {
                                final VodKind kind = (VodKind) lastFocusedView.getTag(dream.cr.R.id.vh_data);
                                if (kind != null) {
                                    kind.setStatus(2);
                                }
                                v.post(new DispatchRunnable(this, 19));
                            }
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Positions 2, 5, 8… are the right column; there is nothing to the right, so
                    // the item bounces.
                    if ((position + 1) % 3 == 0) {
                        fragment.focusMover.bounceHorizontal(v);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Positions 0 to 3 (the top row plus the first cell of row 1) swap the quick
                    // menu for the results header; break here skips the paging check.
                    if (position <= 3) {
                        fragment.leanMenuList.setVisibility(View.GONE);
                        fragment.screenResultsRoot.setVisibility(View.VISIBLE);
                        break;
                    }
                    // Paging starts only when no video load is in flight, so quick repeated DOWN
                    // presses cannot request the same page twice.
                    if ((fragment.videoDisposable == null || fragment.videoDisposable.isDisposed())) {
                        final SearchParams params = fragment.queryParams;
                        int page = params.pageNum;
                        int lastPage = params.pageCount;
                        // Paging waits until focus is near the end: with rowCount 5, row 3 gives 5
                        // − 3 = 2 and stops here, while row 4 gives 1 and goes on.
                        if (fragment.rowCount.get() - row > 1) {
                            break;
                        }
                        int nextPage = page + 1;
                        // Past the last page nothing is loaded and edge feedback is given instead.
                        // For example, pageNum 4 with pageCount 4 stops here.
                        if (nextPage > lastPage) {
                            fragment.focusMover.bounceVertical(v);
                        } else {
                            // pageNum is advanced before loadVideos(false), which appends that
                            // page instead of clearing the grid.
                            params.pageNum = nextPage;
                            fragment.loadVideos(false);
                        }
                    }
                    break;
            }
        }
    }

    public static final class VideoScrollListener extends androidx.leanback.widget.OnChildViewHolderSelectedListener {
        public MoviesFragment fragment;

        public VideoScrollListener(MoviesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int selectedPosition, int xPosition) {
            if (fragment == null) {
                return;
            }
            // Position is zero-based, so the first item with totalCount 120 shows "1/120".
            fragment.videoNumText.setText((selectedPosition + 1) + "/" + fragment.queryParams.totalCount);
        }
    }

    /**
     * Handles clicks and edge keys in the quick-menu rows; a click moves that row's selection and
     * reloads the grid.
     */
    public static final class LeanMenuListener implements OnAdapterItemListener {
        public MoviesFragment fragment;

        public LeanMenuListener(MoviesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(View main, int position) {
            if (fragment == null) {
                return;
            }
            // head is the row, in the outer list, that holds the clicked item; a negative value
            // means no row is selected, and the click is ignored.
            final int head = fragment.leanMenuList.getSelectedPosition();
            if (head < 0) {
                return;
            }
            final androidx.leanback.widget.ArrayObjectAdapter adapter = (androidx.leanback.widget.ArrayObjectAdapter) fragment.leanMenuAdapter.get(head);
            // SparseIntArray.get returns 0 for a row that has no entry yet, so the first click in
            // a row treats item 0 as the previous selection.
            final int offset = fragment.selectedMenuPositions.get(head);
            final VodKind lastSelected = (VodKind) adapter.get(offset);

            // Status 2 clears the previous item's selected look and status 0 marks the new one.
            lastSelected.setStatus(2);
            lastSelected.toString();
            final VodKind selectedKind = (VodKind) main.getTag(dream.cr.R.id.vh_data);
            selectedKind.setStatus(0);
            selectedKind.toString();
            // main must sit directly in a RecyclerView; both the old and new offsets are refreshed
            // so both items redraw with their new status.
            RecyclerView.Adapter wrapper = ((RecyclerView) main.getParent()).getAdapter();
            if (wrapper != null) {
                wrapper.notifyItemChanged(offset);
                wrapper.notifyItemChanged(position);
            }
            fragment.selectedKinds.setValueAt(head, selectedKind);
            fragment.selectedMenuPositions.put(head, position);
            // The new choice only affects results after this full reset reload.
            fragment.loadVideos(true);
        }

        @Override
        public void onItemLongClick(View v, int pos) {
        }

        @Override
        public void onItemSelected(View v, int position) {
        }

        @Override
        public void onItemKeyCode(View v, int keyCode, KeyEvent key, int position) {
            if (fragment == null) {
                return;
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // UP from the top row goes to the search box.
                    if (fragment.leanMenuList.getSelectedPosition() == 0) {
                        fragment.searchLayout.requestFocus();
                        fragment.menuPresenter.focusMovedOut=true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // LEFT from the first item of a row goes to the filter box.
                    if (position == 0) {
                        fragment.filterLayout.requestFocus();
                        fragment.menuPresenter.focusMovedOut=true;
                    }
                    break;
            }
        }
    }

    /**
     * Reacts to selection in the first-level list by switching firstKind and reloading the
     * dependent lists; its key handler moves focus to the second list or the filter.
     */
    public static final class FirstListListener implements OnAdapterItemListener {
        public MoviesFragment fragment;

        public FirstListListener(MoviesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(View v, int position) {
        }

        @Override
        public void onItemLongClick(View v, int pos) {
        }

        @Override
        public void onItemSelected(View view, int pos) {
            // Nothing happens while paused (ignoreSelection), so focus restoration during resume
            // cannot trigger reloads.
            if (fragment == null || fragment.ignoreSelection) {
                return;
            }
            // Reselecting the current position from a view is ignored; a null view skips this
            // check and forces a full reselect.
            if (null != view && fragment.selectedFirstIndex.get() == pos) {
                return;
            }
            fragment.selectedFirstIndex.set(pos);
            fragment.firstKind = (VodKind) fragment.firstKindAdapter.get(pos);
            fragment.currentFirstNameText.setText(fragment.firstKind.getUiName());
            if (null != view) {
                // Only a selection that comes with a view clears secondKind; a call with a null
                // view keeps the second kind already set.
                fragment.secondKind = null;
            }
            if (fragment.secondListDisposable != null) {
                fragment.secondListDisposable.dispose();
                fragment.secondListDisposable = null;
            }
            // The quick menu is detached before its reload, so old rows are not shown for the new
            // first kind.
            fragment.leanMenuList.setAdapter(null);
            // KindMenuLoader mode 3 produces the data on io and mode 4 consumes it on the main
            // thread; this chain is tracked in secondListDisposable.
            KindMenuLoader rxItemLoader = new KindMenuLoader(fragment, 3);
            fragment.secondListDisposable = Observable.create(rxItemLoader)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new KindMenuLoader(fragment, 4));

            if (fragment.firstListDisposable != null) {
                fragment.firstListDisposable.dispose();
                fragment.firstListDisposable = null;
            }
            // Mode 0 produces and mode 1 consumes; this chain is tracked separately in
            // firstListDisposable and replaced the same way.
            KindMenuLoader rxItemLoader2 = new KindMenuLoader(fragment, 0);
            fragment.firstListDisposable = Observable.create(rxItemLoader2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new KindMenuLoader(fragment, 1));
        }

        @Override
        public void onItemKeyCode(View view, int keyCode, KeyEvent key, int position) {
            if (fragment == null) {
                return;
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // DOWN within the list clears the item's highlight (status 2) as focus moves
                    // on.
                    ViewHolderHelper.changeKindStatusForViewTag(view, 2);
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // The first item has nothing above it, so UP bounces.
                    if (0 == position) {
                        fragment.focusMover.bounceVertical(view);
                        fragment.firstKindPresenter.focusMovedOut = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // RIGHT marks this item selected (status 0), shows the left menu and scrolls
                    // fully right before focus moves.
                    ViewHolderHelper.changeKindStatusForViewTag(view, 0);
                    fragment.leftMenu.setVisibility(View.VISIBLE);
                    fragment.scrollView.fullScroll(View.FOCUS_RIGHT);
                    // With an empty area there is no second list, so focus goes to the filter box;
                    // otherwise it goes to the second list, and grid descendants are allowed to
                    // take focus.
                    if (fragment.firstKind.getArea().isEmpty()) {
                        fragment.filterLayout.requestFocus();
                    } else {
                        fragment.secondList.requestFocus();
                        fragment.videoList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    }
                    fragment.firstKindPresenter.focusMovedOut = true;
                    break;
            }
        }
    }

    /**
     * Shared by the second-level kind list and the filter list; a selection or click sets the
     * second-level kind and reloads the grid from scratch.
     */
    public static final class SecondListListener implements OnAdapterItemListener {
        public MoviesFragment fragment;

        public SecondListListener(MoviesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(View view, int position) {
            // A click follows the same path as a selection, so a click on the current item is
            // ignored unless view is null.
            onItemSelected(view, position);
        }

        @Override
        public void onItemLongClick(View v, int pos) {
        }

        @Override
        public void onItemSelected(View view, int position) {
            if (fragment == null || fragment.ignoreSelection) {
                return;
            }
            // Acts only on a change of position; a null view forces the reload even for the same
            // position.
            if (view == null || fragment.selectedSecondIndex.get() != position) {
                fragment.selectedSecondIndex.set(position);
                // A negative position clears secondKind without reading the adapter.
                fragment.secondKind = position < 0 ? null : (VodKind) fragment.secondKindAdapter.get(position);
                fragment.focusedKindView = view;
                fragment.screenResultsRoot.setVisibility(View.GONE);
                // Choosing a second-level kind hides both the quick menu and the results header.
                fragment.leanMenuList.setVisibility(View.GONE);
                fragment.loadVideos(true);
            }
        }

        @Override
        public void onItemKeyCode(View view, int keyCode, KeyEvent key, int position) {
            if (fragment == null) {
                return;
            }
            //记录聚焦
            fragment.focusedKindView = view;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // UP from the first item resets its status and holder display to 2 and moves
                    // focus to the filter box.
                    if (0 == position) {
                        ViewHolderHelper.changeKindStatusForViewTag(view, 2);
                        final SecondKindPresenter.ItemHolder holder = (SecondKindPresenter.ItemHolder) view.getTag();
                        if (holder != null) {
                            holder.updateStatus(2,fragment.secondKindPresenter);
                        }
                        fragment.filterLayout.requestFocus();
                        fragment.secondKindPresenter.focusMovedOut = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    ViewHolderHelper.changeKindStatusForViewTag(view, 2);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    fragment.scrollView.setIgoreKeyEvent(true);
                    // Focus moves to the grid only when it has items; with an empty grid the item
                    // keeps focus.
                    if (fragment.videoAdapter.size() > 0) {
                        ViewHolderHelper.changeKindStatusForViewTag(view, 0);
                        fragment.videoList.requestFocus();
                        fragment.secondKindPresenter.focusMovedOut = true;
                    }
                    break;
            }
        }
    }

    /**
     * Attached to both searchLayout and filterLayout; it tells them apart by comparing v with each
     * field.
     */
    public static final class MenuKeyListener implements View.OnKeyListener {
        public MoviesFragment fragment;

        public MenuKeyListener(MoviesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN is handled, so each press acts once and key-up events fall through.
            if (fragment == null || event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (fragment.searchLayout == v) {
                        fragment.focusOnFilter = true;
                        // Focus moves from search to filter through a posted FocusRequestTask in
                        // mode 0, which runs after the current key event.
                        fragment.filterLayout.post(new FocusRequestTask(this,0));
                    } else if (fragment.filterLayout==v) {
                        // An empty area means nothing lies below the filter, so the key bounces
                        // and is consumed.
                        if (fragment.firstKind.getArea().isEmpty()) {
                            fragment.focusMover.bounceVertical(fragment.filterLayout);
                            return true;
                        }else{
                            // Before focus moves into the second list, the current second kind and
                            // the last focused item are reset to status 2; FocusRequestTask mode 1
                            // is posted on secondList.
                            VodKind sk = fragment.secondKind;
                            if (sk != null) {
                                sk.setStatus(2);
                            }
                            final View lastFocusedView = fragment.focusedKindView;
                            if (lastFocusedView != null) {
                                ViewHolderHelper.changeKindStatusForViewTag(lastFocusedView, 2);
                            }
                            fragment.secondList.post(new FocusRequestTask(this,1));
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (fragment.searchLayout ==v) {
                        // Search is the top item, so UP bounces and is consumed.
                        fragment.focusMover.bounceVertical(fragment.searchLayout);
                        return true;
                    } else if (fragment.filterLayout==v) {
                        // UP from the filter shows a hint toast and posts FocusRequestTask mode 2
                        // on searchLayout.
                        Toast.makeText(fragment.getContext(), dream.cr.R.string.movies_page_enter_search_tip, Toast.LENGTH_SHORT).show();
                        fragment.searchLayout.post(new FocusRequestTask(this,2));
                        return true;
                    }
                    break;
            }
            // Unhandled keys return false, so the default focus search still runs.
            return false;
        }
    }

    /**
     * Shared click handler for the search and filter boxes, told apart by view id.
     */
    public static final class MenuClickListener implements View.OnClickListener {
        public MoviesFragment fragment;

        public MenuClickListener(MoviesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            if (fragment == null) {
                return;
            }
            final int viewId = view.getId();
            // Recorded before acting, so the next onCreateView posts the focus runnable on the
            // clicked box.
            fragment.lastClickedView = view;
            if (dream.cr.R.id.movies_page_layout_search == viewId) {
                // The search box passes the view's context to ObjectCopier.open.
                ObjectCopier.open(view.getContext());
            } else if (dream.cr.R.id.movies_page_layout_filter == viewId) {
                // The filter box drops any second-level choice and reloads the full grid.
                fragment.clearSecondSelection();
            }
        }
    }

}
