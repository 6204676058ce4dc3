/*
 * Maps ProgramRecord objects to rows of the SQLite table DBEPG_TABLE and back, as a greenDAO
 * AbstractDao. createTable and dropTable manage the schema. The two bindValues overloads write an
 * entity's 24 fields into statement slots 1 to 24. readRow and both readEntity methods read them
 * back from cursor columns offset + 0 to offset + 23. The key methods tie the _id column to the
 * entity's owner id. All of these share one fixed column order: a Properties ordinal k means
 * cursor column offset + k and statement slot k + 1, so any column change must be made in every
 * method together.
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
 * The Long key is the _id column; the entity exposes it through getOwnerId and setOwnerId, as
 * getKey, hasKey and updateKeyAfterInsert show.
 */
public class DBEpgTableDao extends AbstractDao<ProgramRecord, Long> {

    /**
     * This is the same table name that createTable and dropTable write into their SQL.
     */
    public static final String TABLENAME = "DBEPG_TABLE";

    /**
     * Each Property holds an ordinal, Java type, property name, primary-key flag and column name.
     * The ordinal equals the column's position in createTable, so Start (ordinal 6) is read from
     * cursor column offset + 6 and bound at statement slot 7.
     */
    public static class Properties {
        /**
         * Only Id has the primary-key flag set; its property name is db_id but its column is _id.
         */
        public final static Property Id = new Property(0, Long.class, "db_id", true, "_id");
        public final static Property DbLoginId = new Property(1, Long.class, "db_login_id", false, "db_login_id");
        public final static Property DbChannelId = new Property(2, Long.class, "db_channel_id", false, "db_channel_id");
        public final static Property ChannelType = new Property(3, int.class, "channel_type", false, "channel_type");
    public final static Property EventId = new Property(4, int.class, "event_id", false, "event_id");
        public final static Property Name = new Property(5, String.class, "name", false, "name");
        /**
         * Start and End are primitive long, so their columns are NOT NULL and every row carries a
         * value for both.
         */
        public final static Property Start = new Property(6, long.class, "start", false, "start");
    public final static Property End = new Property(7, long.class, "end", false, "end");
        public final static Property Descr = new Property(8, String.class, "descr", false, "descr");
        public final static Property Items = new Property(9, String.class, "items", false, "items");
        public final static Property ExtDescr = new Property(10, String.class, "ext_descr", false, "ext_descr");
        public final static Property ParentalRating = new Property(11, int.class, "parental_rating", false, "parental_rating");
        public final static Property Language = new Property(12, String.class, "language", false, "language");
        public final static Property NibbleLevel = new Property(13, int.class, "nibble_level", false, "nibble_level");
        public final static Property PresentFollowFlag = new Property(14, int.class, "present_follow_flag", false, "present_follow_flag");
        public final static Property CustomIntOne = new Property(15, int.class, "custom_int_one", false, "custom_int_one");
        public final static Property CustomIntTwo = new Property(16, int.class, "custom_int_two", false, "custom_int_two");
        public final static Property CustomIntThree = new Property(17, int.class, "custom_int_three", false, "custom_int_three");
        public final static Property CustomStringOne = new Property(18, String.class, "custom_string_one", false, "custom_string_one");
        public final static Property CustomStringTwo = new Property(19, String.class, "custom_string_two", false, "custom_string_two");
        public final static Property CustomStringThree = new Property(20, String.class, "custom_string_three", false, "custom_string_three");
        public final static Property CustomStringFour = new Property(21, String.class, "custom_string_four", false, "custom_string_four");
        public final static Property CustomStringFive = new Property(22, String.class, "custom_string_five", false, "custom_string_five");
        public final static Property CustomStringSix = new Property(23, String.class, "custom_string_six", false, "custom_string_six");
    }


    /**
     * The session passes in the config holding this table's metadata; the constructor does nothing
     * beyond handing both to AbstractDao.
     */
    public DBEpgTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

