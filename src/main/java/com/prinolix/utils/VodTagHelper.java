package com.prinolix.utils;

import android.content.Context;
import android.text.TextUtils;

import com.prinolix.cls.VodTagFuns;
import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VODDetail;
import com.prinolix.db.datas.VodKind;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.parsers.DetailTagParser;
import com.prinolix.parsers.KindTagParser;
import com.prinolix.parsers.MovieTagParser;
import com.prinolix.parsers.RecommendMovieTagParser;
import com.utils.AppMain;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import valrilia.SearchParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads kinds, movie pages and movie details from the VOD server through VodTagFuns, parses them
 * and keeps them in VodTagDBMgr. The observables run on the io scheduler themselves.
 */
public class VodTagHelper {
    private static final String TAG = "VodTagHelper";
    private static VodTagHelper ins;

    /**
     * Double-checked lock: only the first callers synchronize.
     */
    public static VodTagHelper getInstance() {
        if (ins == null) {
            synchronized (VodTagHelper.class) {
                if (ins == null) {
                    ins = new VodTagHelper();
                }
            }
        }
        return ins;
    }

    /**
     * One page of movies for sp: scanType 1 searches, 2 is the voice search, anything else the
     * list. The paging is written back: pageNum is the page asked for (1 again after a filter
     * change), pageCount the last page, loadedCount the movies loaded so far, totalCount the server's
     * total. The page is stored under sp.queryJson; the first page replaces what was stored.
     */
    public Observable<List<VodMovie>> scanMovies(Object requester, final Context ctx, final SearchParams sp) {
        return Observable.create(new ObservableOnSubscribe<List<VodMovie>>() {
            @Override
            public void subscribe(ObservableEmitter<List<VodMovie>> emitter) {
                // Done before the request, so a changed filter fetches page 1 and so clears the
                // stored rows below.
                if (sp.dirty) {
                    sp.pageNum = 1;
                    sp.dirty = false;
                }
                sp.buildQueryJson();
                String raw;
                switch (sp.scanType) {
                    case ScanMoviesType.SEARCH:
                        raw = VodTagFuns.getSearchListRawDatas(ctx, sp);
                        break;
                    case ScanMoviesType.VOICE:
                        raw = VodTagFuns.getVoiceListRawDatas(ctx, sp);
                        break;
                    default:
                        raw = VodTagFuns.getListRawDatas(ctx, sp);
                        break;
                }
                MovieTagParser parser = new MovieTagParser();
                List<VodMovie> movies = parser.parse(raw, sp);
                if (movies == null) {
                    // tryOnError drops the error instead of throwing when the subscriber is
                    // already gone.
                    emitter.tryOnError(new IOException("no movie list for " + sp.queryJson));
                    return;
                }
                sp.totalCount = parser.getTotalCount();
                // Rounds up: a total of 45 with pageSize 20 gives (45 + 19) / 20 = 3 pages; a
                // pageSize of 0 gives 1 and avoids dividing by zero.
                sp.pageCount = sp.pageSize > 0 ? (sp.totalCount + sp.pageSize - 1) / sp.pageSize : 1;
                // The full pages before this one plus this page; for example, page 3 of size 20
                // with 5 movies gives 45.
                sp.loadedCount = (sp.pageNum - 1) * sp.pageSize + movies.size();
                VodTagDBMgr dbMgr = VodTagDBMgr.Ins();
                // Only the first page clears, so later pages append to it.
                if (sp.pageNum == 1) {
                    dbMgr.clearMoviesDatas(sp.queryJson);
                }
                dbMgr.insertMovies(movies);
                emitter.onNext(movies);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * TRUE when the server gave kinds and they are stored (replace: instead of the stored ones);
     * FALSE leaves the stored kinds as they are.
     */
    public Observable<Boolean> scanKinds(Object requester, final Context ctx, final SearchParams sp, final boolean replace) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                emitter.onNext(storeKinds(ctx, sp, replace));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    private static Boolean storeKinds(Context ctx, SearchParams sp, boolean replace) {
        List<VodKind> kinds = KindTagParser.parse(ctx, VodTagFuns.getTagsRawDatas(ctx, sp));
        // Returns before touching the database, so a failed load never wipes the stored kinds.
        if (kinds.isEmpty()) {
            return Boolean.FALSE;
        }
        VodTagDBMgr dbMgr = VodTagDBMgr.Ins();
        // Cleared only once new kinds are in hand.
        if (replace) {
            dbMgr.clearKindsDatas();
        }
        dbMgr.insertKinds(kinds);
        return Boolean.TRUE;
    }

    /**
     * scanKinds in the caller's thread with the start-up params, replacing the stored kinds.
     */
    public static void loadTags(ObservableEmitter emitter) {
        SearchParams sp = new SearchParams();
        sp.method = "1-1-33";
        sp.uiPage = "DataHelper";
        sp.exclusive = true;
        Boolean stored = storeKinds(AppMain.ctx(), sp, true);
        // Runs in the caller's thread; nothing is emitted once disposed.
        if (!emitter.isDisposed()) {
            emitter.onNext(stored);
            emitter.onComplete();
        }
    }

    /**
     * Loads one list page for sp and stores it: with recommendType > 0 spread over the home
     * sections (RecommendMovieTagParser), else under sp.queryJson. Each query key filled is
     * cleared first. TRUE when stored; an error when the server gave nothing.
     */
    public static void loadMovieTags(SearchParams sp, Context ctx, ObservableEmitter emitter) {
        String queryKey = sp.buildQueryJson();
        String raw = VodTagFuns.getListRawDatas(ctx, sp);
        // Only an empty reply is an error here; an unparsable one just stores no movies.
        if (TextUtils.isEmpty(raw)) {
            emitter.tryOnError(new IOException("no movie list for " + queryKey));
            return;
        }
        List<VodMovie> movies = sp.recommendType > 0 ? RecommendMovieTagParser.parse(ctx, raw, sp)
                : new MovieTagParser().parse(raw, sp);
        List<String> queryKeys = new ArrayList<>();
        // The requested key is always cleared, even when no movie carries it.
        queryKeys.add(queryKey);
        for (VodMovie movie : movies) {
            if (!TextUtils.isEmpty(movie.getQueryKey()) && !queryKeys.contains(movie.getQueryKey())) {
                queryKeys.add(movie.getQueryKey());
            }
        }
        VodTagDBMgr dbMgr = VodTagDBMgr.Ins();
        // All clears run before the insert, so clearing one key cannot remove movies just inserted
        // under another.
        for (String key : queryKeys) {
            dbMgr.clearMoviesDatas(key);
        }
        dbMgr.insertMovies(movies);
        if (!emitter.isDisposed()) {
            emitter.onNext(Boolean.TRUE);
            emitter.onComplete();
        }
    }

    /**
     * A url starting with "http" is returned as it is; any other is put after host, with a "/"
     * between them when the url has none.
     */
    public String makeAbsUrl(String host, String url) {
        // The "http" prefix also matches "https"; null or empty comes back unchanged.
        if (TextUtils.isEmpty(url) || url.startsWith("http")) {
            return url;
        }
        return url.startsWith("/") ? host + url : host + "/" + url;
    }

    /**
     * The movie's details from the server; its subtitles replace the stored ones. An error when
     * the server gave none.
     */
    public Observable<VODDetail> loadDetail(final Context ctx, final VodMovie movie) {
        return Observable.create(new ObservableOnSubscribe<VODDetail>() {
            @Override
            public void subscribe(ObservableEmitter<VODDetail> emitter) {
                SearchParams sp = new SearchParams();
                sp.method = "1-1-33";
                sp.uiPage = "MovieDetailsPage";
                sp.exclusive = true;
                sp.vodId = movie.getVodId();
                DetailTagParser parser = new DetailTagParser();
                VODDetail detail = parser.parse(VodTagFuns.getVideosRawDatas(ctx, sp));
                if (detail == null) {
                    emitter.tryOnError(new IOException("no details for vod " + sp.vodId));
                    return;
                }
                // The subtitles are read only after a non-null detail, so a failed parse never
                // replaces the stored ones.
                VodTagDBMgr.Ins().replaceVodSubs(sp.vodId, parser.getSubs());
                emitter.onNext(detail);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }
}
