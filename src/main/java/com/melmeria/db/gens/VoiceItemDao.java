/*
 * Maps VoiceItem objects to the VOICE_ITEM table for greenDAO. createTable and dropTable run the
 * schema SQL. The two bindValues methods write an entity's three fields into statements in column
 * order, and readKey and the two readEntity methods turn cursor columns at an offset back into an
 * entity. After an insert, greenDAO gets the new row id through updateKeyAfterInsert, and getKey
 * and hasKey let it find the entity by its id.
 */
package com.melmeria.db.gens;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VOICE_ITEM", in greenDAO 3's generated form.
 */
public class VoiceItemDao extends AbstractDao<VoiceItem, Long> {

    public static final String TABLENAME = "VOICE_ITEM";

    /**
     * Properties of entity VoiceItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the cursor offsets used in readEntity; each ordinal plus one is the
         * bind index in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property QueryName = new Property(1, String.class, "queryName", false, "QUERY_NAME");
        public final static Property QueryActorDirector = new Property(2, String.class, "queryActorDirector", false, "QUERY_ACTOR_DIRECTOR");
    }

    public VoiceItemDao(DaoConfig config) {
        super(config);
    }

    public VoiceItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the row id and fills it in when it is
        // left null on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"VOICE_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"QUERY_NAME\" TEXT ," + // 1: queryName
                "\"QUERY_ACTOR_DIRECTOR\" TEXT);"); // 2: queryActorDirector
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOICE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VoiceItem entity) {
        // Bindings are cleared first, so a null field goes in as NULL rather than as a value left
        // over from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, which lets SQLite assign the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String queryName = entity.getQueryName();
        if (queryName != null) {
            stmt.bindString(2, queryName);
        }

        String queryActorDirector = entity.getQueryActorDirector();
        if (queryActorDirector != null) {
            stmt.bindString(3, queryActorDirector);
        }
    }

    /**
     * The same three bindings as above, for the platform statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VoiceItem entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String queryName = entity.getQueryName();
        if (queryName != null) {
            stmt.bindString(2, queryName);
        }

        String queryActorDirector = entity.getQueryActorDirector();
        if (queryActorDirector != null) {
            stmt.bindString(3, queryActorDirector);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; it is 0 for a plain query
        // on this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VoiceItem readEntity(Cursor cursor, int offset) {
        VoiceItem entity = new VoiceItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // queryName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // queryActorDirector
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VoiceItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQueryName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQueryActorDirector(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(VoiceItem entity, long rowId) {
        // Copies the new row id into the entity; for example, row 42 makes getId() return 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VoiceItem entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VoiceItem entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
