/*
 * Maps VodMovie entities to the VOD_MOVIE table and back, the store behind the manager's movie
 * pages, favourites and history. Each Properties ordinal fixes the column order in createTable,
 * the bind index (ordinal plus one) in both bindValues overloads and the cursor position (offset
 * plus ordinal) in the read methods. Most fields go in as plain INTEGER or TEXT, but the reMarks
 * list passes through a List2StrConverter both ways and becomes one TEXT column. Inserts with a
 * null id get a row id from SQLite, which is written back to the entity.
 */
package com.prinolix.db.gens;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.prinolix.db.converters.List2StrConverter;
import com.prinolix.db.datas.VodMovie;

import java.util.ArrayList;

/**
 * DAO for table "VOD_MOVIE", in greenDAO 3's generated form.
 */
public class VodMovieDao extends AbstractDao<VodMovie, Long> {

    public static final String TABLENAME = "VOD_MOVIE";

    /**
     * Properties of entity VodMovie.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id doubles as insertion order: the manager sorts pages by it ascending and uses it to
         * break INSERT_TS ties.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The five int properties from VodId to PlayProgress are primitives, so their columns are
         * NOT NULL and they are bound without null checks.
         */
        public final static Property VodId = new Property(1, int.class, "vodId", false, "VOD_ID");
        public final static Property PlayPos = new Property(2, int.class, "playPos", false, "PLAY_POS");
        public final static Property VideoNum = new Property(3, int.class, "videoNum", false, "VIDEO_NUM");
        public final static Property VideoTotal = new Property(4, int.class, "videoTotal", false, "VIDEO_TOTAL");
        public final static Property PlayProgress = new Property(5, int.class, "playProgress", false, "PLAY_PROGRESS");
        /**
         * QueryKey groups rows: each page, the favourites and the history are the rows sharing one
         * key, and the manager's counts, clears and reads filter on it.
         */
        public final static Property QueryKey = new Property(6, String.class, "queryKey", false, "QUERY_KEY");
        public final static Property TypeId = new Property(7, String.class, "typeId", false, "TYPE_ID");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property SrcTitle = new Property(9, String.class, "srcTitle", false, "SRC_TITLE");
        public final static Property Img = new Property(10, String.class, "img", false, "IMG");
        public final static Property PckName = new Property(11, String.class, "pckName", false, "PCK_NAME");
        public final static Property Year = new Property(12, String.class, "year", false, "YEAR");
        public final static Property Content = new Property(13, String.class, "content", false, "CONTENT");
        public final static Property Director = new Property(14, String.class, "director", false, "DIRECTOR");
        public final static Property Actor = new Property(15, String.class, "actor", false, "ACTOR");
        public final static Property Desc = new Property(16, String.class, "desc", false, "DESC");
        public final static Property ExDesc = new Property(17, String.class, "exDesc", false, "EX_DESC");
        public final static Property Code = new Property(18, String.class, "code", false, "CODE");
        public final static Property BgImg = new Property(19, String.class, "bgImg", false, "BG_IMG");
        public final static Property HfImg = new Property(20, String.class, "hfImg", false, "HF_IMG");
        public final static Property Score = new Property(21, String.class, "score", false, "SCORE");
        public final static Property VClass = new Property(22, String.class, "vClass", false, "V_CLASS");
        public final static Property Lang = new Property(23, String.class, "lang", false, "LANG");
        public final static Property Area = new Property(24, String.class, "area", false, "AREA");
        public final static Property VVersion = new Property(25, String.class, "vVersion", false, "V_VERSION");
        /**
         * ReMarks is an ArrayList<String> on the entity but a single TEXT column here;
         * reMarksConverter turns it into text on write and back into a list on read.
         */
        public final static Property ReMarks = new Property(26, String.class, "reMarks", false, "RE_MARKS");
        /**
         * InsertTs is a primitive long; the manager stamps favourite and history entries with the
         * current milliseconds and lists them newest first by it.
         */
        public final static Property InsertTs = new Property(27, long.class, "insertTs", false, "INSERT_TS");
    }

    /**
     * One converter per DAO instance, used by both binders and both read methods, so text written
     * and text read go through the same conversion.
     */
    private final List2StrConverter reMarksConverter = new List2StrConverter();

    public VodMovieDao(DaoConfig config) {
        super(config);
    }

    /**
     * The constructor DaoSession uses, tying this DAO to that session and its identity scope.
     */
    public VodMovieDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true turns the statement into CREATE TABLE IF NOT EXISTS; the master's
        // onCreate passes false, since the file is new then.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must follow the property ordinals, since reads fetch by position: INSERT_TS
        // is ordinal 27 and so the 28th column.
        db.execSQL("CREATE TABLE " + constraint + "\"VOD_MOVIE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VOD_ID\" INTEGER NOT NULL ," + // 1: vodId
                "\"PLAY_POS\" INTEGER NOT NULL ," + // 2: playPos
                "\"VIDEO_NUM\" INTEGER NOT NULL ," + // 3: videoNum
                "\"VIDEO_TOTAL\" INTEGER NOT NULL ," + // 4: videoTotal
                "\"PLAY_PROGRESS\" INTEGER NOT NULL ," + // 5: playProgress
                "\"QUERY_KEY\" TEXT ," + // 6: queryKey
                "\"TYPE_ID\" TEXT ," + // 7: typeId
                "\"TITLE\" TEXT ," + // 8: title
                "\"SRC_TITLE\" TEXT ," + // 9: srcTitle
                "\"IMG\" TEXT ," + // 10: img
                "\"PCK_NAME\" TEXT ," + // 11: pckName
                "\"YEAR\" TEXT ," + // 12: year
                "\"CONTENT\" TEXT ," + // 13: content
                "\"DIRECTOR\" TEXT ," + // 14: director
                "\"ACTOR\" TEXT ," + // 15: actor
                "\"DESC\" TEXT ," + // 16: desc
                "\"EX_DESC\" TEXT ," + // 17: exDesc
                "\"CODE\" TEXT ," + // 18: code
                "\"BG_IMG\" TEXT ," + // 19: bgImg
                "\"HF_IMG\" TEXT ," + // 20: hfImg
                "\"SCORE\" TEXT ," + // 21: score
                "\"V_CLASS\" TEXT ," + // 22: vClass
                "\"LANG\" TEXT ," + // 23: lang
                "\"AREA\" TEXT ," + // 24: area
                "\"V_VERSION\" TEXT ," + // 25: vVersion
                "\"RE_MARKS\" TEXT ," + // 26: reMarks
                "\"INSERT_TS\" INTEGER NOT NULL);"); // 27: insertTs
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true, as the upgrade helper passes, makes dropping a missing table a no-op
        // instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOD_MOVIE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VodMovie entity) {
        // Batch inserts rebind one compiled statement per entity, so clearing keeps any field
        // skipped below at NULL instead of the previous movie's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // The manager nulls the id of a favourite or history copy before inserting it, so this
        // stays unbound and SQLite picks a fresh row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind index is ordinal plus one: VodId, ordinal 1, goes to parameter 2, and PlayProgress,
        // ordinal 5, to 6.
        stmt.bindLong(2, entity.getVodId());
        stmt.bindLong(3, entity.getPlayPos());
        stmt.bindLong(4, entity.getVideoNum());
        stmt.bindLong(5, entity.getVideoTotal());
        stmt.bindLong(6, entity.getPlayProgress());

        String queryKey = entity.getQueryKey();
        // A null queryKey is left unbound and stored as NULL, and such a row matches no equality
        // filter on QUERY_KEY.
        if (queryKey != null) {
            stmt.bindString(7, queryKey);
        }

        String typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindString(8, typeId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }

        String srcTitle = entity.getSrcTitle();
        if (srcTitle != null) {
            stmt.bindString(10, srcTitle);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(11, img);
        }

        String pckName = entity.getPckName();
        if (pckName != null) {
            stmt.bindString(12, pckName);
        }

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(13, year);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(14, content);
        }

        String director = entity.getDirector();
        if (director != null) {
            stmt.bindString(15, director);
        }

        String actor = entity.getActor();
        if (actor != null) {
            stmt.bindString(16, actor);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(17, desc);
        }

        String exDesc = entity.getExDesc();
        if (exDesc != null) {
            stmt.bindString(18, exDesc);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(19, code);
        }

        String bgImg = entity.getBgImg();
        if (bgImg != null) {
            stmt.bindString(20, bgImg);
        }

        String hfImg = entity.getHfImg();
        if (hfImg != null) {
            stmt.bindString(21, hfImg);
        }

        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(22, score);
        }

        String vClass = entity.getVClass();
        if (vClass != null) {
            stmt.bindString(23, vClass);
        }

        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(24, lang);
        }

        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(25, area);
        }

        String vVersion = entity.getVVersion();
        if (vVersion != null) {
            stmt.bindString(26, vVersion);
        }

        ArrayList<String> reMarks = entity.getReMarks();
        // A null list stays NULL in the column without reaching the converter; a non-null one is
        // stored as the converter's string.
        if (reMarks != null) {
            stmt.bindString(27, reMarksConverter.convertToDatabaseValue(reMarks));
        }
        // insertTs is bound without a check as the last of the 28 parameters, matching its NOT
        // NULL column.
        stmt.bindLong(28, entity.getInsertTs());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VodMovie entity) {
        // Same binding as the DatabaseStatement overload but on a raw Android statement; any
        // change to one must be mirrored in the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVodId());
        stmt.bindLong(3, entity.getPlayPos());
        stmt.bindLong(4, entity.getVideoNum());
        stmt.bindLong(5, entity.getVideoTotal());
        stmt.bindLong(6, entity.getPlayProgress());

        String queryKey = entity.getQueryKey();
        if (queryKey != null) {
            stmt.bindString(7, queryKey);
        }

        String typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindString(8, typeId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }

        String srcTitle = entity.getSrcTitle();
        if (srcTitle != null) {
            stmt.bindString(10, srcTitle);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(11, img);
        }

        String pckName = entity.getPckName();
        if (pckName != null) {
            stmt.bindString(12, pckName);
        }

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(13, year);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(14, content);
        }

        String director = entity.getDirector();
        if (director != null) {
            stmt.bindString(15, director);
        }

        String actor = entity.getActor();
        if (actor != null) {
            stmt.bindString(16, actor);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(17, desc);
        }

        String exDesc = entity.getExDesc();
        if (exDesc != null) {
            stmt.bindString(18, exDesc);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(19, code);
        }

        String bgImg = entity.getBgImg();
        if (bgImg != null) {
            stmt.bindString(20, bgImg);
        }

        String hfImg = entity.getHfImg();
        if (hfImg != null) {
            stmt.bindString(21, hfImg);
        }

        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(22, score);
        }

        String vClass = entity.getVClass();
        if (vClass != null) {
            stmt.bindString(23, vClass);
        }

        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(24, lang);
        }

        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(25, area);
        }

        String vVersion = entity.getVVersion();
        if (vVersion != null) {
            stmt.bindString(26, vVersion);
        }

        ArrayList<String> reMarks = entity.getReMarks();
        if (reMarks != null) {
            // Same reMarks conversion as in the other overload, so a change to the converter
            // alters what both paths store.
            stmt.bindString(27, reMarksConverter.convertToDatabaseValue(reMarks));
        }
        stmt.bindLong(28, entity.getInsertTs());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; the key is at offset plus
        // 0 and NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VodMovie readEntity(Cursor cursor, int offset) {
        // Builds a new movie in constructor order, each value read at offset plus its ordinal:
        // with offset 0, title comes from column 8 and insertTs from 27. Nullable columns are
        // tested with isNull first, while the int and long columns are NOT NULL and read directly.
        VodMovie entity = new VodMovie( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // vodId
            cursor.getInt(offset + 2), // playPos
            cursor.getInt(offset + 3), // videoNum
            cursor.getInt(offset + 4), // videoTotal
            cursor.getInt(offset + 5), // playProgress
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // queryKey
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // typeId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // srcTitle
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // img
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // pckName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // year
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // content
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // director
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // actor
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // desc
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // exDesc
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // code
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // bgImg
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // hfImg
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // score
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // vClass
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // lang
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // area
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // vVersion
            cursor.isNull(offset + 26) ? null : (ArrayList<String>) reMarksConverter.convertToEntityProperty(cursor.getString(offset + 26)), // reMarks
            cursor.getLong(offset + 27) // insertTs
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VodMovie entity, int offset) {
        // Refills an existing movie in place from the row, field by field, at the same positions
        // the constructor path uses.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVodId(cursor.getInt(offset + 1));
        entity.setPlayPos(cursor.getInt(offset + 2));
        entity.setVideoNum(cursor.getInt(offset + 3));
        entity.setVideoTotal(cursor.getInt(offset + 4));
        entity.setPlayProgress(cursor.getInt(offset + 5));
        entity.setQueryKey(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTypeId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSrcTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setImg(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPckName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setYear(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setContent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDirector(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setActor(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDesc(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setExDesc(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCode(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setBgImg(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setHfImg(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setScore(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setVClass(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLang(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setArea(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setVVersion(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        // A NULL RE_MARKS gives a null list without calling the converter; otherwise the stored
        // text is converted back and cast to ArrayList<String>.
        entity.setReMarks(cursor.isNull(offset + 26) ? null : (ArrayList<String>) reMarksConverter.convertToEntityProperty(cursor.getString(offset + 26)));
        entity.setInsertTs(cursor.getLong(offset + 27));
    }

    @Override
    protected final Long updateKeyAfterInsert(VodMovie entity, long rowId) {
        // Copies the row id SQLite chose into the entity. As the key is a plain INTEGER PRIMARY
        // KEY, the next id is normally the largest plus one, so deleting the top row lets the next
        // insert reuse its id: with rows 1 to 6, removing 6 and inserting again yields 6.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VodMovie entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VodMovie entity) {
        // entity must not be null here; false means no id is set on it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO write the new id back through updateKeyAfterInsert and attach the
        // entity to the session's identity scope, which the manager's detachAll calls then clear.
        return true;
    }
}
