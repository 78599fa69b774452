/*
 * Maps VodSub objects to rows of the VOD_SUB table for greenDAO's AbstractDao, with the Long id as
 * the key. createTable and dropTable manage the schema. The bindValues pair writes an entity's
 * seven fields into a statement by position, and the readEntity pair and readKey read them back
 * from a cursor starting at a given column offset. Column order is shared by the CREATE TABLE
 * text, the Property ordinals, the bind indices (ordinal plus one) and the cursor offsets, so a
 * column added or moved must change in all four places.
 */
package com.prinolix.db.gens;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.prinolix.db.datas.VodSub;

/**
 * DAO for table "VOD_SUB", in greenDAO 3's generated form.
 */
public class VodSubDao extends AbstractDao<VodSub, Long> {

    public static final String TABLENAME = "VOD_SUB";

    /**
     * Properties of entity VodSub.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give each column's position in a row, starting at 0; id maps to "_id", the only
         * column flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AssociatedNo = new Property(1, int.class, "associatedNo", false, "ASSOCIATED_NO");
        public final static Property Sort = new Property(2, int.class, "sort", false, "SORT");
        public final static Property VodId = new Property(3, int.class, "vodId", false, "VOD_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Lang = new Property(5, String.class, "lang", false, "LANG");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
    }

    public VodSubDao(DaoConfig config) {
        super(config);
    }

    public VodSubDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "VOD_SUB" (...),
        // so running it where the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VOD_SUB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ASSOCIATED_NO\" INTEGER NOT NULL ," + // 1: associatedNo
                "\"SORT\" INTEGER NOT NULL ," + // 2: sort
                "\"VOD_ID\" INTEGER NOT NULL ," + // 3: vodId
                "\"NAME\" TEXT ," + // 4: name
                "\"LANG\" TEXT ," + // 5: lang
                "\"URL\" TEXT);"); // 6: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOD_SUB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VodSub entity) {
        // A statement may be reused, and a null id, name, lang or url is simply not bound;
        // clearing first is what makes such a parameter NULL rather than the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        // With no id bound, SQLite gives the INTEGER PRIMARY KEY column a new rowid on insert,
        // which updateKeyAfterInsert then copies into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The three int fields are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(2, entity.getAssociatedNo());
        stmt.bindLong(3, entity.getSort());
        stmt.bindLong(4, entity.getVodId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(6, lang);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VodSub entity) {
        // Same bindings as the DatabaseStatement overload; both must keep identical indices.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAssociatedNo());
        stmt.bindLong(3, entity.getSort());
        stmt.bindLong(4, entity.getVodId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(6, lang);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VodSub readEntity(Cursor cursor, int offset) {
        // Column offset + n holds the field with Property ordinal n, so with offset 0 the name
        // comes from column 4. Only the int columns skip the isNull check, as the schema declares
        // them NOT NULL.
        VodSub entity = new VodSub( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // associatedNo
            cursor.getInt(offset + 2), // sort
            cursor.getInt(offset + 3), // vodId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lang
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // url
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VodSub entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAssociatedNo(cursor.getInt(offset + 1));
        entity.setSort(cursor.getInt(offset + 2));
        entity.setVodId(cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLang(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(VodSub entity, long rowId) {
        // rowId is the rowid SQLite assigned to the new row, which for an INTEGER PRIMARY KEY
        // column is also its _id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VodSub entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VodSub entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
