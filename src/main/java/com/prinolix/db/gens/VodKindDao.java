/*
 * Maps VodKind entities to the VOD_KIND table and back. Each Properties ordinal ties together the
 * column order in createTable, the bind index (ordinal plus one) in both bindValues overloads and
 * the cursor position (offset plus ordinal) in the read methods, so all four must change together.
 * Inserts bind an entity, let SQLite pick the row id when none is set and write that id back;
 * reads build a new entity or refill a given one from a cursor row.
 */
package com.prinolix.db.gens;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.prinolix.db.datas.VodKind;

/**
 * DAO for table "VOD_KIND", in greenDAO 3's generated form.
 */
public class VodKindDao extends AbstractDao<VodKind, Long> {

    public static final String TABLENAME = "VOD_KIND";

    /**
     * Properties of entity VodKind.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only key column, mapped to "_id"; as a Long it may be null, which the binders
         * take as "let SQLite assign it".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Sort is a primitive int, so its column is NOT NULL and it is bound without a null check;
         * the other properties are nullable Strings.
         */
        public final static Property Sort = new Property(1, int.class, "sort", false, "SORT");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * TypeId and PTypeId are the two columns the manager's top-level kind lookup filters on.
         */
        public final static Property TypeId = new Property(3, String.class, "typeId", false, "TYPE_ID");
        public final static Property PTypeId = new Property(4, String.class, "pTypeId", false, "P_TYPE_ID");
        public final static Property PName = new Property(5, String.class, "pName", false, "P_NAME");
        public final static Property ClassName = new Property(6, String.class, "className", false, "CLASS_NAME");
        public final static Property Area = new Property(7, String.class, "area", false, "AREA");
        public final static Property Lang = new Property(8, String.class, "lang", false, "LANG");
        public final static Property ClassNameTran = new Property(9, String.class, "classNameTran", false, "CLASS_NAME_TRAN");
        public final static Property AreaTran = new Property(10, String.class, "areaTran", false, "AREA_TRAN");
        public final static Property LangTran = new Property(11, String.class, "langTran", false, "LANG_TRAN");
    }

    public VodKindDao(DaoConfig config) {
        super(config);
    }

    public VodKindDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and a repeat call
        // does nothing; the master's onCreate passes false, which runs only on a new file and
        // fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VOD_KIND\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SORT\" INTEGER NOT NULL ," + // 1: sort
                "\"NAME\" TEXT ," + // 2: name
                "\"TYPE_ID\" TEXT ," + // 3: typeId
                "\"P_TYPE_ID\" TEXT ," + // 4: pTypeId
                "\"P_NAME\" TEXT ," + // 5: pName
                "\"CLASS_NAME\" TEXT ," + // 6: className
                "\"AREA\" TEXT ," + // 7: area
                "\"LANG\" TEXT ," + // 8: lang
                "\"CLASS_NAME_TRAN\" TEXT ," + // 9: classNameTran
                "\"AREA_TRAN\" TEXT ," + // 10: areaTran
                "\"LANG_TRAN\" TEXT);"); // 11: langTran
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table throws; the upgrade helper passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOD_KIND\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VodKind entity) {
        // The same compiled statement is reused for each entity of a batch insert, so clearing
        // first makes every field skipped below go in as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite assigns the next row id; a set id
        // inserts that exact key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter numbers are the property ordinals plus one: Sort, ordinal 1, binds at 2, and
        // LangTran, ordinal 11, at 12.
        stmt.bindLong(2, entity.getSort());

        String name = entity.getName();
        // Each nullable String is bound only when set; skipped ones stay NULL because of the
        // clearBindings above.
        if (name != null) {
            stmt.bindString(3, name);
        }

        String typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindString(4, typeId);
        }

        String pTypeId = entity.getPTypeId();
        if (pTypeId != null) {
            stmt.bindString(5, pTypeId);
        }

        String pName = entity.getPName();
        if (pName != null) {
            stmt.bindString(6, pName);
        }

        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(7, className);
        }

        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(8, area);
        }

        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(9, lang);
        }

        String classNameTran = entity.getClassNameTran();
        if (classNameTran != null) {
            stmt.bindString(10, classNameTran);
        }

        String areaTran = entity.getAreaTran();
        if (areaTran != null) {
            stmt.bindString(11, areaTran);
        }

        String langTran = entity.getLangTran();
        if (langTran != null) {
            stmt.bindString(12, langTran);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VodKind entity) {
        // Same binding as the DatabaseStatement overload, on a raw Android statement; the two must
        // stay identical so a kind is stored the same whichever statement type is used.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSort());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindString(4, typeId);
        }

        String pTypeId = entity.getPTypeId();
        if (pTypeId != null) {
            stmt.bindString(5, pTypeId);
        }

        String pName = entity.getPName();
        if (pName != null) {
            stmt.bindString(6, pName);
        }

        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(7, className);
        }

        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(8, area);
        }

        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(9, lang);
        }

        String classNameTran = entity.getClassNameTran();
        if (classNameTran != null) {
            stmt.bindString(10, classNameTran);
        }

        String areaTran = entity.getAreaTran();
        if (areaTran != null) {
            stmt.bindString(11, areaTran);
        }

        String langTran = entity.getLangTran();
        if (langTran != null) {
            stmt.bindString(12, langTran);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the key sits at offset
        // plus 0; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VodKind readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity in constructor order, each column read at offset plus its ordinal,
        // e.g. typeId from column 3 when offset is 0; nullable columns are tested with isNull
        // first so NULL becomes null, while sort is NOT NULL and read directly.
        VodKind entity = new VodKind( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // sort
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // typeId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pTypeId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // className
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // area
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lang
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // classNameTran
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // areaTran
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // langTran
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VodKind entity, int offset) {
        // Overwrites every field of an existing instance from the row, at the same positions the
        // constructor path reads, instead of creating a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSort(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTypeId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPTypeId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setClassName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setArea(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLang(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setClassNameTran(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAreaTran(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLangTran(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(VodKind entity, long rowId) {
        // Copies the row id SQLite chose into the entity, so a kind inserted with a null id comes
        // back holding, say, 6 when the table's largest _id was 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VodKind entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VodKind entity) {
        // Unlike getKey this needs a non-null entity; false means no id is set yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
