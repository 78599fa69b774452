/*
 * Shows voice search results for a keyword in a three-column leanback grid, with a strip of kind
 * filter buttons. loadMovies builds an RxJava request that scans movies on the io scheduler and
 * hands the results to ScanCallback on the main thread, keeping the Disposable in pendingRequest.
 * ItemListener reacts to D-pad keys on grid items: up from the first row posts to the filter
 * strip, down from the last row loads the next page, and keys at the edges bounce. filterByKind
 * rebuilds the adapter from allMovies and recomputes rowCount and resultCount, which
 * ScrollSelectedListener reads for the position counter. The pending request is cancelled before
 * each new load and in onDestroy.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.system.Settings;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ItemBridgeAdapterShadowOverlayWrapper;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.ShadowOverlayHelper;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.ldoublem.loadingviewlib.view.LVCircularRing;
import com.rendara.listeners.OnAdapterItemListener;
import com.models.vod.base.BaseActivity;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.utils.ScanMoviesType;
import com.prinolix.utils.SearchSortTypeSet;
import com.prinolix.utils.VodTagHelper;

import anim.EdgeAnimator;
import app.startup.UpdateChecker;
import app.ui.actions.DispatchRunnable;
import expression.DisplayUtils;
import dream.cr.R;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import playback.handlers.ActionClickListener;
import model.BaseFragment;
import presenters.MovieGridPresenter;
import schema.SchemaLoader;
import valrilia.DataStack;
import valrilia.SearchParams;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class VoiceResultPage extends BaseFragment {
    
    public static final int DEFAULT_SELECTED = 0;
    
    /**
     * Held in an AtomicReference so search can swap the keyword that loadMovies shows in
     * resultsText.
     */
    public AtomicReference<String> keyword;
    /**
     * Set from the constructor flag and cleared on the next onResume.
     */
    public boolean needsReload;
    public VerticalGridView videoList;
    public LVCircularRing loadingView;
    public TextView resultsText;
    public TextView videoNumText;
    public SearchParams searchParams;
    public MovieGridPresenter presenter;
    public ArrayObjectAdapter listAdapter;
    public MovieGridPresenter.GridAdapter gridAdapter;
    public Disposable pendingRequest;
    public EdgeAnimator focusHelper;
    /**
     * Row count of the current filtered list, the ceiling of items over 3; the DPAD_DOWN handler
     * compares the focused row against it to decide when to page.
     */
    public AtomicInteger rowCount;
    /**
     * Unfiltered results that filterByKind copies into listAdapter, either whole or only the
     * movies whose type id matches the chosen tag.
     */
    public ArrayList allMovies;
    /**
     * Index of the selected filter child, set by selectFilter and reset to 0 on a new search.
     */
    public int selectedIndex;
    public LinearLayout filterLayout;
    /**
     * Item count of the list now shown; 0 makes the counter show 0/0.
     */
    public int resultCount;
    public String[] typeNames;
    public String[] typeIds;
    public ActionClickListener filterClickListener;
    public KeyNavigationListener filterKeyListener;
    public ScrollSelectedListener selectionListener;
    /**
     * When non-null, onCreateView posts a DispatchRunnable to this view; onItemClick sets it to
     * the grid before leaving.
     */
    public View focusView;

    public VoiceResultPage(String search, boolean calledFromWhisperUi) {
        this.rowCount = new AtomicInteger(0);
        this.allMovies = new ArrayList();
        this.selectedIndex = 0;
        this.resultCount = 0;
        this.keyword = new AtomicReference<String>(search);
        this.needsReload = calledFromWhisperUi;
    }

    /**
     * Builds the paging SearchParams and the adapter chain once per fragment instance: presenter
     * renders items, listAdapter holds them and gridAdapter bridges listAdapter to the grid. The
     * ItemListener is attached to the presenter, so key and click events from grid items reach
     * this fragment.
     */
    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        Context ctx = this.getContext();
        this.searchParams = new SearchParams();
        // reset runs before the assignments below, so its defaults apply only to fields not set
        // here.
        this.searchParams.reset();
        this.searchParams.uiPage = "VoiceResultPageEx";
        this.searchParams.method = "1-1-33";
        // Page size comes from a resource integer, so the items per request can follow the
        // resource configuration.
        this.searchParams.pageSize = this.getResources().getInteger(R.integer.search_video_item_count_in_page);
        this.searchParams.replaceOnAdd = true;
        this.searchParams.exclusive = true;
        this.searchParams.scanType = ScanMoviesType.SEARCH;
        this.searchParams.sortOrder = SearchSortTypeSet.TYPE_NAME_LEN_ASC;

        this.focusHelper = new EdgeAnimator(14);

        this.presenter = new MovieGridPresenter(ctx);
        this.listAdapter = new ArrayObjectAdapter(this.presenter);
        this.gridAdapter = new MovieGridPresenter.GridAdapter(this.presenter);
        this.gridAdapter.setAdapter(this.listAdapter);
        this.presenter.addListener(new ItemListener(this));
        this.selectionListener = new ScrollSelectedListener(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.inFocus = true;
    }

    /**
     * Views are inflated and wired only while rootView is null; later calls reuse the same tree,
     * grid and adapter, so results already loaded stay in place.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        if (this.rootView == null) {
            // Carrega o layout
            this.rootView = (ViewGroup)inflater.inflate(R.layout.voice_result_page_ex_layout, container, false);
            this.videoList = this.rootView.findViewById(R.id.voice_result_page_ex_lean_video_list_v);
            this.loadingView = this.rootView.findViewById(R.id.voice_result_page_ex_class_spin_v);
            this.resultsText = this.rootView.findViewById(R.id.voice_result_page_ex_screen_results_v);
            this.videoNumText = this.rootView.findViewById(R.id.voice_result_page_ex_video_num_v);
            this.filterLayout = this.rootView.findViewById(R.id.voice_result_page_ex_filter_ll);

            Resources res = this.getResources();
            this.typeIds = res.getStringArray(R.array.kind_type_id_arr);
            this.typeNames = res.getStringArray(R.array.kind_name_arr);

            this.filterClickListener = new ActionClickListener(this, 3);
            this.filterKeyListener = new KeyNavigationListener(this, 0);

            this.loadingView.setViewColor(res.getColor(R.color.movies_page_kind_item_f_text_color));
            // Three columns; ItemListener and filterByKind assume the same width in pos / 3, pos <
            // 3, (pos + 1) % 3 and size / 3, so changing it means changing all of them.
            this.videoList.setNumColumns(3);
            this.videoList.setVerticalSpacing((int)res.getDimension(R.dimen.movies_page_video_item_vertical_spacing));

            MovieGridPresenter presenter = this.presenter;
            VerticalGridView videoList = this.videoList;
            ItemBridgeAdapter gridAdapter = this.gridAdapter;
            // Shadow and focus highlight setup of the grid, done once per presenter
            if (!presenter.initialized) {
                presenter.initialized = true;
                Context context = videoList.getContext();
                // The helper is built once; overlay, shadow and corner flags come from the
                // presenter, and z-order shadows are used unless leanback Settings prefers static
                // ones.
                if (presenter.shadowHelper == null) {
                    ShadowOverlayHelper.Builder builder = new ShadowOverlayHelper.Builder();
                    builder.needsOverlay(presenter.useFocusDimmer);
                    builder.needsShadow(presenter.shadowEnabled);
                    builder.needsRoundedCorner(presenter.roundedCornersEnabled);
                    builder.preferZOrder(!Settings.getInstance(context).preferStaticShadows());
                    builder.keepForegroundDrawable(false);
                    builder.options(ShadowOverlayHelper.Options.DEFAULT);
                    ShadowOverlayHelper helper = builder.build(context);
                    presenter.shadowHelper = helper;
                    // A wrapper is made only when the helper needs one, so shadowWrapper may stay
                    // null and setWrapper then receives null.
                    if (helper.needsWrapper()) {
                        presenter.shadowWrapper = new ItemBridgeAdapterShadowOverlayWrapper(helper);
                    }
                }
                gridAdapter.setWrapper(presenter.shadowWrapper);
                presenter.shadowHelper.prepareParentForShadow(videoList);
                videoList.setFocusDrawingOrderEnabled(presenter.shadowHelper.getShadowType() != 3);
                // Focus zoom and dimming on grid items follow the presenter's focusZoomFactor and
                // useFocusDimmer.
                FocusHighlightHelper.setupBrowseItemFocusHighlight(gridAdapter, presenter.focusZoomFactor, presenter.useFocusDimmer);
            }
            // Added inside the rootView block, so the selection listener is registered once rather
            // than on every onCreateView.
            this.videoList.addOnChildViewHolderSelectedListener(this.selectionListener);
        }

        // Only an empty grid starts a fresh search, so a reused view keeps its loaded pages.
        if (this.gridAdapter.getItemCount() <= 0) {
            this.loadMovies(true);
        }

        View view = this.focusView;
        if (view != null) {
            // Posted to the view's queue, so it runs on the UI thread after this method returns.
            view.post(new DispatchRunnable(view, 14));
        }

        return this.rootView;
    }

    /**
     * Receives item events from MovieGridPresenter; pos is the adapter index in the three-column
     * grid, so pos / 3 is the row. Events are ignored when frag is null.
     */
    public static final class ItemListener implements OnAdapterItemListener {
        public VoiceResultPage frag;
        
        public ItemListener(VoiceResultPage page) { this.frag = page; }
        
        @Override
        public final void onItemKeyCode(View v, int keyCode, KeyEvent keyEvent, int pos) {
            if (this.frag == null) return;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // pos below 3 is the first row; the post to the filter strip happens only when
                    // it has at least one button.
                    if (pos < 3) {
                        ViewGroup layout = this.frag.filterLayout;
                        if (layout != null && layout.getChildCount() > 0) {
                            this.frag.filterLayout.post(new DispatchRunnable(this, 22));
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // A request that is neither null nor disposed blocks paging, so repeated
                    // presses cannot start overlapping loads; a cancelled request counts as idle
                    // because cancelRequest nulls the field.
                    Disposable request = this.frag.pendingRequest;
                    if ((request == null || request.isDisposed()) ? false : true) break;
                    // Load the next page once focus reaches the last row
                    int row = pos / 3;
                    SearchParams params = this.frag.searchParams;
                    int page = this.frag.searchParams.pageNum;
                    // Continues only from the last row: with 10 items rowCount is 4, so pos 9
                    // gives row 3 and 4 - 3 = 1 passes, while pos 6 gives row 2 and 4 - 2 = 2
                    // stops.
                    if (this.frag.rowCount.get() - row > 1) break;
                    // pageNum is advanced as the page cursor up to pageCount. Past the last page,
                    // the edge feedback is shown instead of a fetch.
                    if (++page <= this.frag.searchParams.pageCount) {
                        // The next page number is stored on the shared searchParams before
                        // loadMovies(false) starts the request.
                        params.pageNum = page;
                        this.frag.loadMovies(false);
                    } else {
                        this.frag.focusHelper.bounceVertical(v);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left bounces only at position 0.
                    if (pos == 0) {
                        this.frag.focusHelper.bounceHorizontal(v);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // (pos + 1) % 3 == 0 marks the rightmost column, so positions 2, 5 and 8
                    // bounce on right.
                    if ((pos + 1) % 3 == 0) {
                        this.frag.focusHelper.bounceHorizontal(v);
                    }
                    break;
            }
        }
        
        @Override
        public final void onItemClick(View v, int pos) {
            if (this.frag == null) return;
            // pos indexes listAdapter, which holds the filtered list, so the movie matches the
            // clicked cell.
            VodMovie m = (VodMovie) this.frag.listAdapter.get(pos);
            MovieDetailsFragment fragment = new MovieDetailsFragment(m);
            ((BaseActivity) this.frag.getActivity()).changeFragmentAnim(fragment);
            // Remembered so onCreateView posts to the grid when this fragment's view is created
            // again.
            this.frag.focusView = this.frag.videoList;
        }
        
        @Override
        public final void onItemLongClick(View v, int pos) {}
        @Override
        public final void onItemSelected(View v, int pos) {}
    }

    /**
     * Updates the counter when grid selection changes; the third argument is the adapter position
     * leanback passes, so selecting position 4 of 10 results shows 5/10.
     */
    public static final class ScrollSelectedListener extends OnChildViewHolderSelectedListener {
        public VoiceResultPage frag;
        
        public ScrollSelectedListener(VoiceResultPage page) { this.frag = page; }
        
        @Override
        public final void onChildViewHolderSelected(RecyclerView view, RecyclerView.ViewHolder holder, int row, int col) {
            if (this.frag == null) return;
            int total = this.frag.resultCount;
            if (total <= 0) {
                this.frag.videoNumText.setText("0/0");
            } else {
                this.frag.videoNumText.setText((row + 1) + "/" + total);
            }
        }
    }

    /**
     * Indexes outside the filter strip are ignored; otherwise only the chosen child is marked
     * selected and the grid is refiltered. With 4 buttons, index 4 does nothing and index 2
     * selects the third.
     */
    public final void selectFilter(int index) {
        if (index >= 0 && index < this.filterLayout.getChildCount()) {
            this.selectedIndex = index;
            for (int i = 0; i < this.filterLayout.getChildCount(); i++) {
                this.filterLayout.getChildAt(i).setSelected(i == index);
            }
            this.filterByKind(index);
        }
    }

    public final void filterByKind(int filterIndex) {
        if (filterIndex < 0 || filterIndex >= this.filterLayout.getChildCount()) return;
        View child = this.filterLayout.getChildAt(filterIndex);
        // Tags set by addFilterItem are Integers; any other tag is parsed from its string form.
        Object tag = child.getTag();
        int typeId;
        if (tag instanceof Integer) {
            typeId = ((Integer) tag).intValue();
        } else {
            typeId = Integer.parseInt(tag.toString());
        }

        ArrayList list = new ArrayList();
        // -1 selects every kind
        if (typeId == -1) {
            list.addAll(this.allMovies);
        } else {
            // Movie type ids are compared as strings, so the int tag is turned into text first.
            String targetId = String.valueOf(typeId);
            for (Object mobj : this.allMovies) {
                VodMovie m = (VodMovie) mobj;
                if (targetId.equals(m.getTypeId())) {
                    list.add(m);
                }
            }
        }

        // The adapter is cleared, refilled and set on the grid again, since a new search in
        // loadMovies detaches it with setAdapter(null).
        this.listAdapter.clear();
        this.listAdapter.addAll(0, list);
        this.videoList.setAdapter(this.gridAdapter);

        // Ceiling of size / 3: 7 movies give 2 full rows plus 1 partial row, so 3.
        this.rowCount.set(list.size() / 3);
        if (list.size() % 3 != 0) {
            this.rowCount.incrementAndGet();
        }
        this.resultCount = list.size();
        if (this.resultCount > 0) {
            this.videoNumText.setText(SchemaLoader.startBuilder("1/").append(this.resultCount).toString());
        } else {
            this.videoNumText.setText("0/0");
        }
    }

    /**
     * Inflated with filterLayout as parent but not attached, so getLayoutParams returns
     * LinearLayout params that the cast accepts; the view is added by hand after its 20 dp left
     * margin is set. The Integer tag is what filterByKind reads.
     */
    public final void addFilterItem(LayoutInflater inflater, String label, int typeId) {
        TextView tv = (TextView)inflater.inflate(R.layout.voice_kind_filter_presenter_item, this.filterLayout, false);
        tv.setText(label);
        tv.setTag(Integer.valueOf(typeId));
        tv.setOnClickListener(this.filterClickListener);
        tv.setOnKeyListener(this.filterKeyListener);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tv.getLayoutParams();
        lp.leftMargin = DisplayUtils.dpToPx(20.0F);
        tv.setLayoutParams(lp);
        this.filterLayout.addView(tv);
    }

    /**
     * Cancels any running request first so only the newest one delivers results; the spinner
     * starts only if not already visible, so repeated loads do not restart its animation.
     */
    public final void loadMovies(boolean isNewSearch) {
        this.cancelRequest();
        if (this.loadingView.getVisibility() != View.VISIBLE) {
            this.loadingView.setVisibility(View.VISIBLE);
            this.loadingView.startAnim();
        }

        // A new search clears the grid and restarts paging at pageNum 1. Paging calls keep the
        // adapter so that new pages append below the focused row.
        if (isNewSearch) {
            this.resultsText.setText(this.keyword.get());
            this.videoList.setAdapter(null);
            this.searchParams.pageNum = 1;
            this.selectedIndex = 0;
        }

        // ScanCallback serves both as the source, whose emitted value flatMap casts to
        // SearchParams, and as the success consumer; the scan runs on the io scheduler, results
        // arrive on the main thread and MultiTaskHandler receives errors. The Disposable is kept
        // for cancelRequest and the paging guard.
        this.pendingRequest = Observable.create(new ScanCallback(this, isNewSearch)).flatMap(new Function() {
            @Override
            public final Object apply(Object params) {
                SearchParams searchParams = (SearchParams) params;
                return VodTagHelper.getInstance().scanMovies(UpdateChecker.getInstance(), VoiceResultPage.this.getContext(), searchParams);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ScanCallback(this, isNewSearch), new MultiTaskHandler(this, 2));
    }

    /**
     * Stops and hides the spinner only if it is visible, so a second call does nothing.
     */
    public final void hideLoading() {
        if (this.loadingView.getVisibility() == View.VISIBLE) {
            this.loadingView.stopAnim();
            this.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the keyword and starts a new search from page 1.
     */
    public final void search(String query) {
        this.keyword.set(query);
        this.loadMovies(true);
    }

    /**
     * Disposing stops RxJava from delivering further results; clearing the field lets the
     * DPAD_DOWN guard treat the fragment as idle.
     */
    public final void cancelRequest() {
        Disposable task = this.pendingRequest;
        if (task != null) {
            task.dispose();
            this.pendingRequest = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.inFocus = true;
    }

    @Override
    public final void onResume() {
        // Either flag leads to needsReload being cleared, and when both are false it is already
        // false, so it is false before the base class resumes.
        if (this.pendingResume || this.needsReload) {
            this.needsReload = false;
        }
        super.onResume();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        // Removes this fragment from the DataStack and disposes any running scan so no result is
        // delivered after destruction.
        super.onDestroy();
        DataStack.getInstance().removeNode(this);
        this.cancelRequest();
    }
}
