package com.melmeria.db.cls;

import com.melmeria.db.gens.DaoMaster;
import com.melmeria.db.gens.DaoSession;

/**
 * Gives access to the read and write DAO handles of one voice item database. Any handle returned
 * here is invalid after release().
 */
public interface GreenDaoMovieOpCls {

    /**
     * In GreenDaoDB this closes both databases, can be called again without effect, and leaves the
     * getters returning null.
     */
    void release();

    DaoMaster getRDaoMaster();

    DaoSession getRDaoSession();

    DaoMaster getWDaoMaster();

    DaoSession getWDaoSession();
}
