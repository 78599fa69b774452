/*
 * Keeps VoiceItem rows in a greenDAO file named datas.db, placed through VoiceDBContext in the
 * directory given to the constructor. Inserts and deletes run on the write session and then detach
 * all cached VoiceItem entities. The queries build substring LIKE conditions on that same write
 * session. Every method except release needs dataDB, so none of them may be called after release.
 */
package com.melmeria.db.cls;

import android.content.Context;

import com.melmeria.db.gens.DaoSession;
import com.melmeria.db.gens.VoiceItemDao;

import java.util.List;

import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.query.QueryBuilder;

import com.melmeria.db.gens.VoiceItem;

public class VoiceDBMgr {
    public static final String DB_NAME = "datas.db";
    private static final String TAG = "VoiceDBMgr";
    private GreenDaoMovieOpCls dataDB;

    public VoiceDBMgr(Context ctx, String dbPath) {
        this.dataDB = new GreenDaoDB(new VoiceDBContext(ctx, dbPath), "datas.db");
    }

    /**
     * deleteAll removes every row, and the cache is cleared next so that no entity loaded earlier
     * comes back from memory.
     */
    public void clearVoiceVodItemsDatas() {
        DaoSession wds  = this.dataDB.getWDaoSession();
        VoiceItemDao dao = wds.getVoiceItemDao();
        dao.deleteAll();
        this.clearVoiceVodItemsCache();
    }

    /**
     * insertInTx inserts the whole list in one transaction, then the cache is cleared.
     */
    public void insertVoiceVodItems(List<VoiceItem> voiceItems) {
        DaoSession wds = this.dataDB.getWDaoSession();
        VoiceItemDao dao = wds.getVoiceItemDao();
        dao.insertInTx(voiceItems);
        this.clearVoiceVodItemsCache();
    }

    /**
     * text is wrapped as %text%, so abc matches any value containing abc; an empty text gives %%
     * and matches every non-null value.
     */
    public List<VoiceItem> queryVoiceItemsFieldText(Property field, String text) {
        DaoSession wds = this.dataDB.getWDaoSession();
        VoiceItemDao dao = wds.getVoiceItemDao();
        QueryBuilder<VoiceItem> qb = dao.queryBuilder();
        qb.where(field.like("%" + text + "%"));
        return qb.list();
    }

    /**
     * A row matches when field contains either text or pinyin; the two LIKE conditions are joined
     * by OR.
     */
    public List<VoiceItem> queryVoiceItemsFieldTextPinYin(Property field, String text, String pinyin) {
        DaoSession wds = this.dataDB.getWDaoSession();
        VoiceItemDao dao = wds.getVoiceItemDao();
        QueryBuilder<VoiceItem> qb = dao.queryBuilder();
        qb.whereOr(field.like("%" + text + "%"), field.like("%" + pinyin + "%"));
        return qb.list();
    }

    public List<VoiceItem> queryVoiceItemsFromText(String text) {
        DaoSession wds = this.dataDB.getWDaoSession();
        VoiceItemDao dao = wds.getVoiceItemDao();
        QueryBuilder<VoiceItem> qb = dao.queryBuilder();
        // A row matches when either QueryName or QueryActorDirector contains text.
        qb.whereOr(VoiceItemDao.Properties.QueryName.like("%" + text + "%"), VoiceItemDao.Properties.QueryActorDirector.like("%" + text + "%"));
        return qb.list();
    }

    /**
     * Four LIKE conditions joined by OR: QueryName or QueryActorDirector containing either text or
     * pinyin.
     */
    public List<VoiceItem> queryVoiceItemsFromTextPinYin(String text, String pinyin) {
        DaoSession wds = this.dataDB.getWDaoSession();
        VoiceItemDao dao = wds.getVoiceItemDao();
        QueryBuilder<VoiceItem> qb = dao.queryBuilder();
        qb.whereOr(VoiceItemDao.Properties.QueryName.like("%" + text + "%")
                , VoiceItemDao.Properties.QueryName.like("%" + pinyin + "%")
                , VoiceItemDao.Properties.QueryActorDirector.like("%" + text + "%")
                , VoiceItemDao.Properties.QueryActorDirector.like("%" + pinyin + "%")
        );
        return qb.list();
    }

    /**
     * Releasing twice does no harm because dataDB is checked for null first.
     */
    public void release() {
        GreenDaoMovieOpCls db = this.dataDB;
        if (db != null) {
            db.release();
            this.dataDB = null;
        }

    }

    /**
     * detachAll empties the DAO's identity scope, so later queries build fresh entities from the
     * table rather than handing back objects loaded earlier.
     */
    public void clearVoiceVodItemsCache() {
        DaoSession wds = this.dataDB.getWDaoSession();
        VoiceItemDao dao = wds.getVoiceItemDao();
        dao.detachAll();
    }
}