        /**
         * With ifNotExists true, the statement does nothing when DBEPG_TABLE already exists; with
         * false, SQLite reports an error in that case.
         */
        public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column name is double-quoted, so a keyword such as end is accepted as an
        // identifier. _id is INTEGER PRIMARY KEY, which SQLite treats as the rowid, so an insert
        // that leaves it NULL gets an id chosen by SQLite. Columns fed from primitive fields are
        // NOT NULL; Long and String columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBEPG_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: dbId
                "\"db_login_id\" INTEGER," + // 1: dbLoginId
                "\"db_channel_id\" INTEGER," + // 2: dbChannelId
                "\"channel_type\" INTEGER NOT NULL ," + // 3: channelType
                "\"event_id\" INTEGER NOT NULL ," + // 4: eventId
                "\"name\" TEXT," + // 5: name
                "\"start\" INTEGER NOT NULL ," + // 6: start
                "\"end\" INTEGER NOT NULL ," + // 7: end
                "\"descr\" TEXT," + // 8: descr
                "\"items\" TEXT," + // 9: items
                "\"ext_descr\" TEXT," + // 10: extDescr
                "\"parental_rating\" INTEGER NOT NULL ," + // 11: parentalRating
                "\"language\" TEXT," + // 12: language
                "\"nibble_level\" INTEGER NOT NULL ," + // 13: nibbleLevel
                "\"present_follow_flag\" INTEGER NOT NULL ," + // 14: presentFollowFlag
                "\"custom_int_one\" INTEGER NOT NULL ," + // 15: customIntOne
                "\"custom_int_two\" INTEGER NOT NULL ," + // 16: customIntTwo
                "\"custom_int_three\" INTEGER NOT NULL ," + // 17: customIntThree
                "\"custom_string_one\" TEXT," + // 18: customStringOne
                "\"custom_string_two\" TEXT," + // 19: customStringTwo
                "\"custom_string_three\" TEXT," + // 20: customStringThree
                "\"custom_string_four\" TEXT," + // 21: customStringFour
                "\"custom_string_five\" TEXT," + // 22: customStringFive
                "\"custom_string_six\" TEXT);"); // 23: customStringSix
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing makes execSQL fail instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBEPG_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProgramRecord entity) {
        // Clearing is required because one prepared statement is reused across entities, and the
        // nullable fields below are skipped when null. Without it, a skipped slot would keep the
        // previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // Slot 1 is _id. A null owner id leaves it NULL, so an insert gets a fresh rowid, which
        // updateKeyAfterInsert later writes back.
        Long dbId = entity.getOwnerId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        // Slot numbers are the Properties ordinal plus one, because statement parameters count
        // from 1 while ordinals count from 0. Here db_login_id (ordinal 1) takes slot 2, filled
        // from getRecordId.
        Long dbLoginId = entity.getRecordId();
        if (dbLoginId != null) {
            stmt.bindLong(2, dbLoginId);
        }
 
        Long dbChannelId = entity.getGroupId();
        if (dbChannelId != null) {
            stmt.bindLong(3, dbChannelId);
        }
        // Primitive getters are bound without a null check, matching the NOT NULL columns
        // channel_type and event_id; bindLong widens the int values to long.
        stmt.bindLong(4, entity.getSortIndex());
        stmt.bindLong(5, entity.getStatus());
 
        String name = entity.getTitle();
        if (name != null) {
            stmt.bindString(6, name);
        }
        // start and end are long values and are bound as they are, with no conversion.
        stmt.bindLong(7, entity.getStartTime());
        stmt.bindLong(8, entity.getEndTime());
 
        String descr = entity.getIconUrl();
        if (descr != null) {
            stmt.bindString(9, descr);
        }
 
        String items = entity.getSubtitle();
        if (items != null) {
            stmt.bindString(10, items);
        }
 
        String extDescr = entity.getSummary();
        if (extDescr != null) {
            stmt.bindString(11, extDescr);
        }
        // The column is fixed by the slot number alone: parental_rating at slot 12 receives
        // getDurationSec().
        stmt.bindLong(12, entity.getDurationSec());
 
        String language = entity.getGenre();
        if (language != null) {
            stmt.bindString(13, language);
        }
        // Slots 14 to 18 take five ints in a row, filling the NOT NULL columns nibble_level
        // through custom_int_three.
        stmt.bindLong(14, entity.getSeason());
        stmt.bindLong(15, entity.getEpisode());
        stmt.bindLong(16, entity.getPosition());
        stmt.bindLong(17, entity.getCount());
        stmt.bindLong(18, entity.getRetries());
 
        // Slots 19 to 24 carry the six optional caption strings into custom_string_one to
        // custom_string_six. A null caption stays NULL because clearBindings ran first.
        String customStringOne = entity.getCaptionA();
        if (customStringOne != null) {
            stmt.bindString(19, customStringOne);
        }
 
        String customStringTwo = entity.getCaptionB();
        if (customStringTwo != null) {
            stmt.bindString(20, customStringTwo);
        }
 
        String customStringThree = entity.getCaptionC();
        if (customStringThree != null) {
            stmt.bindString(21, customStringThree);
        }
 
        String customStringFour = entity.getCaptionD();
        if (customStringFour != null) {
            stmt.bindString(22, customStringFour);
        }
 
        String customStringFive = entity.getCaptionE();
        if (customStringFive != null) {
            stmt.bindString(23, customStringFive);
        }
 
        String customStringSix = entity.getCaptionF();
        if (customStringSix != null) {
            stmt.bindString(24, customStringSix);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but on Android's SQLiteStatement.
     * Which overload runs depends on the statement type AbstractDao holds, so both must keep
     * identical slot numbers and getters.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProgramRecord entity) {
        stmt.clearBindings();
 
        Long dbId = entity.getOwnerId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        Long dbLoginId = entity.getRecordId();
        if (dbLoginId != null) {
            stmt.bindLong(2, dbLoginId);
        }
 
        Long dbChannelId = entity.getGroupId();
        if (dbChannelId != null) {
            stmt.bindLong(3, dbChannelId);
        }
        stmt.bindLong(4, entity.getSortIndex());
        stmt.bindLong(5, entity.getStatus());
 
        String name = entity.getTitle();
        if (name != null) {
            stmt.bindString(6, name);
        }
        stmt.bindLong(7, entity.getStartTime());
        stmt.bindLong(8, entity.getEndTime());
 
        String descr = entity.getIconUrl();
        if (descr != null) {
            stmt.bindString(9, descr);
        }
 
        String items = entity.getSubtitle();
        if (items != null) {
            stmt.bindString(10, items);
        }
 
        String extDescr = entity.getSummary();
        if (extDescr != null) {
            stmt.bindString(11, extDescr);
        }
        stmt.bindLong(12, entity.getDurationSec());
 
        String language = entity.getGenre();
        if (language != null) {
            stmt.bindString(13, language);
        }
        stmt.bindLong(14, entity.getSeason());
        stmt.bindLong(15, entity.getEpisode());
        stmt.bindLong(16, entity.getPosition());
        stmt.bindLong(17, entity.getCount());
        stmt.bindLong(18, entity.getRetries());
 
        String customStringOne = entity.getCaptionA();
        if (customStringOne != null) {
            stmt.bindString(19, customStringOne);
        }
 
        String customStringTwo = entity.getCaptionB();
        if (customStringTwo != null) {
            stmt.bindString(20, customStringTwo);
        }
 
        String customStringThree = entity.getCaptionC();
        if (customStringThree != null) {
            stmt.bindString(21, customStringThree);
        }
 
        String customStringFour = entity.getCaptionD();
        if (customStringFour != null) {
            stmt.bindString(22, customStringFour);
        }
 
        String customStringFive = entity.getCaptionE();
        if (customStringFive != null) {
            stmt.bindString(23, customStringFive);
        }
 
        String customStringSix = entity.getCaptionF();
        if (customStringSix != null) {
            stmt.bindString(24, customStringSix);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0. A NULL _id comes back as null, so callers can
        // tell a missing key apart from 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is the cursor column where this table's 24 columns begin. It is 0 for a query on this
     * table alone, and higher when these columns follow others in the same row. Example: with
     * offset 5, name (ordinal 5) is read from column 10.
     */
    public ProgramRecord readRow(Cursor cursor, int offset) {
        // Constructor arguments follow column order 0 to 23. Nullable columns are checked with
        // isNull first, so a NULL Long column gives the entity null rather than a number. NOT NULL
        // columns are read directly.
        ProgramRecord entity = new ProgramRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // dbLoginId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // dbChannelId
            cursor.getInt(offset + 3), // channelType
            cursor.getInt(offset + 4), // eventId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.getLong(offset + 6), // start
            cursor.getLong(offset + 7), // end
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // descr
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // items
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // extDescr
            cursor.getInt(offset + 11), // parentalRating
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // language
            cursor.getInt(offset + 13), // nibbleLevel
            cursor.getInt(offset + 14), // presentFollowFlag
            cursor.getInt(offset + 15), // customIntOne
            cursor.getInt(offset + 16), // customIntTwo
            cursor.getInt(offset + 17), // customIntThree
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // customStringOne
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // customStringTwo
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // customStringThree
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // customStringFour
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // customStringFive
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // customStringSix
        );
        return entity;
    }

    /**
     * Builds a new entity from the current row; readRow does the work, so both read paths share
     * one column mapping.
     */
    @Override
    public ProgramRecord readEntity(Cursor cursor, int offset) {
        return readRow(cursor, offset);
    }
     
    /**
     * Overwrites every field of an existing entity from the row, with the same order and null
     * handling as readRow, so the caller's instance is refreshed in place rather than replaced.
     */
    @Override
    public void readEntity(Cursor cursor, ProgramRecord entity, int offset) {
        entity.setOwnerId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0)); // dbId
        entity.setRecordId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1)); // dbLoginId
        entity.setGroupId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2)); // dbChannelId
        // channel_type at offset + 3 is restored through setSortIndex, mirroring slot 4 in
        // bindValues. These two mappings must stay paired, or values would move between fields on
        // a save-and-load round trip.
        entity.setSortIndex(cursor.getInt(offset + 3)); // channelType
        entity.setStatus(cursor.getInt(offset + 4)); // eventId
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)); // name
        entity.setStartTime(cursor.getLong(offset + 6)); // start
        entity.setEndTime(cursor.getLong(offset + 7)); // end
        entity.setIconUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8)); // descr
        entity.setSubtitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9)); // items
        entity.setSummary(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10)); // extDescr
        entity.setDurationSec(cursor.getInt(offset + 11)); // parentalRating
        entity.setGenre(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12)); // language
        entity.setSeason(cursor.getInt(offset + 13)); // nibbleLevel
        entity.setEpisode(cursor.getInt(offset + 14)); // presentFollowFlag
        entity.setPosition(cursor.getInt(offset + 15)); // customIntOne
        entity.setCount(cursor.getInt(offset + 16)); // customIntTwo
        entity.setRetries(cursor.getInt(offset + 17)); // customIntThree
        entity.setCaptionA(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18)); // customStringOne
        entity.setCaptionB(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19)); // customStringTwo
        entity.setCaptionC(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20)); // customStringThree
        entity.setCaptionD(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21)); // customStringFour
        entity.setCaptionE(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22)); // customStringFive
        entity.setCaptionF(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23)); // customStringSix
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProgramRecord entity, long rowId) {
        // rowId is the rowid SQLite assigned, or the _id already bound when one was set. Storing
        // it as the owner id lets getKey and hasKey see the saved row afterwards.
        entity.setOwnerId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProgramRecord entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getOwnerId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProgramRecord entity) {
        // Expects a non-null entity. Reports whether an owner id, the _id value, is present, as it
        // is after updateKeyAfterInsert or after a read from this table.
        return entity.getOwnerId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities can take changes, so after an insert it
        // writes the new key back through updateKeyAfterInsert.
        return true;
    }
    
}
