/*
 * Opens one greenDAO database through an SQLiteOpenHelper and exposes a read and a write
 * DaoMaster, each with its own session, through the GreenDaoMovieOpCls interface. The constructor
 * opens both at once, so the getters return ready objects until release closes the databases and
 * sets all four fields to null.
 */
package com.melmeria.db.cls;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.melmeria.db.gens.DaoMaster;
import com.melmeria.db.gens.DaoSession;

public class GreenDaoDB implements GreenDaoMovieOpCls{
    private static final String TAG = "GreenDaoDB";
    private String dbName;
    private DaoMaster mRDaoMaster;
    private DaoSession mRDaoSession;
    private DaoMaster mWDaoMaster;
    private DaoSession mWDaoSession;

    public GreenDaoDB(Context ctx, String dbName) {
        this(ctx, dbName, false);
    }

    @Override
    public DaoMaster getRDaoMaster() {
        return this.mRDaoMaster;
    }

    @Override
    public DaoSession getRDaoSession() {
        return this.mRDaoSession;
    }

    @Override
    public DaoMaster getWDaoMaster() {
        return this.mWDaoMaster;
    }

    @Override
    public DaoSession getWDaoSession() {
        return this.mWDaoSession;
    }

    /**
     * keepOnUpgrade chooses DatabaseUpgradeHelper, which leaves tables alone on a version change;
     * otherwise DaoMaster.DevOpenHelper handles upgrades. The file is opened here on the calling
     * thread, so any creation or upgrade runs inside the constructor.
     */
    public GreenDaoDB(Context ctx, String dbName, boolean keepOnUpgrade) {
        this.dbName = dbName;
        SQLiteOpenHelper helper;
        if (keepOnUpgrade) {
            helper = new DatabaseUpgradeHelper(ctx, dbName);
        } else {
            helper = new DaoMaster.DevOpenHelper(ctx, dbName, null);
        }

        this.mWDaoMaster = new DaoMaster(helper.getWritableDatabase());
        this.mRDaoMaster = new DaoMaster(helper.getReadableDatabase());
        this.mWDaoSession = this.mWDaoMaster.newSession();
        this.mRDaoSession = this.mRDaoMaster.newSession();
    }

    @Override
    public void release() {
        if (this.mRDaoMaster != null) {
            this.mRDaoMaster.getDatabase().close();
        }

        if (this.mWDaoMaster != null) {
            this.mWDaoMaster.getDatabase().close();
        }

        this.mWDaoMaster = null;
        this.mRDaoMaster = null;
        this.mWDaoSession = null;
        this.mRDaoSession = null;
    }

    @Override
    public String toString() {
        return String.format("GreenDaoDB[%s]", this.dbName);
    }
}
