/*
 * Maps DBSubtitle objects to and from rows of the DBSUBTITLE_TABLE SQLite table for greenDAO,
 * whose AbstractDao base class calls these overrides. createTable and dropTable manage the schema.
 * bindValues writes an entity's fields into a prepared statement by 1-based parameter index.
 * readKey and the two readEntity methods rebuild a key or an entity from a cursor, starting at a
 * column offset. The ordinals in Properties fix one column order that the CREATE statement, the
 * bind indexes (ordinal + 1) and the cursor positions (offset + ordinal) must all follow, so
 * adding or moving a column means editing every one of them together.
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
 * DAO for table "DBSUBTITLE_TABLE".
*/
public class DBSubtitleTableDao extends AbstractDao<DBSubtitle, Long> {

    /**
     * Same name as the literal in createTable and dropTable; changing one without the others would
     * make the DAO and the schema refer to different tables.
     */
    public static final String TABLENAME = "DBSUBTITLE_TABLE";

    /**
     * Properties of entity DBSubtitle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, property name, primary-key flag and column name.
         * The ordinal is the column's position for cursor reads, and ordinal + 1 is its bind
         * index. The key's property name is db_id while its column is _id.
         */
        public final static Property id = new Property(0, Long.class, "db_id", true, "_id");
        /**
         * The property name channel_db_id differs from the column name db_channel_id; SQL built
         * from this Property uses the column name.
         */
        public final static Property channelDbId = new Property(1, Long.class, "channel_db_id", false, "db_channel_id");
        /**
         * int-typed properties map to NOT NULL columns, so they are always bound and read back
         * without a null check.
         */
        public final static Property channelType = new Property(2, int.class, "channel_type", false, "channel_type");
        public final static Property pid = new Property(3, int.class, "pid", false, "pid");
        public final static Property type = new Property(4, int.class, "type", false, "type");
        public final static Property language = new Property(5, int.class, "language", false, "language");
        /**
         * Long rather than int, so db_login_id may hold NULL.
         */
        public final static Property dbLoginId = new Property(6, Long.class, "db_login_id", false, "db_login_id");
        public final static Property compositionPageId = new Property(7, int.class, "composition_page_id", false, "composition_page_id");
        public final static Property ancillaryPageId = new Property(8, int.class, "ancillary_page_id", false, "ancillary_page_id");
        public final static Property customIntOne = new Property(9, int.class, "custom_int_one", false, "custom_int_one");
        public final static Property customIntTwo = new Property(10, int.class, "custom_int_two", false, "custom_int_two");
        public final static Property customIntThree = new Property(11, int.class, "custom_int_three", false, "custom_int_three");
        public final static Property customStringOne = new Property(12, String.class, "custom_string_one", false, "custom_string_one");
        public final static Property customStringTwo = new Property(13, String.class, "custom_string_two", false, "custom_string_two");
        public final static Property customStringThree = new Property(14, String.class, "custom_string_three", false, "custom_string_three");
        public final static Property customStringFour = new Property(15, String.class, "custom_string_four", false, "custom_string_four");
        public final static Property customStringFive = new Property(16, String.class, "custom_string_five", false, "custom_string_five");
        public final static Property customStringSix = new Property(17, String.class, "custom_string_six", false, "custom_string_six");
    }


    /**
     * Hands config and session to AbstractDao, which keeps the table metadata and the reusable
     * statements that bindValues fills.
     */
    public DBSubtitleTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is a no-op on an existing table; with false, SQLite
        // fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, so an insert that leaves _id
        // unbound gets a row id assigned by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"DBSUBTITLE_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"db_channel_id\" INTEGER," + // 1: channelDbId
                "\"channel_type\" INTEGER NOT NULL ," + // 2: channelType
                "\"pid\" INTEGER NOT NULL ," + // 3: pid
                "\"type\" INTEGER NOT NULL ," + // 4: type
                "\"language\" INTEGER NOT NULL ," + // 5: language
                "\"db_login_id\" INTEGER," + // 6: dbLoginId
                "\"composition_page_id\" INTEGER NOT NULL ," + // 7: compositionPageId
                "\"ancillary_page_id\" INTEGER NOT NULL ," + // 8: ancillaryPageId
                "\"custom_int_one\" INTEGER NOT NULL ," + // 9: customIntOne
                "\"custom_int_two\" INTEGER NOT NULL ," + // 10: customIntTwo
                "\"custom_int_three\" INTEGER NOT NULL ," + // 11: customIntThree
                "\"custom_string_one\" TEXT," + // 12: customStringOne
                "\"custom_string_two\" TEXT," + // 13: customStringTwo
                "\"custom_string_three\" TEXT," + // 14: customStringThree
                "\"custom_string_four\" TEXT," + // 15: customStringFour
                "\"custom_string_five\" TEXT," + // 16: customStringFive
                "\"custom_string_six\" TEXT);"); // 17: customStringSix
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBSUBTITLE_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBSubtitle entity) {
        // The statement is reused between entities, so clearing first makes every parameter
        // skipped below bind NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // The key comes from getOwnerId; when it is null, parameter 1 stays NULL and SQLite
        // assigns the row id.
        Long id = entity.getOwnerId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Nullable Long, bound only when present, so db_channel_id is NULL otherwise.
        Long channelDbId = entity.getParentId();
        if (channelDbId != null) {
            stmt.bindLong(2, channelDbId);
        }
        // Parameters 3 to 6 fill channel_type, pid, type and language in that order, from
        // getPosition, getSortOrder, getTrackCount and getDuration. These are bound without a
        // check, which the NOT NULL columns require.
        stmt.bindLong(3, entity.getPosition());
        stmt.bindLong(4, entity.getSortOrder());
        stmt.bindLong(5, entity.getTrackCount());
        stmt.bindLong(6, entity.getDuration());
 
        // getLastPlayedId fills db_login_id at parameter 7.
        Long dbLoginId = entity.getLastPlayedId();
        if (dbLoginId != null) {
            stmt.bindLong(7, dbLoginId);
        }
        // Parameters 8 to 12 fill composition_page_id through custom_int_three at ordinal + 1; for
        // example, custom_int_one (ordinal 9) goes to index 10.
        stmt.bindLong(8, entity.getVolume());
        stmt.bindLong(9, entity.getShuffle());
        stmt.bindLong(10, entity.getRepeatMode());
        stmt.bindLong(11, entity.getCursor());
        stmt.bindLong(12, entity.getQueueIndex());
 
        // The six text columns take indexes 13 to 18 from getTitle, getDescription, getAuthor,
        // getCoverUrl, getCreatedAt and getTagline; a null result leaves its column NULL.
        String customStringOne = entity.getTitle();
        if (customStringOne != null) {
            stmt.bindString(13, customStringOne);
        }
 
        String customStringTwo = entity.getDescription();
        if (customStringTwo != null) {
            stmt.bindString(14, customStringTwo);
        }
 
        String customStringThree = entity.getAuthor();
        if (customStringThree != null) {
            stmt.bindString(15, customStringThree);
        }
 
        String customStringFour = entity.getCoverUrl();
        if (customStringFour != null) {
            stmt.bindString(16, customStringFour);
        }
 
        String customStringFive = entity.getCreatedAt();
        if (customStringFive != null) {
            stmt.bindString(17, customStringFive);
        }
 
        String customStringSix = entity.getTagline();
        if (customStringSix != null) {
            stmt.bindString(18, customStringSix);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBSubtitle entity) {
        // Performs the same binding for a raw Android SQLiteStatement. Both overloads must stay
        // identical, or rows written through one path would differ from rows written through the
        // other.
        stmt.clearBindings();
 
        Long id = entity.getOwnerId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long channelDbId = entity.getParentId();
        if (channelDbId != null) {
            stmt.bindLong(2, channelDbId);
        }
        stmt.bindLong(3, entity.getPosition());
        stmt.bindLong(4, entity.getSortOrder());
        stmt.bindLong(5, entity.getTrackCount());
        stmt.bindLong(6, entity.getDuration());
 
        Long dbLoginId = entity.getLastPlayedId();
        if (dbLoginId != null) {
            stmt.bindLong(7, dbLoginId);
        }
        stmt.bindLong(8, entity.getVolume());
        stmt.bindLong(9, entity.getShuffle());
        stmt.bindLong(10, entity.getRepeatMode());
        stmt.bindLong(11, entity.getCursor());
        stmt.bindLong(12, entity.getQueueIndex());
 
        String customStringOne = entity.getTitle();
        if (customStringOne != null) {
            stmt.bindString(13, customStringOne);
        }
 
        String customStringTwo = entity.getDescription();
        if (customStringTwo != null) {
            stmt.bindString(14, customStringTwo);
        }
 
        String customStringThree = entity.getAuthor();
        if (customStringThree != null) {
            stmt.bindString(15, customStringThree);
        }
 
        String customStringFour = entity.getCoverUrl();
        if (customStringFour != null) {
            stmt.bindString(16, customStringFour);
        }
 
        String customStringFive = entity.getCreatedAt();
        if (customStringFive != null) {
            stmt.bindString(17, customStringFive);
        }
 
        String customStringSix = entity.getTagline();
        if (customStringSix != null) {
            stmt.bindString(18, customStringSix);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which lets the same code read
        // a row whose columns follow another table's in a join. A NULL _id yields null rather than
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBSubtitle readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order, so the DBSubtitle constructor must accept them in
        // that order. For example, with offset 3, pid is read from cursor column 6. Nullable Long
        // and String columns are tested with isNull because getLong on NULL returns 0; the NOT
        // NULL int columns are read directly.
        DBSubtitle entity = new DBSubtitle(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // channelDbId
            cursor.getInt(offset + 2), // channelType
            cursor.getInt(offset + 3), // pid
            cursor.getInt(offset + 4), // type
            cursor.getInt(offset + 5), // language
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // dbLoginId
            cursor.getInt(offset + 7), // compositionPageId
            cursor.getInt(offset + 8), // ancillaryPageId
            cursor.getInt(offset + 9), // customIntOne
            cursor.getInt(offset + 10), // customIntTwo
            cursor.getInt(offset + 11), // customIntThree
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // customStringOne
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // customStringTwo
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // customStringThree
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // customStringFour
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // customStringFive
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // customStringSix
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBSubtitle entity, int offset) {
        // Refreshes an existing entity in place from the same column positions as the constructor
        // path. Each value goes through the setter that pairs with the getter bindValues uses; for
        // example, channel_type comes back through setPosition.
        entity.setOwnerId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParentId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPosition(cursor.getInt(offset + 2));
        entity.setSortOrder(cursor.getInt(offset + 3));
        entity.setTrackCount(cursor.getInt(offset + 4));
        entity.setDuration(cursor.getInt(offset + 5));
        entity.setLastPlayedId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setVolume(cursor.getInt(offset + 7));
        entity.setShuffle(cursor.getInt(offset + 8));
        entity.setRepeatMode(cursor.getInt(offset + 9));
        entity.setCursor(cursor.getInt(offset + 10));
        entity.setQueueIndex(cursor.getInt(offset + 11));
        entity.setTitle(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDescription(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAuthor(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCoverUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCreatedAt(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTagline(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DBSubtitle entity, long rowId) {
        // Stores the row id SQLite assigned as the entity's key, so later getKey and hasKey calls
        // see it. Because of INTEGER PRIMARY KEY, this row id equals _id.
        entity.setOwnerId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBSubtitle entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getOwnerId();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returns true for every DBSubtitle, independent of its field values.
        return true;
    }
    
    @Override
    public boolean hasKey(DBSubtitle entity) {
        // Unlike getKey, this dereferences the entity without a null check, so callers must pass a
        // non-null entity. True means the row already has an id.
        return entity.getOwnerId() != null;
    }
    
}
