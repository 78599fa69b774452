/*
 * Shows a history tab (type 1) and a collect tab (type 2) above a three-column grid of VodMovie
 * items. Focusing or clicking a tab sets tabType and calls loadTab, which disposes the earlier
 * load and runs HistoryListSource on the computation scheduler; HistoryAdapterSetter then gets the
 * result on the main thread. The nested listeners each hold a back-reference that onRelease
 * clears, and each checks it for null so that late view events do nothing. "fav_history" fragment
 * results and item long clicks start further Rx work whose disposables are kept in fields.
 * onCreate must run before onCreateView, because it builds the presenter, adapter and listeners
 * that the view setup attaches.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ItemBridgeAdapterShadowOverlayWrapper;
import androidx.leanback.widget.ShadowOverlayHelper;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.models.vod.base.BaseActivity;
import com.prinolix.db.datas.VodMovie;

import dream.cr.R;

import anim.EdgeAnimator;
import expression.DisplayUtils;
import presenters.MovieGridPresenter;
import model.BaseFragment;
import util.ObjectCopier;
import valrilia.DataStack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 收藏与播放历史页面
 */
public final class FavHistoryFragment extends BaseFragment {
    /**
     * Selected tab, 1 for history and 2 for collect. Any other value makes updateTabColor and the
     * first focus choice do nothing.
     */
    public int tabType;
    public MovieGridPresenter presenter;
    public VerticalGridView gridView;
    public TextView historyView;
    public TextView collectView;
    public FocusChangeListener focusListener;
    public SelectionListener selectionListener;
    /**
     * Items currently shown in the grid. It is null until a load has set it, so every listener
     * checks it before reading.
     */
    public ArrayObjectAdapter adapter;
    /**
     * True while suspended, so tab focus changes do not start loads. It is cleared again in onResume().
     */
    public boolean ignoreFocus;
    /**
     * View that gets focus again when the view is shown. This is a tab at first, and the grid once
     * SelectionListener has seen an item selected.
     */
    public View focusedView;
    /**
     * -1 is the ARGB int for opaque white. It is used for a tab that has focus or was just left by
     * a click.
     */
    public int normalColor = -1;
    /**
     * Resolved in onCreate from R.color.gradient_purple with the context theme.
     * updateTabColor(false) paints the current tab with it.
     */
    public int focusedColor;
    /**
     * Grid adapter built over the presenter in onCreate. onCreateView gives it the shadow wrapper
     * and sets it on the grid.
     */
    public MovieGridPresenter.GridAdapter adapterWrapper;
    public EdgeAnimator navigator;
    /**
     * Subscription of the latest long-click delete. A new long click disposes it before starting
     * another.
     */
    public LambdaObserver longClickDisposable;
    public TabClickListener tabClickListener;
    public MovieItemListener itemListener;
    public ArrowKeyListener keyListener;
    /**
     * Subscription of the running tab load. It is replaced by loadTab and disposed in onSuspend.
     */
    public Disposable loadDisposable;
    /**
     * Maps a movie's VodId to the grid position where it was last selected.
     */
    public ArrayMap<Integer, Integer> positions = new ArrayMap<>();
    /**
     * On DPAD_DOWN an item bounces when its position is at or past this index. For example, with
     * lastIndex 6, positions 6, 7 and 8 bounce.
     */
    public int lastIndex;
    /**
     * Subscription of the latest "fav_history" update, disposed before each new one and in
     * onRelease.
     */
    public Disposable resultDisposable;
    /**
     * The list type shown in the grid (1 history, 2 collect), set by HistoryListSource.
     */
    public int currentKind;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fav_history_page_layout, container, false);
            historyView = rootView.findViewById(R.id.fav_history_page_history);
            collectView = rootView.findViewById(R.id.fav_history_page_collect);
            gridView = rootView.findViewById(R.id.fav_history_page_account_recycle);

            // These listeners come from onCreate, so they are attached only once, along with the
            // first view.
            historyView.setOnClickListener(tabClickListener);
            collectView.setOnClickListener(tabClickListener);
            historyView.setOnKeyListener(keyListener);
            collectView.setOnKeyListener(keyListener);
            historyView.setOnFocusChangeListener(focusListener);
            collectView.setOnFocusChangeListener(focusListener);

            MovieGridPresenter gridPresenter = presenter;
            VerticalGridView recyclerView = gridView;
            ItemBridgeAdapter wrapper = adapterWrapper;

            // One-time shadow and focus highlight setup of the grid
            if (!gridPresenter.initialized) {
                // The flag is kept on the presenter, so a presenter set up once is never wrapped
                // or highlighted again.
                gridPresenter.initialized = true;
                Context activity = recyclerView.getContext();
                if (gridPresenter.shadowHelper == null) {
                    ShadowOverlayHelper.Builder optionsBuilder = new ShadowOverlayHelper.Builder();
                    optionsBuilder.needsOverlay(gridPresenter.useFocusDimmer);
                    optionsBuilder.needsRoundedCorner(gridPresenter.roundedCornersEnabled);
                    optionsBuilder.needsShadow(gridPresenter.shadowEnabled);
                    // Z-order shadows are preferred unless the leanback system settings ask for
                    // static shadows.
                    optionsBuilder.preferZOrder(!androidx.leanback.system.Settings.getInstance(activity).preferStaticShadows());
                    optionsBuilder.keepForegroundDrawable(false);
                    optionsBuilder.options(ShadowOverlayHelper.Options.DEFAULT);
                    gridPresenter.shadowHelper = optionsBuilder.build(activity);
                    ShadowOverlayHelper options = gridPresenter.shadowHelper;
                    // A wrapper exists only when the helper needs one. Otherwise shadowWrapper
                    // stays null and the adapter below gets a null wrapper.
                    if (options.needsWrapper()) {
                        gridPresenter.shadowWrapper = new ItemBridgeAdapterShadowOverlayWrapper(options);
                    }
                }

                wrapper.setWrapper(gridPresenter.shadowWrapper);
                ShadowOverlayHelper options = gridPresenter.shadowHelper;
                options.prepareParentForShadow(recyclerView);
                recyclerView.setFocusDrawingOrderEnabled(options.getShadowType() != 3);
                FocusHighlightHelper.setupBrowseItemFocusHighlight(wrapper, gridPresenter.focusZoomFactor, gridPresenter.useFocusDimmer);
            }

            // MovieItemListener's edge checks use the same width of 3 (position % 3), so the two
            // must change together.
            gridView.setNumColumns(3);
            gridView.addOnChildViewHolderSelectedListener(selectionListener);
            Resources resources = getResources();
            gridView.setVerticalSpacing((int) resources.getDimension(R.dimen.fav_history_page_item_vertical_spacing));
            gridView.setAdapter(adapterWrapper);
        }

        // Runs on every call, also for a reused view, painting the current tab with focusedColor.
        updateTabColor(false);

        // On the first show the tab that gets focus follows tabType. With a type other than 1 or
        // 2, focusedView stays null and no focus is requested.
        if (focusedView == null) {
            int type = tabType;
            if (2 == type) {
                focusedView = collectView;
            } else if (1 == type) {
                focusedView = historyView;
            }
        }

        if (focusedView != null) {
            // Posted so the focus request runs after the view is attached and laid out. Mode 0 of
            // ViewRunnable requests focus on focusedView.
            focusedView.post(new ViewRunnable(this, 0));
        }

        rootView.post(new ViewRunnable(this, 1));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag that onSuspend set, so tab focus changes start loads again.
        ignoreFocus = false;
    }

    @Override
    public void onRelease() {
        // The DataStack node is removed first. Then the three subscriptions and all
        // back-references are dropped.
        DataStack.getInstance().removeNode(this);

        if (resultDisposable != null) {
            resultDisposable.dispose();
            resultDisposable = null;
        }

        if (longClickDisposable != null) {
            DisposableHelper.dispose(longClickDisposable);
            longClickDisposable = null;
        }

        // Clearing each listener's fragment field makes a late callback from a view that still
        // holds the listener return early.
        if (tabClickListener != null) {
            tabClickListener.fragment = null;
            tabClickListener = null;
        }

        if (keyListener != null) {
            keyListener.fragment = null;
            keyListener = null;
        }

        if (focusListener != null) {
            focusListener.fragment = null;
            focusListener = null;
        }

        if (selectionListener != null) {
            selectionListener.fragment = null;
            selectionListener = null;
        }

        // The presenter's handlers lose their owner and its listener list is emptied before the
        // fragment drops the presenter.
        MovieGridPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.listeners.clear();
            presenter.listeners = null;
            presenter.clickHandler.owner = null;
            presenter.clickHandler = null;
            presenter.keyHandler.owner = null;
            presenter.keyHandler = null;
            presenter.focusHandler.owner = null;
            presenter.focusHandler = null;
            this.presenter = null;
        }

        if (itemListener != null) {
            itemListener.fragment = null;
            itemListener = null;
        }
    }

    @Override
    public void onSuspend() {
        EdgeAnimator navigator = this.navigator;
        // navigator is created in onCreate(), so this assumes onCreate() has run. Pending bounces stop and any
        // in-flight list load is disposed.
        navigator.stopVertical();
        navigator.stopHorizontal();
        this.ignoreFocus = true;
        if (loadDisposable != null) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
    }

    /**
     * Paints only the current tab: true gives normalColor and false gives focusedColor. For
     * example, with tabType 2 and false, collectView gets focusedColor and historyView keeps its
     * color.
     */
    public void updateTabColor(boolean colorType) {
        int type = tabType;
        if (type != 1) {
            if (type == 2) {
                collectView.setTextColor(colorType ? normalColor : focusedColor);
            }
        } else {
            historyView.setTextColor(colorType ? normalColor : focusedColor);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();

        // navigator bounces item views that are at the grid's edges. onSuspend stops both its
        // directions.
        navigator = new EdgeAnimator(14);
        // itemListener is added to the presenter before the GridAdapter wraps it.
        itemListener = new MovieItemListener(this);
        presenter = new MovieGridPresenter(context);
        presenter.addListener(itemListener);
        adapterWrapper = new MovieGridPresenter.GridAdapter(presenter);
        tabClickListener = new TabClickListener(this);
        keyListener = new ArrowKeyListener(this);
        focusListener = new FocusChangeListener(this);
        focusedColor = getResources().getColor(R.color.gradient_purple, context.getTheme());
        selectionListener = new SelectionListener(this);

        // Each result disposes the previous update before starting a new one, so only the latest
        // bundle is applied. currentKind, the list shown, is read when the result arrives.
        getParentFragmentManager().setFragmentResultListener("fav_history", this, new androidx.fragment.app.FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle bundle) {
                int type = currentKind;
                if (resultDisposable != null) {
                    resultDisposable.dispose();
                    resultDisposable = null;
                }

                FavHistoryUpdater updater = new FavHistoryUpdater(FavHistoryFragment.this, type, bundle);
                // DisplayUtils takes each emitted value and ObjectCopier takes an error.
                // subscribeOn(mainThread) makes FavHistoryUpdater's work start on the main thread.
                resultDisposable = Observable.create(updater)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisplayUtils(), new ObjectCopier());
            }
        });
    }

    /**
     * tabType picks the tab that gets the first focus. The factories below pass 2 for collect and
     * 1 for history.
     */
    public FavHistoryFragment(int type) {
        tabType = type;
    }

    public static FavHistoryFragment newCollectInstance() {
        return new FavHistoryFragment(2);
    }

    public static FavHistoryFragment newHistoryInstance() {
        return new FavHistoryFragment(1);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Disposing the earlier load first keeps a slow result for the old tab from overwriting a
     * newer one. The list is built on the computation scheduler, and HistoryAdapterSetter gets it
     * on the main thread, with DisplayUtils taking errors.
     */
    public static void loadTab(FavHistoryFragment fragments, int type) {
        Disposable disposable = fragments.loadDisposable;
        if (disposable != null) {
            disposable.dispose();
            fragments.loadDisposable = null;
        }
        HistoryListSource source = new HistoryListSource(fragments, type);
        fragments.loadDisposable = Observable.create(source)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HistoryAdapterSetter(fragments), new DisplayUtils());
    }

    /**
     * On a DPAD_RIGHT press it repaints the current tab with focusedColor. It returns false, so
     * the normal focus move still happens.
     */
    public static final class ArrowKeyListener implements View.OnKeyListener {
        public FavHistoryFragment fragment;
        public ArrowKeyListener(FavHistoryFragment pageFragments) {
            this.fragment = pageFragments;
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            FavHistoryFragment pageFragments = this.fragment;

            if (pageFragments != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                pageFragments.updateTabColor(false);
            }
            return false;
        }
    }

    /**
     * Attached to both tabs. Losing focus does nothing, so only a gain of focus recolors or loads.
     */
    public static final class FocusChangeListener implements View.OnFocusChangeListener {
        public FavHistoryFragment fragment;
        public FocusChangeListener(FavHistoryFragment pageFragments) {
            this.fragment = pageFragments;
        }

        @Override
        public void onFocusChange(View view, boolean focused) {
            FavHistoryFragment host = this.fragment;
            // Ignored while suspended. When a tab gains focus it turns normalColor, becomes the
            // current tab and its list reloads.
            if (host != null && !host.ignoreFocus) {
                int id = view.getId();
                if (focused) {
                    host.focusedView = view;
                    ((TextView) view).setTextColor(host.normalColor);
                    // For a view with any other id, only focusedView and the color change and no
                    // load starts.
                    if (R.id.fav_history_page_history == id) {
                        host.tabType = 1;
                        FavHistoryFragment.loadTab(host, 1);
                    }  else if (R.id.fav_history_page_collect == id) {
                        host.tabType = 2;
                        FavHistoryFragment.loadTab(host, 2);
                    }
                }
            }
        }
    }

    /**
     * Records, per movie id, the position last selected in the grid. It also marks the grid as the
     * view to refocus.
     */
    public static final class SelectionListener extends androidx.leanback.widget.OnChildViewHolderSelectedListener {
        public FavHistoryFragment fragment;
        public SelectionListener(FavHistoryFragment pageFragments) {
            this.fragment = pageFragments;
        }
        @Override
        public void onChildViewHolderSelected(
                RecyclerView parent, RecyclerView.ViewHolder viewHolder, int position,
                int subposition)
        {
            FavHistoryFragment pageFragments = this.fragment;
            if (pageFragments != null) {
                ArrayObjectAdapter movieAdapter = pageFragments.adapter;
                if (movieAdapter != null) {

                    try {
                        // A position past the end is skipped. Any exception here, such as a failed
                        // cast, is dropped and nothing is recorded.
                        if (position < pageFragments.adapter.size()) {
                            VodMovie movie = (VodMovie) pageFragments.adapter.get(position);
                            pageFragments.positions.put(movie.getVodId(), position);
                            pageFragments.focusedView = pageFragments.gridView;
                        }
                    } catch (Exception ignore) {
                    }
                }
            }
        }

    }

    /**
     * Receives click, key and long-click events for grid items from the presenter.
     */
    public static final class MovieItemListener implements OnAdapterItemListener {
        public FavHistoryFragment fragment;
        public MovieItemListener(FavHistoryFragment pageFragments) {
            this.fragment = pageFragments;
        }

        @Override
        public void onItemClick(View view, int position) {
            FavHistoryFragment pageFragments = this.fragment;
            if (pageFragments != null) {
                ArrayObjectAdapter movieAdapter = pageFragments.adapter;
                if (movieAdapter != null) {
                    // The position indexes adapter directly. The host activity is cast to
                    // BaseActivity to switch to the details page.
                    VodMovie movie = (VodMovie) movieAdapter.get(position);
                    BaseActivity activity = (BaseActivity) pageFragments.getActivity();
                    activity.changeFragmentAnim(new MovieDetailsFragment(movie));
                }
            }
        }

        @Override
        public void onItemKeyCode(View view, int keyCode, KeyEvent keyEvent, int position) {
            FavHistoryFragment pageFragments = this.fragment;
            if (pageFragments == null) {
                return;
            }
            // With three columns, position 3 is in the left column (3 % 3 == 0) and position 5 is
            // in the right one ((5 + 1) % 3 == 0). UP bounces only at position 0. Keys are never
            // consumed here.
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (pageFragments.lastIndex <= position) {
                        pageFragments.navigator.bounceVertical(view);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (position % 3 == 0) {
                        // currentKind, the list actually shown, chooses the tab that takes focus,
                        // not tabType.
                        int type = pageFragments.currentKind;
                        if (2 == type) {
                            pageFragments.collectView.requestFocus();
                        }  else if (1 == type) {
                            pageFragments.historyView.requestFocus();
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if ((position + 1) % 3 == 0) {
                        pageFragments.navigator.bounceHorizontal(view);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (position <= 0) {
                        pageFragments.navigator.bounceVertical(view);
                    }
                    break;
            }

        }

        @Override
        public void onItemLongClick(View view, int position) {
            HistoryDeleteSubscriber subscriber;
            FavHistoryFragment pageFragments = this.fragment;
            if (pageFragments == null) {
                return;
            }
            // The movie and currentKind are read at the time of the long click. The earlier delete
            // is disposed before the new one is started on the main thread.
            VodMovie vodMovie = (VodMovie) pageFragments.adapter.get(position);
            int tabType = pageFragments.currentKind;
            subscriber = new HistoryDeleteSubscriber(pageFragments, tabType, position, vodMovie);

            LambdaObserver disposable = pageFragments.longClickDisposable;
            if (disposable != null) {
                DisposableHelper.dispose(disposable);
                pageFragments.longClickDisposable = null;
            }

            pageFragments.longClickDisposable = (LambdaObserver) Observable.create(subscriber)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }

        @Override
        public void onItemSelected(View view, int position) {
        }
    }
    /**
     * Attached to both tabs.
     */
    public static final class TabClickListener implements View.OnClickListener {
        public FavHistoryFragment fragment;
        public TabClickListener(FavHistoryFragment pageFragments) {
            fragment = pageFragments;
        }
        @Override
        public void onClick(View view) {
            FavHistoryFragment pageFragments = fragment;
            if (pageFragments == null) {
                return;
            }

            int id = view.getId();
            // Runs before tabType changes, so the tab being left is reset to normalColor.
            pageFragments.updateTabColor(true);
            if (R.id.fav_history_page_history == id) {
                pageFragments.tabType = 1;
                FavHistoryFragment.loadTab(pageFragments, 1);
            } else if (R.id.fav_history_page_collect == id) {
                pageFragments.tabType = 2;
                FavHistoryFragment.loadTab(pageFragments, 2);
            }
        }
    }


}
