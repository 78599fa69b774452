/*
 * Opens a greenDAO database by name from the app context. It keeps a writable and a readable
 * DaoMaster, each with its own DaoSession, until release closes both databases and clears all four
 * references.
 */
package com.prinolix.db.cls;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.prinolix.db.gens.DaoMaster;
import com.prinolix.db.gens.DaoSession;

import com.utils.AppMain;

import org.greenrobot.greendao.database.Database;

public class GreenDaoDB implements GreenDaoMovieOpCls {
    @Override
    public void release() {
        // Closes both underlying databases, then nulls the masters and sessions. Every getter
        // returns null afterwards, so the object can't be reused.
        if(null!= mRDaoMaster){
            mRDaoMaster.getDatabase().close();
        }
        if(null!= mWDaoMaster){
            mWDaoMaster.getDatabase().close();
        }
        mWDaoMaster= null;
        mRDaoMaster= null;
        mWDaoSession= null;
        mRDaoSession= null;
    }

    private static final String TAG = "GreenDaoDB";
    private String dbName;
    private DaoMaster mRDaoMaster;
    private DaoSession mRDaoSession;
    private DaoMaster mWDaoMaster;
    private DaoSession mWDaoSession;

    public GreenDaoDB(String dbName){
        this(dbName, false);
    }
    public GreenDaoDB(String dbName, boolean isFirstOpen){
        this.dbName =dbName;
        Context context = AppMain.ctx();
        // When the database file is first created, the helper creates every table with ifNotExists
        // set. The write side is opened before the read side.
        SQLiteOpenHelper helper = new DaoMaster.DevOpenHelper(context, this.dbName) {
            @Override
            public void onCreate(Database db) {
                DaoMaster.createAllTables(db, true);
            }
        };
        mWDaoMaster = new DaoMaster(helper.getWritableDatabase());
        mRDaoMaster = new DaoMaster(helper.getReadableDatabase());
        mWDaoSession = mWDaoMaster.newSession();
        mRDaoSession = mRDaoMaster.newSession();

    }

    @Override
    public DaoMaster getRDaoMaster() {
        return mRDaoMaster;
    }

    @Override
    public DaoSession getRDaoSession() {
        return mRDaoSession;
    }

    @Override
    public DaoMaster getWDaoMaster() {
        return mWDaoMaster;
    }

    @Override
    public DaoSession getWDaoSession() {
        return mWDaoSession;
    }

    @Override
    public String toString() {
        // Shows the database name, for example GreenDaoDB[a.db].
        return String.format("GreenDaoDB[%s]", this.dbName);
    }
}
