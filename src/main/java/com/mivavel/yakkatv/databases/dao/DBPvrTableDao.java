/*
 * Maps ChannelRecord objects to rows of the SQLite table DBPVR_TABLE for greenDAO's AbstractDao,
 * which runs the queries and calls back into this class. createTable and dropTable manage the
 * schema. The two bindValues methods copy an entity's fields into the parameters of an insert or
 * update statement, and the two readEntity methods copy a cursor row back into an entity. Every
 * path relies on one fixed column order: Property ordinal n, the n-th column in CREATE TABLE, bind
 * parameter n+1 and cursor offset+n all name the same column. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity so that getKey and hasKey can
 * see it.
 */
package com.mivavel.yakkatv.databases.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
  *本地预约录制信息表的读写
 */
public class DBPvrTableDao extends AbstractDao<ChannelRecord, Long> {

    /**
     * Name of the table. The SQL in createTable and dropTable spells it out literally, so a rename
     * has to change all three places.
     */
    public static final String TABLENAME = "DBPVR_TABLE";

    /**
     * 定义表内字段
     */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, property name, primary-key flag and
         * column name. This is the only key property; it is stored in "_id", and its ordinal 0
         * matches cursor offset+0 in readKey and readEntity.
         */
        public final static Property DbId = new Property(0, Long.class, "db_id", true, "_id");
        /**
         * Boxed Long types mark nullable columns, which are read with an isNull check. Primitive
         * int and long types map to NOT NULL columns, which are read without one.
         */
        public final static Property DbLoginId = new Property(1, Long.class, "db_login_id", false, "db_login_id");
        /** 对应channel id*/
        public final static Property DbChannelId = new Property(2, Long.class, "db_channel_id", false, "db_channel_id");
        /**
         * Ordinals must stay dense and in the same order as createTable's columns, because
         * bindValues and readEntity address columns by position, not by name.
         */
        public final static Property ChannelType = new Property(3, int.class, "channel_type", false, "channel_type");
        public final static Property DbEpgId = new Property(4, int.class, "db_epg_id", false, "db_epg_id");
        public final static Property Status = new Property(5, int.class, "status", false, "status");
        public final static Property Start = new Property(6, long.class, "start", false, "start");
        public final static Property Duration = new Property(7, long.class, "duration", false, "duration");
        public final static Property ChannelName = new Property(8, String.class, "channel_name", false, "channel_name");
        public final static Property EvtName = new Property(9, String.class, "evt_name", false, "evt_name");
        public final static Property FileName = new Property(10, String.class, "file_name", false, "file_name");
        public final static Property FromStorage = new Property(11, String.class, "from_storage", false, "from_storage");
        public final static Property VidPid = new Property(12, int.class, "vid_pid", false, "vid_pid");
        public final static Property VidFmt = new Property(13, int.class, "vid_fmt", false, "vid_fmt");
        public final static Property AudPids = new Property(14, String.class, "aud_pids", false, "aud_pids");
        public final static Property AudFmts = new Property(15, String.class, "aud_fmts", false, "aud_fmts");
        public final static Property AudLanguages = new Property(16, String.class, "aud_languages", false, "aud_languages");
        public final static Property SubPids = new Property(17, String.class, "sub_pids", false, "sub_pids");
        public final static Property SubTypes = new Property(18, String.class, "sub_types", false, "sub_types");
        public final static Property SubLanguages = new Property(19, String.class, "sub_languages", false, "sub_languages");
        public final static Property Repeat = new Property(20, int.class, "repeat", false, "repeat");
        public final static Property Weekdays = new Property(21, int.class, "weekdays", false, "weekdays");
        public final static Property SrvLock = new Property(22, int.class, "srv_lock", false, "srv_lock");
        public final static Property ParentalRating = new Property(23, int.class, "parental_rating", false, "parental_rating");
        public final static Property CustomIntOne = new Property(24, int.class, "custom_int_one", false, "custom_int_one");
        public final static Property CustomIntTwo = new Property(25, int.class, "custom_int_two", false, "custom_int_two");
        public final static Property CustomIntThree = new Property(26, int.class, "custom_int_three", false, "custom_int_three");
        public final static Property CustomStringOne = new Property(27, String.class, "custom_string_one", false, "custom_string_one");
        public final static Property CustomStringTwo = new Property(28, String.class, "custom_string_two", false, "custom_string_two");
        public final static Property CustomStringThree = new Property(29, String.class, "custom_string_three", false, "custom_string_three");
        public final static Property CustomStringFour = new Property(30, String.class, "custom_string_four", false, "custom_string_four");
        public final static Property CustomStringFive = new Property(31, String.class, "custom_string_five", false, "custom_string_five");
        /**
         * The highest ordinal is 32, so the table has 33 columns and statements use parameters 1
         * through 33.
         */
        public final static Property CustomStringSix = new Property(32, String.class, "custom_string_six", false, "custom_string_six");
    }

    /**
     * Hands the config and session to AbstractDao, which builds the SQL and invokes the overrides
     * below.
     */
    public DBPvrTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "DBPVR_TABLE"
        // (...), so calling it when the table already exists does nothing instead of raising an
        // SQLite error. With false, an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is declared INTEGER PRIMARY KEY, so in SQLite it aliases the rowid and receives a
        // value automatically when an insert leaves it NULL. Columns for primitive fields are NOT
        // NULL, while those for boxed or String fields accept NULL. The trailing comments give
        // each column's ordinal.
        db.execSQL("CREATE TABLE " + constraint + "\"DBPVR_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: dbId
                "\"db_login_id\" INTEGER," + // 1: dbLoginId
                "\"db_channel_id\" INTEGER," + // 2: dbChannelId
                "\"channel_type\" INTEGER NOT NULL ," + // 3: channelType
                "\"db_epg_id\" INTEGER NOT NULL ," + // 4: dbEpgId
                "\"status\" INTEGER NOT NULL ," + // 5: status
                "\"start\" INTEGER NOT NULL ," + // 6: start
                "\"duration\" INTEGER NOT NULL ," + // 7: duration
                "\"channel_name\" TEXT," + // 8: channelName
                "\"evt_name\" TEXT," + // 9: evtName
                "\"file_name\" TEXT," + // 10: fileName
                "\"from_storage\" TEXT," + // 11: fromStorage
                "\"vid_pid\" INTEGER NOT NULL ," + // 12: vidPid
                "\"vid_fmt\" INTEGER NOT NULL ," + // 13: vidFmt
                "\"aud_pids\" TEXT," + // 14: audPids
                "\"aud_fmts\" TEXT," + // 15: audFmts
                "\"aud_languages\" TEXT," + // 16: audLanguages
                "\"sub_pids\" TEXT," + // 17: subPids
                "\"sub_types\" TEXT," + // 18: subTypes
                "\"sub_languages\" TEXT," + // 19: subLanguages
                "\"repeat\" INTEGER NOT NULL ," + // 20: repeat
                "\"weekdays\" INTEGER NOT NULL ," + // 21: weekdays
                "\"srv_lock\" INTEGER NOT NULL ," + // 22: srvLock
                "\"parental_rating\" INTEGER NOT NULL ," + // 23: parentalRating
                "\"custom_int_one\" INTEGER NOT NULL ," + // 24: customIntOne
                "\"custom_int_two\" INTEGER NOT NULL ," + // 25: customIntTwo
                "\"custom_int_three\" INTEGER NOT NULL ," + // 26: customIntThree
                "\"custom_string_one\" TEXT," + // 27: customStringOne
                "\"custom_string_two\" TEXT," + // 28: customStringTwo
                "\"custom_string_three\" TEXT," + // 29: customStringThree
                "\"custom_string_four\" TEXT," + // 30: customStringFour
                "\"custom_string_five\" TEXT," + // 31: customStringFive
                "\"custom_string_six\" TEXT);"); // 32: customStringSix
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Mirrors createTable: ifExists true yields DROP TABLE IF EXISTS "DBPVR_TABLE", so
        // dropping a missing table is silent, while false lets execSQL fail. Either way, all
        // stored rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBPVR_TABLE\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement through greenDAO's Database abstraction. Parameter n+1
     * receives the value for Property ordinal n; for example, parameter 1 gets "_id" and parameter
     * 33 gets "custom_string_six".
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, ChannelRecord entity) {
        // The statement can be reused across entities, and the nullable fields below are bound
        // only when non-null. Clearing first resets every parameter to NULL, so a skipped field
        // stores NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        // The key comes from getOwnerId. When it is null, parameter 1 stays NULL, SQLite picks the
        // row id, and updateKeyAfterInsert copies that id back.
        Long dbId = entity.getOwnerId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        // Values are taken from the entity's getters by position, not by name: getChannelId fills
        // db_login_id and getGroupId fills db_channel_id. readEntity reads those columns back into
        // setChannelId and setGroupId, so the round trip returns each value to the same field.
        Long dbLoginId = entity.getChannelId();
        if (dbLoginId != null) {
            stmt.bindLong(2, dbLoginId);
        }
 
        Long dbChannelId = entity.getGroupId();
        if (dbChannelId != null) {
            stmt.bindLong(3, dbChannelId);
        }
        // Primitive getters are bound unconditionally, which keeps the NOT NULL columns at
        // parameters 4 to 8 populated; int values widen to long for bindLong.
        stmt.bindLong(4, entity.getNumber());
        stmt.bindLong(5, entity.getOrdinal());
        stmt.bindLong(6, entity.getEpgId());
        // Both longs are stored exactly as the getters return them. No arithmetic is applied on
        // write or on read.
        stmt.bindLong(7, entity.getStartMs());
        stmt.bindLong(8, entity.getEndMs());
 
        // Each String is bound only if it is non-null. An empty string is bound as an empty TEXT
        // value and reads back as "", not as null.
        String channelName = entity.getTitle();
        if (channelName != null) {
            stmt.bindString(9, channelName);
        }
 
        String evtName = entity.getLogoUrl();
        if (evtName != null) {
            stmt.bindString(10, evtName);
        }
 
        String fileName = entity.getStreamUrl();
        if (fileName != null) {
            stmt.bindString(11, fileName);
        }
 
        String fromStorage = entity.getLang();
        if (fromStorage != null) {
            stmt.bindString(12, fromStorage);
        }
        // Parameters 13 and 14 are the NOT NULL vid_pid and vid_fmt columns, filled from getRank
        // and getHeight.
        stmt.bindLong(13, entity.getRank());
        stmt.bindLong(14, entity.getHeight());
 
        // Parameters 15 to 20 are the six nullable TEXT columns aud_pids through sub_languages,
        // bound from getCodec through getTags.
        String audPids = entity.getCodec();
        if (audPids != null) {
            stmt.bindString(15, audPids);
        }
 
        String audFmts = entity.getBitrateText();
        if (audFmts != null) {
            stmt.bindString(16, audFmts);
        }
 
        String audLanguages = entity.getQuality();
        if (audLanguages != null) {
            stmt.bindString(17, audLanguages);
        }
 
        String subPids = entity.getContainer();
        if (subPids != null) {
            stmt.bindString(18, subPids);
        }
 
        String subTypes = entity.getGenre();
        if (subTypes != null) {
            stmt.bindString(19, subTypes);
        }
 
        String subLanguages = entity.getTags();
        if (subLanguages != null) {
            stmt.bindString(20, subLanguages);
        }
        // These are seven consecutive NOT NULL int columns, repeat through custom_int_three
        // (parameters 21 to 27). Their order here must match readEntity offsets 20 to 26.
        stmt.bindLong(21, entity.getWidth());
        stmt.bindLong(22, entity.getViews());
        stmt.bindLong(23, entity.getLikes());
        stmt.bindLong(24, entity.getDislikes());
        stmt.bindLong(25, entity.getPos1());
        stmt.bindLong(26, entity.getPos2());
        stmt.bindLong(27, entity.getLockLevel());
 
        // The last six parameters, 28 to 33, are the nullable TEXT columns custom_string_one to
        // custom_string_six.
        String customStringOne = entity.getEpgTitle();
        if (customStringOne != null) {
            stmt.bindString(28, customStringOne);
        }
 
        String customStringTwo = entity.getEpgSummary();
        if (customStringTwo != null) {
            stmt.bindString(29, customStringTwo);
        }
 
        String customStringThree = entity.getCover();
        if (customStringThree != null) {
            stmt.bindString(30, customStringThree);
        }
 
        String customStringFour = entity.getHint();
        if (customStringFour != null) {
            stmt.bindString(31, customStringFour);
        }
 
        String customStringFive = entity.getProvider();
        if (customStringFive != null) {
            stmt.bindString(32, customStringFive);
        }
 
        String customStringSix = entity.getRemark();
        if (customStringSix != null) {
            stmt.bindString(33, customStringSix);
        }
    }

    /**
     * Performs the same binding as the Database overload, but against a raw Android
     * SQLiteStatement. Both overloads exist, so any change to one must be copied to the other, or
     * rows written through the two paths will differ.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChannelRecord entity) {
        // Clears values left from an earlier entity before the null-skipping binds, for the same
        // reason as in the other overload.
        stmt.clearBindings();
 
        Long dbId = entity.getOwnerId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        Long dbLoginId = entity.getChannelId();
        if (dbLoginId != null) {
            stmt.bindLong(2, dbLoginId);
        }
 
        Long dbChannelId = entity.getGroupId();
        if (dbChannelId != null) {
            stmt.bindLong(3, dbChannelId);
        }
        stmt.bindLong(4, entity.getNumber());
        stmt.bindLong(5, entity.getOrdinal());
        stmt.bindLong(6, entity.getEpgId());
        stmt.bindLong(7, entity.getStartMs());
        stmt.bindLong(8, entity.getEndMs());
 
        String channelName = entity.getTitle();
        if (channelName != null) {
            stmt.bindString(9, channelName);
        }
 
        String evtName = entity.getLogoUrl();
        if (evtName != null) {
            stmt.bindString(10, evtName);
        }
 
        String fileName = entity.getStreamUrl();
        if (fileName != null) {
            stmt.bindString(11, fileName);
        }
 
        String fromStorage = entity.getLang();
        if (fromStorage != null) {
            stmt.bindString(12, fromStorage);
        }
        stmt.bindLong(13, entity.getRank());
        stmt.bindLong(14, entity.getHeight());
 
        String audPids = entity.getCodec();
        if (audPids != null) {
            stmt.bindString(15, audPids);
        }
 
        String audFmts = entity.getBitrateText();
        if (audFmts != null) {
            stmt.bindString(16, audFmts);
        }
 
        String audLanguages = entity.getQuality();
        if (audLanguages != null) {
            stmt.bindString(17, audLanguages);
        }
 
        String subPids = entity.getContainer();
        if (subPids != null) {
            stmt.bindString(18, subPids);
        }
 
        String subTypes = entity.getGenre();
        if (subTypes != null) {
            stmt.bindString(19, subTypes);
        }
 
        String subLanguages = entity.getTags();
        if (subLanguages != null) {
            stmt.bindString(20, subLanguages);
        }
        stmt.bindLong(21, entity.getWidth());
        stmt.bindLong(22, entity.getViews());
        stmt.bindLong(23, entity.getLikes());
        stmt.bindLong(24, entity.getDislikes());
        stmt.bindLong(25, entity.getPos1());
        stmt.bindLong(26, entity.getPos2());
        stmt.bindLong(27, entity.getLockLevel());
 
        String customStringOne = entity.getEpgTitle();
        if (customStringOne != null) {
            stmt.bindString(28, customStringOne);
        }
 
        String customStringTwo = entity.getEpgSummary();
        if (customStringTwo != null) {
            stmt.bindString(29, customStringTwo);
        }
 
        String customStringThree = entity.getCover();
        if (customStringThree != null) {
            stmt.bindString(30, customStringThree);
        }
 
        String customStringFour = entity.getHint();
        if (customStringFour != null) {
            stmt.bindString(31, customStringFour);
        }
 
        String customStringFive = entity.getProvider();
        if (customStringFive != null) {
            stmt.bindString(32, customStringFive);
        }
 
        String customStringSix = entity.getRemark();
        if (customStringSix != null) {
            stmt.bindString(33, customStringSix);
        }
    }

    /**
     * Reads the key from column offset+0, where offset is the position at which this table's
     * columns start in the cursor row. A NULL "_id" yields null rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new ChannelRecord from one row, passing all 33 columns to the constructor in
     * ordinal order. Boxed and String arguments become null for NULL columns, while int and long
     * arguments are read directly because their columns are NOT NULL.
     */
    @Override
    public ChannelRecord readEntity(Cursor cursor, int offset) {
        // The constructor is positional, so its parameter order must equal the column order. The
        // trailing comments name the column each argument comes from.
        ChannelRecord entity = new ChannelRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // dbLoginId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // dbChannelId
            cursor.getInt(offset + 3), // channelType
            cursor.getInt(offset + 4), // dbEpgId
            cursor.getInt(offset + 5), // status
            cursor.getLong(offset + 6), // start
            cursor.getLong(offset + 7), // duration
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // channelName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // evtName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fileName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fromStorage
            cursor.getInt(offset + 12), // vidPid
            cursor.getInt(offset + 13), // vidFmt
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // audPids
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // audFmts
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // audLanguages
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // subPids
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // subTypes
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // subLanguages
            cursor.getInt(offset + 20), // repeat
            cursor.getInt(offset + 21), // weekdays
            cursor.getInt(offset + 22), // srvLock
            cursor.getInt(offset + 23), // parentalRating
            cursor.getInt(offset + 24), // customIntOne
            cursor.getInt(offset + 25), // customIntTwo
            cursor.getInt(offset + 26), // customIntThree
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // customStringOne
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // customStringTwo
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // customStringThree
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // customStringFour
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // customStringFive
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32) // customStringSix
        );
        return entity;
    }
     
    /**
     * Refreshes an existing ChannelRecord in place from a row, calling one setter per column. It
     * must map columns to the same fields as the constructor call above, or a refreshed entity
     * would differ from a freshly loaded one.
     */
    @Override
    public void readEntity(Cursor cursor, ChannelRecord entity, int offset) {
        entity.setOwnerId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0)); // dbId
        entity.setChannelId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1)); // dbLoginId
        entity.setGroupId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2)); // dbChannelId
        entity.setNumber(cursor.getInt(offset + 3)); // channelType
        entity.setOrdinal(cursor.getInt(offset + 4)); // dbEpgId
        entity.setEpgId(cursor.getInt(offset + 5)); // status
        // The start and duration columns at offsets 6 and 7 use getLong rather than getInt, so
        // values beyond the int range survive the read.
        entity.setStartMs(cursor.getLong(offset + 6)); // start
        entity.setEndMs(cursor.getLong(offset + 7)); // duration
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8)); // channelName
        entity.setLogoUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9)); // evtName
        entity.setStreamUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10)); // fileName
        entity.setLang(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11)); // fromStorage
        entity.setRank(cursor.getInt(offset + 12)); // vidPid
        entity.setHeight(cursor.getInt(offset + 13)); // vidFmt
        entity.setCodec(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14)); // audPids
        entity.setBitrateText(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15)); // audFmts
        entity.setQuality(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16)); // audLanguages
        entity.setContainer(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17)); // subPids
        entity.setGenre(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18)); // subTypes
        entity.setTags(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19)); // subLanguages
        entity.setWidth(cursor.getInt(offset + 20)); // repeat
        entity.setViews(cursor.getInt(offset + 21)); // weekdays
        entity.setLikes(cursor.getInt(offset + 22)); // srvLock
        entity.setDislikes(cursor.getInt(offset + 23)); // parentalRating
        entity.setPos1(cursor.getInt(offset + 24)); // customIntOne
        entity.setPos2(cursor.getInt(offset + 25)); // customIntTwo
        entity.setLockLevel(cursor.getInt(offset + 26)); // customIntThree
        entity.setEpgTitle(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27)); // customStringOne
        entity.setEpgSummary(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28)); // customStringTwo
        entity.setCover(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29)); // customStringThree
        entity.setHint(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30)); // customStringFour
        entity.setProvider(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31)); // customStringFive
        entity.setRemark(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32)); // customStringSix
     }
    
    /**
     * Runs after an insert with rowId, SQLite's row id, which equals "_id" because that column is
     * INTEGER PRIMARY KEY. For example, inserting an entity whose getOwnerId is null leaves
     * parameter 1 NULL; if SQLite assigns 12, this sets ownerId to 12 and returns 12 as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(ChannelRecord entity, long rowId) {
        entity.setOwnerId(rowId);
        return rowId;
    }
    
    /**
     * Returns the entity's key, which the base class uses for key-based update, delete and lookup.
     * A null entity yields null instead of an exception.
     */
    @Override
    public Long getKey(ChannelRecord entity) {
        if(entity != null) {
            return entity.getOwnerId();
        } else {
            return null;
        }
    }

    /**
     * Returns true once the entity has an id, whether set by the caller or by
     * updateKeyAfterInsert. Unlike getKey, it dereferences entity, so the argument must not be
     * null.
     */
    @Override
    public boolean hasKey(ChannelRecord entity) {
        return entity.getOwnerId() != null;
    }

    /**
     * Returning true tells AbstractDao that ChannelRecord objects may be modified by it. The
     * setter calls in updateKeyAfterInsert and in the in-place readEntity depend on that.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
