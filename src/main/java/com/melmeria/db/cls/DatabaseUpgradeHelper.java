/*
 * Open helper whose onUpgrade is empty, so a schema version change leaves the existing tables and
 * rows untouched; GreenDaoDB picks it when keepOnUpgrade is true.
 */
package com.melmeria.db.cls;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melmeria.db.gens.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class DatabaseUpgradeHelper extends DaoMaster.OpenHelper {
    private static final String TAG = "DatabaseUpgradeHelper";

    /**
     * The two-argument form passes a null cursor factory.
     */
    public DatabaseUpgradeHelper(Context context, String name) {
        this(context, name, null);
    }

    public DatabaseUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
    }
}
