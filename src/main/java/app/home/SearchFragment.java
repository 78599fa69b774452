/*
 * Search page: a keypad of pinyin or zhuyin keys fills a text field, and each text change while
 * the page is shown starts a background movie scan whose results fill a three-column grid.
 * onCreate builds presenters, adapters, listeners and the paging settings; onCreateView, which
 * relies on them, inflates and wires the views once and starts the keypad loader. startSearch
 * chains SearchTask, MovieScanFunction and RowCountMapper on the io scheduler, delivers on the
 * main thread, and keeps the running observer in scanTask. Pressing down near the last loaded row
 * requests the next page, and release disposes the work and detaches the listeners.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.leanback.system.Settings;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ItemBridgeAdapterShadowOverlayWrapper;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.ShadowOverlayHelper;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import app.live.listeners.LivePageStep;
import app.rx.operators.CallbackObserver;
import app.ui.actions.DispatchRunnable;

import com.ldoublem.loadingviewlib.view.LVCircularRing;
import com.rendara.listeners.OnAdapterItemListener;
import com.models.vod.base.BaseActivity;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.utils.ScanMoviesType;
import com.prinolix.utils.VodTagHelper;

import dream.cr.R;

import model.BaseFragment;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.schedulers.Schedulers;
import presenters.KeyItemPresenter;
import presenters.MovieGridPresenter;
import valrilia.DataStack;
import valrilia.SearchParams;

public class SearchFragment extends BaseFragment {
  public static final int SEARCH_MODE = 0;
  public ArrayObjectAdapter pinyinRows;
  public KeyItemPresenter keyPresenter;
  public ItemBridgeAdapter keyRowsAdapter;
  public ArrayObjectAdapter resultRows;
  public ArrayObjectAdapter zhuyinRows;
  public MovieGridPresenter moviePresenter;
  public MovieGridPresenter.GridAdapter resultRowsAdapter;
  public LinearLayout inputTypeLayout;
  public Disposable searchDisposable;
  public KeypadClickListener keyClickListener;
  public KeywordClickListener itemClickListener;
  public LVCircularRing loadingView;
  /**
   * Rows of results loaded so far; written by RowCountMapper on the io scheduler and read on the
   * main thread by the down-key paging check, shared across those threads through the atomic.
   */
  public AtomicInteger rowCount;
  public RelativeLayout backButton;
  public RelativeLayout clearButton;
  public EditText searchInput;
  public RelativeLayout spaceButton;
  public TextView pinyinView;
  public VerticalGridView keyGrid;
  public VerticalGridView resultGrid;
  public TextView zhuyinView;
  public VodTagHelper tagHelper;
  /**
   * Observer of the scan in flight; while it is non-null and not disposed the down key does not
   * request another page. cancelScan disposes and clears it.
   */
  public CallbackObserver scanTask;
  /**
   * Request settings and paging position, set up in onCreate and read by the scan function and the
   * paging check.
   */
  public SearchParams pagingState;
  public SearchTextWatcher textWatcher;
  public ResultScrollListener itemSelectListener;
  /**
   * Filled by the keypad loader, mapping each zhuyin key to the entry at the same index in the
   * zhuyin-pinyin array.
   */
  public ArrayMap<String, String> pinyinMap;
  /**
   * Starts true, is then set from the system language by the keypad loader, and is flipped by the
   * input-type button.
   */
  public boolean isPinyinMode;
  /**
   * View that gets focus back when the view is created again: the tapped key or the result grid.
   */
  public View lastClickedView;

  public SearchFragment() {
    this.rowCount = new AtomicInteger(0);
    this.pinyinMap = new ArrayMap();
    this.isPinyinMode = true;
  }

  /**
   * Called with false from the text watcher and true when the next page is requested; the flag is
   * passed to both SearchTask instances.
   */
  public static void startSearch(final SearchFragment fragment, final boolean isEnd) {
    // Disposing the previous scan first means results from only one scan reach the grid at a time.
    fragment.cancelScan();
    // The spinner animation is started only when the spinner was hidden, so a scan replacing a
    // running one does not restart it.
    if(fragment.loadingView.getVisibility() != View.VISIBLE) {
      fragment.loadingView.setVisibility(View.VISIBLE);
      fragment.loadingView.startAnim();
    }

    final SearchTask searchSource = new SearchTask(fragment, isEnd);
    final SearchUiTask errorHandler = new SearchUiTask(fragment, 0);
    final SearchUiTask completeHandler = new SearchUiTask(fragment, 1);
    // The source and the flatMap into the movie scan, plus the row count map, run on the io
    // scheduler because of subscribeOn.
    Observable scan = Observable.create(
            searchSource).flatMap(new MovieScanFunction(fragment));
    RowCountMapper rowCountMapper = new RowCountMapper(fragment);
    Observable results = scan.map(rowCountMapper).subscribeOn(
            Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    SearchTask resultConsumer = new SearchTask(fragment, isEnd);
    // Results go to a second SearchTask, errors reset the grid via SearchUiTask type 0, and
    // completion hides the spinner via type 1.
    CallbackObserver callbackObserver = new CallbackObserver<>(
            resultConsumer, errorHandler, completeHandler);
    results.subscribe(callbackObserver);
    // Kept so the next startSearch, release, or the error and completion handlers can dispose it.
    fragment.scanTask = callbackObserver;
  }

  @Override
  final public View onCreateView(LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
    // The view tree is built and wired only once; later calls return the cached rootView.
    if(this.rootView == null) {
      this.rootView = (ViewGroup) layoutInflater.inflate(R.layout.search_page_layout, viewGroup, false);
      this.searchInput = this.rootView.findViewById(R.id.search_page_layout_search_text);
      this.clearButton = this.rootView.findViewById(R.id.search_page_layout_new_search_clear);
      this.backButton = this.rootView.findViewById(R.id.search_page_layout_new_search_back);
      this.keyGrid = this.rootView.findViewById(R.id.search_page_layout_search_list);
      this.spaceButton = this.rootView.findViewById(R.id.search_page_layout_new_search_space);
      this.resultGrid = this.rootView.findViewById(R.id.search_page_layout_search_result);
      this.loadingView = this.rootView.findViewById(R.id.search_page_layout_loading_more);
      this.inputTypeLayout = this.rootView.findViewById(R.id.search_page_layout_new_input_type_v);
      this.pinyinView = this.rootView.findViewById(R.id.search_page_layout_new_py_v);
      this.zhuyinView = this.rootView.findViewById(R.id.search_page_layout_new_zy_v);
      Resources resources = this.getResources();
      this.loadingView.setViewColor(resources.getColor(R.color.movies_page_kind_item_f_text_color));
      // These listeners come from onCreate, which must run before this method.
      this.clearButton.setOnClickListener(keyClickListener);
      this.backButton.setOnClickListener(keyClickListener);
      this.spaceButton.setOnClickListener(keyClickListener);
      this.inputTypeLayout.setOnClickListener(keyClickListener);
      MovieGridPresenter gridPresenter = this.moviePresenter;
      VerticalGridView gridView = this.resultGrid;
      ItemBridgeAdapter gridAdapter = this.resultRowsAdapter;
      // Shadow and focus highlight setup for the result grid runs once per presenter, guarded by
      // its initialized flag.
      if(!gridPresenter.initialized) {
        gridPresenter.initialized = true;
        Context gridContext = gridView.getContext();
        if(gridPresenter.shadowHelper == null) {
          ShadowOverlayHelper.Builder builder = new ShadowOverlayHelper.Builder();
          builder.needsOverlay(gridPresenter.useFocusDimmer);
          builder.needsShadow(gridPresenter.shadowEnabled);
          builder.needsRoundedCorner(gridPresenter.roundedCornersEnabled);
          // Z-order shadows are preferred unless the leanback settings ask for static shadows.
          builder.preferZOrder(!Settings.getInstance(gridContext).preferStaticShadows());
          builder.keepForegroundDrawable(false);
          builder.options(ShadowOverlayHelper.Options.DEFAULT);
          gridPresenter.shadowHelper = builder.build(gridContext);
          // A shadow wrapper is created only when the helper says items need one.
          if(gridPresenter.shadowHelper.needsWrapper()) {
            gridPresenter.shadowWrapper = new ItemBridgeAdapterShadowOverlayWrapper(gridPresenter.shadowHelper);
          }
        }

        gridAdapter.setWrapper(gridPresenter.shadowWrapper);

        gridPresenter.shadowHelper.prepareParentForShadow(gridView);
        boolean focusOrderEnabled = true;
        if(gridPresenter.shadowHelper.getShadowType() == 3) {
          focusOrderEnabled = false;
        }

        gridView.setFocusDrawingOrderEnabled(focusOrderEnabled);
        FocusHighlightHelper.setupBrowseItemFocusHighlight(gridAdapter, gridPresenter.focusZoomFactor, gridPresenter.useFocusDimmer);
      }

      this.resultGrid.setAdapter(this.resultRowsAdapter);
      // The result grid's three columns match the divide-by-three in RowCountMapper and in the
      // down-key paging check.
      this.keyGrid.setNumColumns(6);
      this.resultGrid.setNumColumns(3);
      this.keyGrid.setVerticalSpacing((int) resources.getDimension(R.dimen.search_page_key_item_vertical_spacing));
      this.resultGrid.setVerticalSpacing((int) resources.getDimension(R.dimen.search_page_result_item_vertical_spacing));
      this.resultGrid.addOnChildViewHolderSelectedListener(itemSelectListener);
      this.searchInput.addTextChangedListener(textWatcher);
      this.keyGrid.setAdapter(this.keyRowsAdapter);
    }

    // The keypad loads once and the subscription survives view recreation; the loader runs on io
    // and applies the input mode on the main thread, and errors only get logged.
    if(this.searchDisposable == null) {
      SearchUiTask keypadSource = new SearchUiTask(this, 2);
      Observable keyObservable = Observable.create(keypadSource).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      SearchUiTask inputModeConsumer = new SearchUiTask(this, 3);
      this.searchDisposable = keyObservable.subscribe(inputModeConsumer, LivePageStep.ON_ERROR_LOGGED);
    }

    // Posting lets the restored layout finish before the dispatched focus action runs.
    if(this.lastClickedView != null) {
      this.lastClickedView.post(new DispatchRunnable(this, 21));
    }

    return this.rootView;
  }

  @Override
  final public void release() {
    // Teardown order: drop the fragment's stack entry, stop keypad loading and scanning, then cut
    // every listener and presenter handler loose from the fragment.
    DataStack.getInstance().removeNode(this);
    Disposable disposable = this.searchDisposable;
    if(disposable != null) {
      disposable.dispose();
      this.searchDisposable = null;
    }

    this.cancelScan();
    // Nulling each listener's fragment makes any late callback return at its null check.
    if(this.textWatcher != null) {
      this.textWatcher.fragment = null;
      this.textWatcher = null;
    }

    if(this.keyClickListener != null) {
      this.keyClickListener.fragment = null;
      this.keyClickListener = null;
    }

    if(this.itemClickListener != null) {
      this.itemClickListener.fragment = null;
      this.itemClickListener = null;
    }

    if(this.keyPresenter != null) {
      this.keyPresenter.listeners.clear();
      this.keyPresenter.listeners = null;
      this.keyPresenter.clickHandler.owner = null;
      this.keyPresenter.clickHandler = null;
      this.keyPresenter.focusHandler.owner = null;
      this.keyPresenter.focusHandler = null;
      this.keyPresenter.keyHandler.owner = null;
      this.keyPresenter.keyHandler = null;
      this.keyPresenter = null;
    }

    if(this.moviePresenter != null) {
      this.moviePresenter.listeners.clear();
      this.moviePresenter.listeners = null;
      this.moviePresenter.clickHandler.owner = null;
      this.moviePresenter.clickHandler = null;
      this.moviePresenter.keyHandler.owner = null;
      this.moviePresenter.keyHandler = null;
      this.moviePresenter = null;
    }
  }

  /**
   * Does nothing when the spinner is not visible, so repeated calls are harmless.
   */
  public final void hideLoading() {
    if(this.loadingView.getVisibility() == View.VISIBLE) {
      this.loadingView.stopAnim();
      this.loadingView.setVisibility(View.GONE);
    }
  }

  /**
   * True shows the pinyin keys and highlights the pinyin tab; false shows the zhuyin keys and
   * highlights that tab instead.
   */
  public final void setInputMode(boolean isActive) {
    if(isActive) {
      this.pinyinView.setBackgroundResource(R.drawable.search_page_ex_py_v_bg);
      this.keyRowsAdapter.setAdapter(this.pinyinRows);
      this.zhuyinView.setBackgroundResource(0);
    } else {
      this.zhuyinView.setBackgroundResource(R.drawable.search_page_ex_py_v_bg);
      this.keyRowsAdapter.setAdapter(this.zhuyinRows);
      this.pinyinView.setBackgroundResource(0);
    }

    // Clearing the text goes through the text watcher, so switching modes also starts a search
    // unless the page is hidden.
    this.searchInput.setText("");
  }

  /**
   * A null scanTask makes this a no-op; otherwise the observer is disposed and the field cleared.
   */
  public final void cancelScan() {
    if(this.scanTask != null) {
      DisposableHelper.dispose(this.scanTask);
      this.scanTask = null;
    }
  }

  @Override
  final public void onCreate(final Bundle bundle) {
    super.onCreate(bundle);
    Context context = this.getContext();
    this.keyPresenter = new KeyItemPresenter(context);
    this.keyRowsAdapter = new ItemBridgeAdapter();
    this.moviePresenter = new MovieGridPresenter(context);
    this.resultRowsAdapter = new MovieGridPresenter.GridAdapter(this.moviePresenter);
    this.itemClickListener = new KeywordClickListener(this);
    this.keyPresenter.addListener(itemClickListener);
    MovieClickListener movieClickListener = new MovieClickListener(this);
    this.moviePresenter.addListener(movieClickListener);
    this.keyClickListener = new KeypadClickListener(this);
    this.pagingState = new SearchParams();
    // reset runs first so the page-specific values below override its defaults; the page size
    // comes from an integer resource.
    this.pagingState.reset();
    this.pagingState.uiPage = "SearchPage";
    this.pagingState.method = "1-1-33";
    this.pagingState.pageSize = this.getResources().getInteger(R.integer.search_video_item_count_in_page);
    this.pagingState.replaceOnAdd = true;
    this.pagingState.exclusive = true;
    this.pagingState.scanType = ScanMoviesType.SEARCH;
    this.textWatcher = new SearchTextWatcher(this);
    this.tagHelper = new VodTagHelper();
    this.itemSelectListener = new ResultScrollListener(this);
  }

  @Override
  final public void onPause() {
    super.onPause();
  }

  @Override
  final public void onResume() {
    super.onResume();
  }

  @Override
  final public void onStart() {
    super.onStart();
  }

  /**
   * Hiding only stops the spinner; the scan itself is not cancelled here.
   */
  @Override
  final public void onPageHidden() {
    this.hideLoading();
  }

  /**
   * Registered on the result grid; its selection callback does nothing and the fragment argument
   * is not kept.
   */
  public static final class ResultScrollListener extends OnChildViewHolderSelectedListener {
    public ResultScrollListener(SearchFragment fragment) {
    }

    @Override
    public final void onChildViewHolderSelected(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int idx1, int idx2) {

    }
  }

  /**
   * Appends the tapped key's tag to the search text, which starts a new search through the text
   * watcher.
   */
  public static final class KeywordClickListener implements OnAdapterItemListener {
    public SearchFragment fragment;

    public KeywordClickListener(SearchFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, int idx) {
      if(this.fragment == null) {
        return;
      }

      // Remembered so focus returns to this key when the view is rebuilt.
      this.fragment.lastClickedView = view;
      this.fragment.searchInput.append((CharSequence) view.getTag());
    }

    @Override
    public final void onItemKeyCode(View view, int keyCode, KeyEvent keyEvent, int position) {
    }

    @Override
    public final void onItemLongClick(View view, int idx) {
    }

    @Override
    public final void onItemSelected(View view, int idx) {
    }
  }

  public static final class MovieClickListener implements OnAdapterItemListener {
    public SearchFragment fragment;

    public MovieClickListener(SearchFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, int idx) {
      if(this.fragment == null) {
        return;
      }

      // The result grid is remembered so focus lands back on it after the details page.
      this.fragment.lastClickedView = this.fragment.resultGrid;
      // idx indexes the current results adapter, so it must be within the loaded rows.
      VodMovie movie = (VodMovie) this.fragment.resultRows.get(idx);
      ((BaseActivity) this.fragment.getActivity()).changeFragmentAnim(new MovieDetailsFragment(movie));
    }

    @Override
    public final void onItemKeyCode(View view, int keyCode, KeyEvent keyEvent, int position) {
      if(this.fragment == null) {
        return;
      }

      // The next page loads only when no scan is running.
      if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
        boolean scanRunning = this.fragment.scanTask != null && !this.fragment.scanTask.isDisposed();
        if(!scanRunning) {
          // Three items per row: position 7 is row 2; with rowCount 3, 3 - 2 = 1 meets the
          // threshold below.
          int row = position / 3;
          SearchParams pagingState = this.fragment.pagingState;
          int page = pagingState.pageNum;
          int maxPage = pagingState.pageCount;

          // pageNum holds the current page and pageCount the last one. Loading starts when the
          // focused row is within one row of the last loaded row.
          if(this.fragment.rowCount.get() - row <= 1 && ++page <= this.fragment.pagingState.pageCount) {
            this.fragment.pagingState.pageNum = page;
            startSearch(fragment, true);
          }
        }
      }
    }

    @Override
    public final void onItemLongClick(View view, int idx) {
    }

    @Override
    public final void onItemSelected(View view, int idx) {
    }
  }

  /**
   * Handles the clear, backspace and space buttons and the input-type toggle; every text edit here
   * starts a search through the watcher.
   */
  public static final class KeypadClickListener implements View.OnClickListener {
    public SearchFragment fragment;

    public KeypadClickListener(SearchFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
      if(this.fragment == null) {
        return;
      }

      int viewId = view.getId();
      if(R.id.search_page_layout_new_search_clear == viewId) {
        this.fragment.searchInput.getText().clear();
      } else if(R.id.search_page_layout_new_search_back == viewId) {
        Editable content = this.fragment.searchInput.getText();
        int index = content.length();
        // Backspace on empty text does nothing; otherwise only the last character is removed.
        if(index > 0) {
          content.delete(index - 1, index);
        }
      } else if(R.id.search_page_layout_new_search_space == viewId) {
        this.fragment.searchInput.append(" ");
      } else if(this.fragment.inputTypeLayout == view) {
        // The field is flipped first and the new value applied, which also clears the text.
        this.fragment.setInputMode(this.fragment.isPinyinMode = !this.fragment.isPinyinMode);
      }
    }
  }

  /**
   * Only onTextChanged acts, starting a new search that replaces any running one; it is skipped
   * while the page is hidden or after release.
   */
  public static final class SearchTextWatcher implements TextWatcher {
    public SearchFragment fragment;

    public SearchTextWatcher(SearchFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int idx, int rem, int cnt) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int idx, int rem, int cnt) {
      if(fragment != null && !fragment.pageHidden) {
        startSearch(fragment, false);
      }
    }
  }
}
