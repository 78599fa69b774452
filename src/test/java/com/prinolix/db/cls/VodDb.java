package com.prinolix.db.cls;

import java.lang.reflect.Field;

/**
 * For tests: VodTagDBMgr's singleton outlives Robolectric's per-test application (its database stays
 * open on an earlier test's file). drop() closes it and forgets it, as an end of the app would; the next
 * Ins() opens a new session on the current application's database.
 */
public final class VodDb {
    private VodDb() {
    }

    public static void drop() throws Exception {
        Field ins = VodTagDBMgr.class.getDeclaredField("ins");
        ins.setAccessible(true);
        // A static field, so get(null) reads it without an instance; null when no manager has been
        // made yet.
        Object mgr = ins.get(null);
        if (mgr != null) {
            Field db = VodTagDBMgr.class.getDeclaredField("tagDB");
            db.setAccessible(true);
            ((GreenDaoMovieOpCls) db.get(mgr)).release();
        }
        // Cleared even when it was null, so the next Ins() always builds a new manager.
        ins.set(null, null);
    }
}
