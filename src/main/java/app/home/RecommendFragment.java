/*
 * Builds a Leanback home screen that shows an icon above a vertical grid of movie rows. On the
 * first onCreateView it inflates the layout and runs a CommandDispatcher command on an io thread.
 * Completion, or an error turned into FALSE, is mapped through buildRows to read each section from
 * VodTagDBMgr. The result reaches MultiTaskHandler on the main thread, and a ViewTask is posted on
 * the grid. The presenters and bridge adapter are made once in onCreate and reused by every load.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.VerticalGridView;

import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodMovie;

import app.live.listeners.CommandDispatcher;
import app.presenter.HomeRowPresenter;
import dream.cr.R;
import expression.DisplayUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import model.BaseFragment;
import presenters.MovieGridPresenter;
import valrilia.SearchParams;

import java.util.List;

/**
 * The home page of view mode 2: the app icon over one row per recommended section. The recommend
 * list (recommendType 1) is fetched, then each section is read back from the DB under its key.
 */
public class RecommendFragment extends BaseFragment {
    public ImageView iconView;
    public View focusView;
    public VerticalGridView rowsGrid;
    public ItemBridgeAdapter rowsAdapter;
    public MovieGridPresenter moviePresenter;
    public HomeRowPresenter rowPresenter;
    /**
     * Null until the first view is created; onRelease disposes it to stop a pending load.
     */
    public Disposable loadDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Leanback theme wrapper gives the movie cards Leanback styling outside a Leanback
        // activity.
        moviePresenter = new MovieGridPresenter(new ContextThemeWrapper(getContext(), androidx.leanback.R.style.Theme_Leanback));
        moviePresenter.addListener(new HomeFragment.MovieListener(this));
        rowPresenter = new HomeRowPresenter(0);
        rowsAdapter = new ItemBridgeAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached rootView is returned as is, so the layout is inflated and the load started at
        // most once per fragment instance.
        if (rootView == null) {
            LayoutInflater themed = inflater.cloneInContext(new ContextThemeWrapper(getContext(), androidx.leanback.R.style.Theme_Leanback));
            rootView = (ViewGroup) themed.inflate(R.layout.recommend_page_layout, container, false);
            iconView = rootView.findViewById(R.id.recommend_page_icon_v);
            rowsGrid = rootView.findViewById(R.id.recommend_page_rows);
            focusView = rowsGrid;
            // The icon is sized from the view's width, so it loads after layout.
            iconView.post(new ViewTask(this, 0));

            // The application context is handed to the dispatcher and to buildRows, which both run
            // on the io scheduler.
            Context app = getContext().getApplicationContext();
            SearchParams sp = new SearchParams();
            sp.method = "1-1-33";
            sp.uiPage = "HomePage";
            sp.exclusive = true;
            sp.recommendType = 1;
            // Sections already stored still show when the fetch fails.
            loadDisposable = Observable.create((ObservableOnSubscribe<Object>) new CommandDispatcher(sp, app, 2))
                    .onErrorReturnItem(Boolean.FALSE)
                    .map(ok -> buildRows(app, sp))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(rows -> rowsGrid.post(new ViewTask(this, 1)))
                    .subscribe(new MultiTaskHandler(this, 0), new DisplayUtils());
        }
        return rootView;
    }

    @Override
    public void onRelease() {
        // onRelease can run before onCreateView has started any load.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
    }

    /**
     * One row per section with stored movies: the top kinds, then the tag sections. The keys are
     * built as RecommendMovieTagParser builds them, on the same params.
     */
    public ArrayObjectAdapter buildRows(Context app, SearchParams sp) {
        Resources res = app.getResources();
        // Caps each row: queryMovies reads at most count movies from offset 0.
        int count = res.getInteger(R.integer.video_item_count_in_page);
        // names and titles are parallel, so titles must be at least as long as names or titles[i]
        // throws.
        String[] names = res.getStringArray(R.array.home_page_ex_kind_ser_name_arr);
        String[] titles = res.getStringArray(R.array.home_page_ex_kind_ui_name_arr);
        // tagIds and tagTitles are parallel too, five entries each, matched by position.
        int[] tagIds = {R.string.kind_val_yy, R.string.kind_val_netflix, R.string.kind_val_dsn, R.string.kind_val_dolby, R.string.kind_val_bdx};
        int[] tagTitles = {R.string.home_kind_tag_yy_vod_lang, R.string.home_kind_tag_netflix_class, R.string.home_kind_tag_dsn_class,
                R.string.home_kind_tag_dolby_class, R.string.home_kind_tag_bdx_class};
        sp.topicName = res.getString(R.string.topic_ser_recommend);
        ArrayObjectAdapter rows = new ArrayObjectAdapter(rowPresenter);
        // With, say, three names, i runs 0 to 7, and i = 3 maps to tag index 0.
        for (int i = 0; i < names.length + tagIds.length; i++) {
            boolean kind = i < names.length;
            // sp is the same object given to the dispatcher and is overwritten on each pass, so
            // the query JSON is built right after topicId is set.
            sp.topicId = kind ? names[i] : res.getString(tagIds[i - names.length]);
            List<VodMovie> movies = VodTagDBMgr.Ins().queryMovies(sp.buildQueryJson(), 0, count);
            // Null or empty sections get no row, so the adapter can hold fewer rows than sections,
            // or none.
            if (movies != null && !movies.isEmpty()) {
                ArrayObjectAdapter adapter = new ArrayObjectAdapter(moviePresenter);
                adapter.addAll(0, movies);
                rows.add(new ListRow(new HeaderItem(kind ? titles[i] : res.getString(tagTitles[i - names.length])), adapter));
            }
        }
        return rows;
    }
}
