/*
 * Maps DBUserInfo objects to and from rows of the DBUSER_INFO SQLite table through greenDAO, whose
 * AbstractDao base class invokes these overrides during inserts, updates and loads. createTable
 * and dropTable manage the schema. Both bindValues overloads copy entity fields into statement
 * parameters numbered ordinal + 1. readKey and the readEntity methods read columns back at offset
 * + ordinal, either into a new object or into an existing one. Column order is defined once by the
 * ordinals in Properties and repeated by hand in the CREATE statement, the bind indexes and the
 * cursor reads, so all of these must change together. updateKeyAfterInsert closes an insert by
 * putting SQLite's row id into the entity.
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
 * DAO for table "DBUSER_INFO".
*/
public class DBUserInfoDao extends AbstractDao<DBUserInfo, Long> {

    /**
     * Matches the literal table name in createTable and dropTable; the three must stay equal.
     */
    public static final String TABLENAME = "DBUSER_INFO";

    /**
     * Properties of entity DBUserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and column
         * name. The ordinal sets both the cursor position and the bind index (ordinal + 1). Only
         * this property is the key, and its column is _id.
         */
        public final static Property id = new Property(0, Long.class, "db_id", true, "_id");
        /**
         * All ten columns from server_timezone to end_time are TEXT with no NOT NULL constraint,
         * so each may hold NULL.
         */
        public final static Property serverTimezone = new Property(1, String.class, "server_timezone", false, "server_timezone");
        public final static Property registTime = new Property(2, String.class, "regist_time", false, "regist_time");
        public final static Property name = new Property(3, String.class, "name", false, "name");
        public final static Property mail = new Property(4, String.class, "mail", false, "mail");
        public final static Property currentBalance = new Property(5, String.class, "current_balance", false, "current_balance");
        public final static Property trueName = new Property(6, String.class, "true_name", false, "true_name");
        public final static Property movies = new Property(7, String.class, "movies", false, "movies");
        public final static Property beginTime = new Property(8, String.class, "begin_time", false, "begin_time");
        public final static Property endTime = new Property(9, String.class, "end_time", false, "end_time");
        /**
         * Long-typed, so the column may be NULL, unlike the int columns that follow.
         */
        public final static Property dbLoginId = new Property(10, Long.class, "db_login_id", false, "db_login_id");
        /**
         * The three int properties back NOT NULL INTEGER columns; a primitive value is always
         * present to bind.
         */
        public final static Property customIntOne = new Property(11, int.class, "custom_int_one", false, "custom_int_one");
        public final static Property customIntTwo = new Property(12, int.class, "custom_int_two", false, "custom_int_two");
        public final static Property customIntThree = new Property(13, int.class, "custom_int_three", false, "custom_int_three");
        public final static Property customStringOne = new Property(14, String.class, "custom_string_one", false, "custom_string_one");
        public final static Property customStringTwo = new Property(15, String.class, "custom_string_two", false, "custom_string_two");
        public final static Property customStringThree = new Property(16, String.class, "custom_string_three", false, "custom_string_three");
        public final static Property customStringFour = new Property(17, String.class, "custom_string_four", false, "custom_string_four");
        public final static Property customStringFive = new Property(18, String.class, "custom_string_five", false, "custom_string_five");
        public final static Property customStringSix = new Property(19, String.class, "custom_string_six", false, "custom_string_six");
    }


    /**
     * Passes the configuration and session up to AbstractDao, which owns the table metadata and
     * the statements that bindValues fills.
     */
    public DBUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so calling this on a database that already has the
        // table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY turns _id into SQLite's rowid alias, so leaving it unbound on insert
        // lets SQLite choose the id.
        db.execSQL("CREATE TABLE " + constraint + "\"DBUSER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"server_timezone\" TEXT," + // 1: serverTimezone
                "\"regist_time\" TEXT," + // 2: registTime
                "\"name\" TEXT," + // 3: name
                "\"mail\" TEXT," + // 4: mail
                "\"current_balance\" TEXT," + // 5: currentBalance
                "\"true_name\" TEXT," + // 6: trueName
                "\"movies\" TEXT," + // 7: movies
                "\"begin_time\" TEXT," + // 8: beginTime
                "\"end_time\" TEXT," + // 9: endTime
                "\"db_login_id\" INTEGER," + // 10: dbLoginId
                "\"custom_int_one\" INTEGER NOT NULL ," + // 11: customIntOne
                "\"custom_int_two\" INTEGER NOT NULL ," + // 12: customIntTwo
                "\"custom_int_three\" INTEGER NOT NULL ," + // 13: customIntThree
                "\"custom_string_one\" TEXT," + // 14: customStringOne
                "\"custom_string_two\" TEXT," + // 15: customStringTwo
                "\"custom_string_three\" TEXT," + // 16: customStringThree
                "\"custom_string_four\" TEXT," + // 17: customStringFour
                "\"custom_string_five\" TEXT," + // 18: customStringFive
                "\"custom_string_six\" TEXT);"); // 19: customStringSix
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite reports an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBUSER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBUserInfo entity) {
        // Prepared statements are reused, so clearing first guarantees that any parameter skipped
        // below binds NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        // A null getOwnerId leaves parameter 1 NULL, so SQLite generates the id.
        Long id = entity.getOwnerId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // server_timezone is filled from getKeyName. Parameters 3 to 10 continue in column order:
        // regist_time from getValueText, name from getScope, mail from getCategory,
        // current_balance from getLabel, true_name from getHint, movies from getDefaultValue,
        // begin_time from getLastValue and end_time from getUnit. Each is bound only when
        // non-null.
        String serverTimezone = entity.getKeyName();
        if (serverTimezone != null) {
            stmt.bindString(2, serverTimezone);
        }
 
        String registTime = entity.getValueText();
        if (registTime != null) {
            stmt.bindString(3, registTime);
        }
 
        String name = entity.getScope();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String mail = entity.getCategory();
        if (mail != null) {
            stmt.bindString(5, mail);
        }
 
        String currentBalance = entity.getLabel();
        if (currentBalance != null) {
            stmt.bindString(6, currentBalance);
        }
 
        String trueName = entity.getHint();
        if (trueName != null) {
            stmt.bindString(7, trueName);
        }
 
        String movies = entity.getDefaultValue();
        if (movies != null) {
            stmt.bindString(8, movies);
        }
 
        String beginTime = entity.getLastValue();
        if (beginTime != null) {
            stmt.bindString(9, beginTime);
        }
 
        String endTime = entity.getUnit();
        if (endTime != null) {
            stmt.bindString(10, endTime);
        }
 
        // db_login_id at parameter 11 comes from getUpdatedAt and stays NULL when that returns
        // null.
        Long dbLoginId = entity.getUpdatedAt();
        if (dbLoginId != null) {
            stmt.bindLong(11, dbLoginId);
        }
        // getMinValue, getMaxValue and getStepValue fill custom_int_one to custom_int_three at
        // indexes 12 to 14. They are bound unconditionally, which those NOT NULL columns need.
        stmt.bindLong(12, entity.getMinValue());
        stmt.bindLong(13, entity.getMaxValue());
        stmt.bindLong(14, entity.getStepValue());
 
        // The six custom string columns take indexes 15 to 20 from getIcon, getSummary,
        // getHelpUrl, getGroup, getSection and getVersion. The index is ordinal + 1; for example,
        // custom_string_six (ordinal 19) binds at 20.
        String customStringOne = entity.getIcon();
        if (customStringOne != null) {
            stmt.bindString(15, customStringOne);
        }
 
        String customStringTwo = entity.getSummary();
        if (customStringTwo != null) {
            stmt.bindString(16, customStringTwo);
        }
 
        String customStringThree = entity.getHelpUrl();
        if (customStringThree != null) {
            stmt.bindString(17, customStringThree);
        }
 
        String customStringFour = entity.getGroup();
        if (customStringFour != null) {
            stmt.bindString(18, customStringFour);
        }
 
        String customStringFive = entity.getSection();
        if (customStringFive != null) {
            stmt.bindString(19, customStringFive);
        }
 
        String customStringSix = entity.getVersion();
        if (customStringSix != null) {
            stmt.bindString(20, customStringSix);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBUserInfo entity) {
        // Repeats the DatabaseStatement overload for a plain Android SQLiteStatement. The
        // getter-to-index pairing must match it exactly, or the two write paths would store
        // different rows.
        stmt.clearBindings();
 
        Long id = entity.getOwnerId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String serverTimezone = entity.getKeyName();
        if (serverTimezone != null) {
            stmt.bindString(2, serverTimezone);
        }
 
        String registTime = entity.getValueText();
        if (registTime != null) {
            stmt.bindString(3, registTime);
        }
 
        String name = entity.getScope();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String mail = entity.getCategory();
        if (mail != null) {
            stmt.bindString(5, mail);
        }
 
        String currentBalance = entity.getLabel();
        if (currentBalance != null) {
            stmt.bindString(6, currentBalance);
        }
 
        String trueName = entity.getHint();
        if (trueName != null) {
            stmt.bindString(7, trueName);
        }
 
        String movies = entity.getDefaultValue();
        if (movies != null) {
            stmt.bindString(8, movies);
        }
 
        String beginTime = entity.getLastValue();
        if (beginTime != null) {
            stmt.bindString(9, beginTime);
        }
 
        String endTime = entity.getUnit();
        if (endTime != null) {
            stmt.bindString(10, endTime);
        }
 
        Long dbLoginId = entity.getUpdatedAt();
        if (dbLoginId != null) {
            stmt.bindLong(11, dbLoginId);
        }
        stmt.bindLong(12, entity.getMinValue());
        stmt.bindLong(13, entity.getMaxValue());
        stmt.bindLong(14, entity.getStepValue());
 
        String customStringOne = entity.getIcon();
        if (customStringOne != null) {
            stmt.bindString(15, customStringOne);
        }
 
        String customStringTwo = entity.getSummary();
        if (customStringTwo != null) {
            stmt.bindString(16, customStringTwo);
        }
 
        String customStringThree = entity.getHelpUrl();
        if (customStringThree != null) {
            stmt.bindString(17, customStringThree);
        }
 
        String customStringFour = entity.getGroup();
        if (customStringFour != null) {
            stmt.bindString(18, customStringFour);
        }
 
        String customStringFive = entity.getSection();
        if (customStringFive != null) {
            stmt.bindString(19, customStringFive);
        }
 
        String customStringSix = entity.getVersion();
        if (customStringSix != null) {
            stmt.bindString(20, customStringSix);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, and returns null rather than 0 when _id
        // is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBUserInfo readEntity(Cursor cursor, int offset) {
        // Builds the entity from twenty consecutive columns starting at offset, in the order the
        // DBUserInfo constructor expects. For example, with offset 2, mail (ordinal 4) is read
        // from cursor column 6. Nullable columns use isNull because getLong or getInt on NULL
        // gives 0; the NOT NULL ints at 11 to 13 skip that test.
        DBUserInfo entity = new DBUserInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // serverTimezone
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // registTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mail
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // currentBalance
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // trueName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // movies
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // beginTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // endTime
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // dbLoginId
            cursor.getInt(offset + 11), // customIntOne
            cursor.getInt(offset + 12), // customIntTwo
            cursor.getInt(offset + 13), // customIntThree
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // customStringOne
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // customStringTwo
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // customStringThree
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // customStringFour
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // customStringFive
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // customStringSix
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBUserInfo entity, int offset) {
        // Overwrites every field of an existing entity from the same positions. Each column goes
        // through the setter matching its bindValues getter, so a row written and read back
        // restores the same field, for example regist_time through setValueText.
        entity.setOwnerId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValueText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScope(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategory(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLabel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHint(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDefaultValue(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLastValue(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUnit(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUpdatedAt(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setMinValue(cursor.getInt(offset + 11));
        entity.setMaxValue(cursor.getInt(offset + 12));
        entity.setStepValue(cursor.getInt(offset + 13));
        entity.setIcon(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSummary(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setHelpUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setGroup(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSection(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setVersion(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DBUserInfo entity, long rowId) {
        // Stores the row id SQLite assigned after an insert as the entity's key, then returns it;
        // it equals _id because of the INTEGER PRIMARY KEY column.
        entity.setOwnerId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBUserInfo entity) {
        // Tolerates a null entity by returning a null key.
        if(entity != null) {
            return entity.getOwnerId();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returns true unconditionally, so the answer never depends on a particular DBUserInfo.
        return true;
    }
    
    @Override
    public boolean hasKey(DBUserInfo entity) {
        // Has no null guard, unlike getKey, so the entity must not be null. The result is true
        // only after an id has been set, either by the caller or by updateKeyAfterInsert.
        return entity.getOwnerId() != null;
    }
    
}
