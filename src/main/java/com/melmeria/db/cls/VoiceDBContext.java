/*
 * Context wrapper that places database files in a chosen directory when that directory can be
 * created, read and written, and otherwise falls back to the wrapped context's default location.
 * VoiceDBMgr hands it to GreenDaoDB, so the open helper puts datas.db there. release clears the
 * directory, so later lookups use the default again.
 */
package com.melmeria.db.cls;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class VoiceDBContext extends ContextWrapper {
    private static final String TAG = "VoiceDBContext";
    private String dbPath;

    /**
     * dbPath is set only when dbDir is non-empty and the directory exists after mkdirs and can be
     * read and written; a null or empty dbDir leaves dbPath null.
     */
    public VoiceDBContext(Context context, String dbDir) {
        super(context);
        if (!TextUtils.isEmpty(dbDir)) {
            File dir = new File(dbDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            boolean usable = true;
            if (!dir.exists() || !dir.canRead() || !dir.canWrite()) {
                usable = false;
            }

            if (usable) {
                this.dbPath = dbDir;
            }

        }
    }

    @Override
    public File getDatabasePath(String dbName) {
        if (TextUtils.isEmpty(this.dbPath)) {
            return super.getDatabasePath(dbName);
        } else {
            File parentFile = new File(this.dbPath);
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            File dbFile = new File(this.dbPath, dbName);

            boolean isOK = dbFile.exists();
            if (!isOK) {
                try {
                    isOK = dbFile.createNewFile();
                } catch (IOException e) {
                }
            }

            return !isOK ? super.getDatabasePath(dbName) : dbFile;
        }
    }

    /**
     * Both overloads open the file that getDatabasePath resolves and pass on only the cursor
     * factory, so a database opened through this context lands in dbPath whichever overload the
     * caller uses.
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String dbName, int mode, SQLiteDatabase.CursorFactory factory,
            DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(dbName), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String dbName, int mode, SQLiteDatabase.CursorFactory factory) {
        return SQLiteDatabase.openOrCreateDatabase(this.getDatabasePath(dbName), factory);
    }


    public void release() {
        this.dbPath = null;
    }
}
