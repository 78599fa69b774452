package com.prinolix.db.cls;

import android.text.TextUtils;

import com.prinolix.db.datas.VodKind;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.db.datas.VodSub;
import com.prinolix.db.gens.DaoSession;
import com.prinolix.db.gens.VodKindDao;
import com.prinolix.db.gens.VodMovieDao;
import com.prinolix.db.gens.VodSubDao;
import com.prinolix.utils.GroupSet;
import com.utils.AppMain;

import org.greenrobot.greendao.query.QueryBuilder;

import valrilia.SearchParams;

import java.util.List;

import util.ObjectCopier;

/**
 * Lazy singleton over "vod_tags.db": the kinds, the movie pages stored under their query keys
 * (favourites and history are two such keys) and the subtitles of the movies opened. Reads go
 * through the read session and writes through the write session; every call detaches what it
 * touched, so the entities handed out are the caller's own.
 */
public class VodTagDBMgr {
    public static final String DB_NAME = "vod_tags.db";
    private static final String TAG = "VodTagDBMgr";
    private static VodTagDBMgr ins;

    /**
     * The first call opens vod_tags.db on the calling thread, and creates its tables if the file
     * is new.
     */
    public static VodTagDBMgr Ins() {
        if (ins == null) {
            synchronized (VodTagDBMgr.class) {
                if (ins == null) {
                    ins = new VodTagDBMgr();
                }
            }
        }
        return ins;
    }

    private final GreenDaoMovieOpCls tagDB;

    private VodTagDBMgr() {
        this.tagDB = new GreenDaoDB(DB_NAME);
    }

    private DaoSession rds() {
        return this.tagDB.getRDaoSession();
    }

    private DaoSession wds() {
        return this.tagDB.getWDaoSession();
    }

    //region kinds
    /**
     * The top-level kind with this type id, or null.
     */
    public VodKind queryKindForTypeId(String typeId) {
        // Only top-level kinds match, because P_TYPE_ID must equal GroupSet.DEF_P_TYPE_ID. With
        // several matches the first row found is returned.
        VodKindDao dao = rds().getVodKindDao();
        List<VodKind> kinds = dao.queryBuilder()
                .where(VodKindDao.Properties.TypeId.eq(typeId), VodKindDao.Properties.PTypeId.eq(GroupSet.DEF_P_TYPE_ID))
                .limit(1).list();
        // The identity cache is cleared after each read, so the next read builds new objects.
        // Changes a caller makes to a returned kind never show up in later results.
        dao.detachAll();
        return kinds.isEmpty() ? null : kinds.get(0);
    }

    public void clearKindsDatas() {
        VodKindDao dao = wds().getVodKindDao();
        dao.deleteAll();
        dao.detachAll();
    }

    public void insertKinds(List<VodKind> kinds) {
        // A null list is ignored; an empty list inserts nothing.
        if (kinds == null) return;
        VodKindDao dao = wds().getVodKindDao();
        // All rows go in one transaction. Each inserted kind gets its new row id written back, so
        // the same objects cannot be inserted again while those rows remain.
        dao.insertInTx(kinds);
        dao.detachAll();
    }
    //endregion

    //region movies
    public void clearMoviesDatas(String queryKey) {
        // A null or empty key deletes nothing, so rows without a query key are never removed here.
        if (TextUtils.isEmpty(queryKey)) return;
        VodMovieDao dao = wds().getVodMovieDao();
        // The delete runs as plain SQL; the detachAll below drops any cached objects of the
        // deleted rows.
        dao.queryBuilder().where(VodMovieDao.Properties.QueryKey.eq(queryKey))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao.detachAll();
    }

    public void insertMovies(List<VodMovie> movies) {
        if (movies == null) return;
        VodMovieDao dao = wds().getVodMovieDao();
        dao.insertInTx(movies);
        dao.detachAll();
    }

    public long countMovies(String queryKey) {
        // A null or empty key counts 0 without querying.
        if (TextUtils.isEmpty(queryKey)) return 0;
        return rds().getVodMovieDao().queryBuilder().where(VodMovieDao.Properties.QueryKey.eq(queryKey)).count();
    }

    public long countMovies() {
        // Counts the rows of every query key, favourites and history included.
        return rds().getVodMovieDao().count();
    }

    /**
     * Up to limit movies of one query key from offset, in the order they were stored.
     */
    public List<VodMovie> queryMovies(String queryKey, int offset, int limit) {
        VodMovieDao dao = rds().getVodMovieDao();
        List<VodMovie> movies = dao.queryBuilder().where(VodMovieDao.Properties.QueryKey.eq(queryKey))
                .orderAsc(VodMovieDao.Properties.Id).offset(offset).limit(limit).list();
        dao.detachAll();
        return movies;
    }

    /**
     * Up to limit movies of any query key from offset, in the order they were stored.
     */
    public List<VodMovie> queryMovies(int offset, int limit) {
        VodMovieDao dao = rds().getVodMovieDao();
        List<VodMovie> movies = dao.queryBuilder()
                .orderAsc(VodMovieDao.Properties.Id).offset(offset).limit(limit).list();
        dao.detachAll();
        return movies;
    }
    //endregion

