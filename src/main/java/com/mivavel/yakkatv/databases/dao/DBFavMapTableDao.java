/*
 * Maps FavoriteRecord objects to rows of the SQLite table DBFAV_MAP_TABLE with 14 columns, using
 * the same AbstractDao pattern. Both bindValues overloads fill statement slots 1 to 14, and
 * readRow and readEntity read cursor columns offset + 0 to offset + 13. Each Properties ordinal
 * fixes the cursor column, and the statement slot is that ordinal plus one. The _id key is carried
 * by the entity's owner id. Nullable Long and String fields are bound only when non-null; int
 * fields map to NOT NULL columns.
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
 * Keyed by the Long _id column, which the entity reads and writes through getOwnerId and
 * setOwnerId.
 */
public class DBFavMapTableDao extends AbstractDao<FavoriteRecord, Long> {

    public static final String TABLENAME = "DBFAV_MAP_TABLE";

    /**
     * Ordinals equal column positions in createTable. For example, DbLoginId (ordinal 4) is cursor
     * column offset + 4 and statement slot 5.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "db_id", true, "_id");
        public final static Property DbChannelId = new Property(1, Long.class, "db_channel_id", false, "db_channel_id");
        public final static Property DbFavId = new Property(2, Long.class, "db_fav_id", false, "db_fav_id");
        public final static Property ChannelType = new Property(3, int.class, "channel_type", false, "channel_type");
        /**
         * db_login_id is a nullable Long placed between the NOT NULL int columns, so its reads and
         * binds need a null check that its neighbours do not.
         */
        public final static Property DbLoginId = new Property(4, Long.class, "db_login_id", false, "db_login_id");
        public final static Property CustomIntOne = new Property(5, int.class, "custom_int_one", false, "custom_int_one");
    public final static Property CustomIntTwo = new Property(6, int.class, "custom_int_two", false, "custom_int_two");
        public final static Property CustomIntThree = new Property(7, int.class, "custom_int_three", false, "custom_int_three");
        public final static Property CustomStringOne = new Property(8, String.class, "custom_string_one", false, "custom_string_one");
        public final static Property CustomStringTwo = new Property(9, String.class, "custom_string_two", false, "custom_string_two");
        public final static Property CustomStringThree = new Property(10, String.class, "custom_string_three", false, "custom_string_three");
        public final static Property CustomStringFour = new Property(11, String.class, "custom_string_four", false, "custom_string_four");
        public final static Property CustomStringFive = new Property(12, String.class, "custom_string_five", false, "custom_string_five");
        public final static Property CustomStringSix = new Property(13, String.class, "custom_string_six", false, "custom_string_six");
    }


    public DBFavMapTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

        /**
         * With ifNotExists false, the statement fails if DBFAV_MAP_TABLE already exists.
         */
        public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Names are double-quoted as in every statement here. _id INTEGER PRIMARY KEY makes SQLite
        // assign the id when an insert leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBFAV_MAP_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: dbId
                "\"db_channel_id\" INTEGER," + // 1: dbChannelId
                "\"db_fav_id\" INTEGER," + // 2: dbFavId
                "\"channel_type\" INTEGER NOT NULL ," + // 3: channelType
                "\"db_login_id\" INTEGER," + // 4: dbLoginId
                "\"custom_int_one\" INTEGER NOT NULL ," + // 5: customIntOne
                "\"custom_int_two\" INTEGER NOT NULL ," + // 6: customIntTwo
                "\"custom_int_three\" INTEGER NOT NULL ," + // 7: customIntThree
                "\"custom_string_one\" TEXT," + // 8: customStringOne
                "\"custom_string_two\" TEXT," + // 9: customStringTwo
                "\"custom_string_three\" TEXT," + // 10: customStringThree
                "\"custom_string_four\" TEXT," + // 11: customStringFour
                "\"custom_string_five\" TEXT," + // 12: customStringFive
                "\"custom_string_six\" TEXT);"); // 13: customStringSix
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the drop fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBFAV_MAP_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavoriteRecord entity) {
        // The statement is reused across entities, so old bindings must be cleared; otherwise a
        // null field skipped below would keep the previous row's value.
        stmt.clearBindings();
 
        // A null owner id leaves _id unbound, so the insert receives a new rowid.
        Long dbId = entity.getOwnerId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        // db_channel_id (slot 2) comes from getParentId and db_fav_id (slot 3) from getChannelId;
        // the slot number alone decides the column.
        Long dbChannelId = entity.getParentId();
        if (dbChannelId != null) {
            stmt.bindLong(2, dbChannelId);
        }
 
        Long dbFavId = entity.getChannelId();
        if (dbFavId != null) {
            stmt.bindLong(3, dbFavId);
        }
        // channel_type at slot 4 takes getPosition() with no null check, because the column is NOT
        // NULL.
        stmt.bindLong(4, entity.getPosition());
 
        // Slot 5 is db_login_id, filled from getLastWatchedId only when it is non-null.
        Long dbLoginId = entity.getLastWatchedId();
        if (dbLoginId != null) {
            stmt.bindLong(5, dbLoginId);
        }
        // Slots 6 to 8 hold the three NOT NULL ints custom_int_one to custom_int_three.
        stmt.bindLong(6, entity.getSortIndex());
        stmt.bindLong(7, entity.getColorIndex());
        stmt.bindLong(8, entity.getFlags());
 
        // Slots 9 to 14 take the six text fields into custom_string_one to custom_string_six,
        // leaving NULL for any that is null.
        String customStringOne = entity.getNameText();
        if (customStringOne != null) {
            stmt.bindString(9, customStringOne);
        }
 
        String customStringTwo = entity.getDetail();
        if (customStringTwo != null) {
            stmt.bindString(10, customStringTwo);
        }
 
        String customStringThree = entity.getTagText();
        if (customStringThree != null) {
            stmt.bindString(11, customStringThree);
        }
 
        String customStringFour = entity.getIconUrl();
        if (customStringFour != null) {
            stmt.bindString(12, customStringFour);
        }
 
        String customStringFive = entity.getNote();
        if (customStringFive != null) {
            stmt.bindString(13, customStringFive);
        }
 
        String customStringSix = entity.getAlias();
        if (customStringSix != null) {
            stmt.bindString(14, customStringSix);
        }
    }

    /**
     * Must stay slot-for-slot identical to the DatabaseStatement overload, since AbstractDao picks
     * one according to its statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FavoriteRecord entity) {
        stmt.clearBindings();
 
        Long dbId = entity.getOwnerId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        Long dbChannelId = entity.getParentId();
        if (dbChannelId != null) {
            stmt.bindLong(2, dbChannelId);
        }
 
        Long dbFavId = entity.getChannelId();
        if (dbFavId != null) {
            stmt.bindLong(3, dbFavId);
        }
        stmt.bindLong(4, entity.getPosition());
 
        Long dbLoginId = entity.getLastWatchedId();
        if (dbLoginId != null) {
            stmt.bindLong(5, dbLoginId);
        }
        stmt.bindLong(6, entity.getSortIndex());
        stmt.bindLong(7, entity.getColorIndex());
        stmt.bindLong(8, entity.getFlags());
 
        String customStringOne = entity.getNameText();
        if (customStringOne != null) {
            stmt.bindString(9, customStringOne);
        }
 
        String customStringTwo = entity.getDetail();
        if (customStringTwo != null) {
            stmt.bindString(10, customStringTwo);
        }
 
        String customStringThree = entity.getTagText();
        if (customStringThree != null) {
            stmt.bindString(11, customStringThree);
        }
 
        String customStringFour = entity.getIconUrl();
        if (customStringFour != null) {
            stmt.bindString(12, customStringFour);
        }
 
        String customStringFive = entity.getNote();
        if (customStringFive != null) {
            stmt.bindString(13, customStringFive);
        }
 
        String customStringSix = entity.getAlias();
        if (customStringSix != null) {
            stmt.bindString(14, customStringSix);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is where this table's columns start in the cursor row. Example: with offset 3,
     * db_login_id (ordinal 4) is read from column 7.
     */
    public FavoriteRecord readRow(Cursor cursor, int offset) {
        // Arguments run in column order 0 to 13. Long and String columns pass through isNull so a
        // NULL stays null, while int columns are read as they are.
        FavoriteRecord entity = new FavoriteRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // dbChannelId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // dbFavId
            cursor.getInt(offset + 3), // channelType
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // dbLoginId
            cursor.getInt(offset + 5), // customIntOne
            cursor.getInt(offset + 6), // customIntTwo
            cursor.getInt(offset + 7), // customIntThree
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // customStringOne
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // customStringTwo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // customStringThree
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // customStringFour
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // customStringFive
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // customStringSix
        );
        return entity;
    }

    @Override
    public FavoriteRecord readEntity(Cursor cursor, int offset) {
        // Shares readRow's mapping so both construction paths read the same columns.
        return readRow(cursor, offset);
    }
     
    /**
     * Refreshes an existing instance in place, field by field, with the same column order and null
     * checks as readRow.
     */
    @Override
    public void readEntity(Cursor cursor, FavoriteRecord entity, int offset) {
        entity.setOwnerId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0)); // dbId
        entity.setParentId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1)); // dbChannelId
        entity.setChannelId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2)); // dbFavId
        // channel_type goes back into setPosition, pairing with slot 4 in bindValues so the value
        // returns to the same field after a round trip.
        entity.setPosition(cursor.getInt(offset + 3)); // channelType
        entity.setLastWatchedId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4)); // dbLoginId
        entity.setSortIndex(cursor.getInt(offset + 5)); // customIntOne
        entity.setColorIndex(cursor.getInt(offset + 6)); // customIntTwo
        entity.setFlags(cursor.getInt(offset + 7)); // customIntThree
        entity.setNameText(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8)); // customStringOne
        entity.setDetail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9)); // customStringTwo
        entity.setTagText(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10)); // customStringThree
        entity.setIconUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11)); // customStringFour
        entity.setNote(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12)); // customStringFive
        entity.setAlias(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13)); // customStringSix
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FavoriteRecord entity, long rowId) {
        // Writes the rowid of the inserted row back as the owner id, so the entity now reports a
        // key.
        entity.setOwnerId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FavoriteRecord entity) {
        // A null entity gives a null key rather than throwing.
        if(entity != null) {
            return entity.getOwnerId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FavoriteRecord entity) {
        // Needs a non-null entity; true once an owner id, the _id value, is set.
        return entity.getOwnerId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets AbstractDao write the new key back through updateKeyAfterInsert after inserts.
        return true;
    }
    
}
