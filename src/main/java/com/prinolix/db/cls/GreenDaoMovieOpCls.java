/*
 * Contract for a database holder that hands out paired read and write DaoMaster and DaoSession
 * objects and can release them.
 */
package com.prinolix.db.cls;

import com.prinolix.db.gens.DaoMaster;
import com.prinolix.db.gens.DaoSession;

public interface GreenDaoMovieOpCls {

    /**
     * 归还实例
     */
    void release();

    /**
     * 数据库的操作实例
     */
    DaoMaster getRDaoMaster();
    /**
     * 业务的操作实例
     */
    DaoSession getRDaoSession();
    /**
     * 数据库的操作实例
     */
    DaoMaster getWDaoMaster();
    /**
     * 业务的操作实例
     */
    DaoSession getWDaoSession();
}