    //region favourites and history: movies under the favourite and history query keys
    private static String favQueryKey() {
        // The key is asked of SearchParams on every call. If it returns another string, rows
        // stored under the old key are no longer found as favourites.
        return new SearchParams().getFavoriteQuery(AppMain.ctx());
    }

    private static String historyQueryKey() {
        return new SearchParams().getHistoryQuery(AppMain.ctx());
    }

    /**
     * Newest first (of two stored in the same millisecond, the later one).
     */
    private List<VodMovie> queryKeyMovies(String queryKey) {
        VodMovieDao dao = rds().getVodMovieDao();
        List<VodMovie> movies = dao.queryBuilder().where(VodMovieDao.Properties.QueryKey.eq(queryKey))
                .orderDesc(VodMovieDao.Properties.InsertTs, VodMovieDao.Properties.Id).list();
        dao.detachAll();
        return movies;
    }

    private VodMovie queryKeyMovie(String queryKey, int vodId) {
        VodMovieDao dao = rds().getVodMovieDao();
        List<VodMovie> movies = dao.queryBuilder()
                .where(VodMovieDao.Properties.QueryKey.eq(queryKey), VodMovieDao.Properties.VodId.eq(vodId))
                .orderDesc(VodMovieDao.Properties.InsertTs).limit(1).list();
        dao.detachAll();
        return movies.isEmpty() ? null : movies.get(0);
    }

    private void deleteKeyMovie(String queryKey, int vodId) {
        VodMovieDao dao = wds().getVodMovieDao();
        dao.queryBuilder()
                .where(VodMovieDao.Properties.QueryKey.eq(queryKey), VodMovieDao.Properties.VodId.eq(vodId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao.detachAll();
    }

    /**
     * Stores a copy of the movie under queryKey, stamped now; an older entry of the same movie is
     * replaced, so the movie moves to the top.
     */
    private void insertKeyMovie(String queryKey, VodMovie movie) {
        // Works on a copy so the caller's movie keeps its id and query key. Clearing the id lets
        // SQLite assign a fresh row id; keeping it would collide with the source row.
        VodMovie copy = (VodMovie) ObjectCopier.copy(movie);
        copy.setId(null);
        copy.setQueryKey(queryKey);
        // This stamp is what orders favourites and history newest first.
        copy.setInsertTs(System.currentTimeMillis());
        // The delete and the insert are two separate statements, not one transaction. If the
        // insert fails, the old entry is already gone.
        deleteKeyMovie(queryKey, copy.getVodId());
        VodMovieDao dao = wds().getVodMovieDao();
        dao.insert(copy);
        dao.detachAll();
    }

    public List<VodMovie> queryFavMovies() {
        return queryKeyMovies(favQueryKey());
    }

    public List<VodMovie> queryHistoryMovies() {
        return queryKeyMovies(historyQueryKey());
    }

    public VodMovie queryFavMovie(int vodId) {
        return queryKeyMovie(favQueryKey(), vodId);
    }

    public VodMovie queryHistoryMovie(int vodId) {
        return queryKeyMovie(historyQueryKey(), vodId);
    }

    public void insertFavMovie(VodMovie movie) {
        insertKeyMovie(favQueryKey(), movie);
    }

    public void insertHistoryMovie(VodMovie movie) {
        insertKeyMovie(historyQueryKey(), movie);
    }

    public void deleteFavMovie(int vodId) {
        deleteKeyMovie(favQueryKey(), vodId);
    }

    public void deleteHistoryMovie(int vodId) {
        deleteKeyMovie(historyQueryKey(), vodId);
    }
    //endregion

    //region subtitles
    /**
     * The subtitle of episode associatedNo of the movie in lang, or null.
     */
    public VodSub queryVodSub(int associatedNo, int vodId, String lang) {
        VodSubDao dao = rds().getVodSubDao();
        List<VodSub> subs = subsOf(dao.queryBuilder(), associatedNo, vodId)
                .where(VodSubDao.Properties.Lang.eq(lang)).limit(1).list();
        dao.detachAll();
        return subs.isEmpty() ? null : subs.get(0);
    }

    /**
     * The subtitles of episode associatedNo of the movie, by sort.
     */
    public List<VodSub> queryVodTagSubs(int associatedNo, int vodId) {
        VodSubDao dao = rds().getVodSubDao();
        List<VodSub> subs = subsOf(dao.queryBuilder(), associatedNo, vodId)
                .orderAsc(VodSubDao.Properties.Sort).list();
        dao.detachAll();
        return subs;
    }

    /**
     * Later where() calls on the returned builder are ANDed with these two conditions.
     */
    private static QueryBuilder<VodSub> subsOf(QueryBuilder<VodSub> qb, int associatedNo, int vodId) {
        return qb.where(VodSubDao.Properties.AssociatedNo.eq(associatedNo), VodSubDao.Properties.VodId.eq(vodId));
    }

    /**
     * The movie's stored subtitles become subs.
     */
    public void replaceVodSubs(int vodId, List<VodSub> subs) {
        VodSubDao dao = wds().getVodSubDao();
        // This removes the movie's subtitles for every episode, not just one associatedNo, so subs
        // must hold every episode's subtitles that should stay.
        dao.queryBuilder().where(VodSubDao.Properties.VodId.eq(vodId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // A null list just clears the movie's subtitles.
        if (subs != null) {
            dao.insertInTx(subs);
        }
        dao.detachAll();
    }
    //endregion
}
