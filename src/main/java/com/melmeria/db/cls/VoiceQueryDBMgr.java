/*
 * Process-wide singleton over a second greenDAO database, voice_tmp_datas.db, kept in the default
 * database location of the context passed to init and holding VoiceItem rows. Ins returns the
 * instance, and init must be called before any other method. release closes the database and drops
 * the instance, so the next Ins builds a new one that needs init again.
 */
package com.melmeria.db.cls;

import android.content.Context;

import com.melmeria.db.gens.DaoSession;
import com.melmeria.db.gens.VoiceItemDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import com.melmeria.db.gens.VoiceItem;

public class VoiceQueryDBMgr {
    private static final String TAG = "VoiceDBMgr";
    /**
     * Volatile, so a read outside the lock sees only a fully built instance.
     */
    public static volatile VoiceQueryDBMgr ins;

    /**
     * The outer check skips the lock once ins exists; the inner check stops two threads that both
     * saw null from building two instances.
     */
    public static VoiceQueryDBMgr Ins() {
        if(ins == null){
            synchronized (VoiceQueryDBMgr.class){
                if (ins == null){
                    ins = new VoiceQueryDBMgr();
                }
            }
        }
        return ins;
    }

    private GreenDaoMovieOpCls dataDB;

    /**
     * GreenDaoDB is built without keepOnUpgrade, so it uses DaoMaster.DevOpenHelper.
     */
    public void init(Context ctx) {
        // Calling init again releases the old database before opening a new one.
        if (this.dataDB != null) this.dataDB.release();
        this.dataDB = new GreenDaoDB(ctx, "voice_tmp_datas.db");
    }

    private VoiceQueryDBMgr(){
    }

    public void clearVoiceVodItemsDatas() {
        DaoSession wds  = this.dataDB.getWDaoSession();
        VoiceItemDao dao = wds.getVoiceItemDao();
        dao.deleteAll();
        this.clearVoiceVodItemsCache();
    }

    public void insertVoiceVodItems(List<VoiceItem> voiceItems) {
        DaoSession wds = this.dataDB.getWDaoSession();
        VoiceItemDao dao = wds.getVoiceItemDao();
        dao.insertInTx(voiceItems);
        this.clearVoiceVodItemsCache();
    }

    /**
     * Matches rows whose QueryName or QueryActorDirector contains text, for example ab becomes
     * %ab%; the read goes through the write session like the other methods.
     */
    public List<VoiceItem> queryVoiceItems(String text) {
        DaoSession wds = this.dataDB.getWDaoSession();
        VoiceItemDao dao = wds.getVoiceItemDao();
        QueryBuilder<VoiceItem> qb = dao.queryBuilder();
        qb.whereOr(VoiceItemDao.Properties.QueryName.like("%" + text + "%"), VoiceItemDao.Properties.QueryActorDirector.like("%" + text + "%"));
        return qb.list();
    }

    /**
     * After release, a caller must get a new instance from Ins and call init before using it.
     */
    public void release() {
        GreenDaoMovieOpCls db = this.dataDB;
        if (db != null) {
            db.release();
            this.dataDB = null;
        }
        ins = null;
    }

    public void clearVoiceVodItemsCache() {
        DaoSession wds = this.dataDB.getWDaoSession();
        VoiceItemDao dao = wds.getVoiceItemDao();
        dao.detachAll();
    }
}
