/*
 * Maps ChannelDao entity objects to and from the DBCURRENT_DATA_TABLE SQLite table for greenDAO,
 * using eighteen columns with _id as the key. greenDAO calls the Object-typed overrides, which
 * cast and forward to the typed helpers: loading uses readKey and readEntity, and inserting binds
 * with bindValues, then stores the new row id through updateKeyAfterInsert. Properties, the CREATE
 * TABLE text, fillEntity, createEntity and both binders all rely on one column order. The binders
 * walk that order with a running index that advances after every column, bound or not, so each
 * value stays at its column's position.
 */
package com.mivavel.yakkatv.databases.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBCurrentDataTableDao extends AbstractDao {

    /**
     * createTable and dropTable repeat this name in their SQL, so a rename must touch all three.
     */
    public static final String TABLENAME = "DBCURRENT_DATA_TABLE";

    /**
     * Properties of entity ChannelDao.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, property name, key flag and column name;
         * ordinals 0 to 17 follow the createTable column order, and only DbId is the key, on
         * column _id.
         */
        public final static Property DbId = new Property(0, Long.class, "db_id", true, "_id");
        /**
         * The login, channel and category id columns are nullable Long, so they are bound and read
         * with null checks.
         */
        public final static Property DbLoginId = new Property(1, Long.class, "db_login_id", false, "db_login_id");
        public final static Property DbChannelId = new Property(2, Long.class, "db_channel_id", false, "db_channel_id");
        public final static Property ChannelType = new Property(3, int.class, "channel_type", false, "channel_type");
        public final static Property DbCategoryId = new Property(4, Long.class, "db_category_id", false, "db_category_id");
        public final static Property CategoryId = new Property(5, String.class, "category_id", false, "category_id");
        /**
         * seek_to and series_num are primitive ints on NOT NULL columns and are always bound.
         */
        public final static Property SeekTo = new Property(6, int.class, "seek_to", false, "seek_to");
        public final static Property SeriesNum = new Property(7, int.class, "series_num", false, "series_num");
        public final static Property CategoryTitle = new Property(8, String.class, "category_title", false, "category_title");
        public final static Property CustomIntOne = new Property(9, int.class, "custom_int_one", false, "custom_int_one");
        public final static Property CustomIntTwo = new Property(10, int.class, "custom_int_two", false, "custom_int_two");
        public final static Property CustomIntThree = new Property(11, int.class, "custom_int_three", false, "custom_int_three");
        public final static Property CustomStringOne = new Property(12, String.class, "custom_string_one", false, "custom_string_one");
        public final static Property CustomStringTwo = new Property(13, String.class, "custom_string_two", false, "custom_string_two");
        public final static Property CustomStringThree = new Property(14, String.class, "custom_string_three", false, "custom_string_three");
        public final static Property CustomStringFour = new Property(15, String.class, "custom_string_four", false, "custom_string_four");
        public final static Property CustomStringFive = new Property(16, String.class, "custom_string_five", false, "custom_string_five");
        public final static Property CustomStringSix = new Property(17, String.class, "custom_string_six", false, "custom_string_six");
    }


    /**
     * Both arguments go straight to AbstractDao.
     */
    public DBCurrentDataTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Without IF NOT EXISTS, SQLite raises an error when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite fills it with the row id when an insert leaves it
        // unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCURRENT_DATA_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ,"+ // 0
                "\"db_login_id\" INTEGER," + // 1
                "\"db_channel_id\" INTEGER," + // 2
                "\"channel_type\" INTEGER NOT NULL ," + // 3
                "\"db_category_id\" INTEGER," + // 4
                "\"category_id\" TEXT," + // 5
                "\"seek_to\" INTEGER NOT NULL ," + // 6
                "\"series_num\" INTEGER NOT NULL ," + // 7
                "\"category_title\" TEXT," + // 8
                "\"custom_int_one\" INTEGER NOT NULL ," + // 9
                "\"custom_int_two\" INTEGER NOT NULL ," + // 10
                "\"custom_int_three\" INTEGER NOT NULL ," + // 11
                "\"custom_string_one\" TEXT," + // 12
                "\"custom_string_two\" TEXT," + // 13
                "\"custom_string_three\" TEXT," + // 14
                "\"custom_string_four\" TEXT," + // 15
                "\"custom_string_five\" TEXT," + // 16
                "\"custom_string_six\" TEXT);"); // 17
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCURRENT_DATA_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block; a NULL _id comes back as null.
        return readNullableLong(cursor, offset + 0);
    }

    @Override
    public Object getKey(Object object) {
        // A null entity yields null through getPrimaryKey rather than throwing.
        return getPrimaryKey((ChannelDao) object);
    }

    @Override
    protected Object updateKeyAfterInsert(Object object, long rowId) {
        // Writes the row id SQLite assigned into the entity's DbId and returns it as the key.
        return assignKey((ChannelDao) object, rowId);
    }

    @Override
    public boolean hasKey(Object object) {
        // No null guard here, so a null object throws.
        return hasPrimaryKey((ChannelDao) object);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true makes AbstractDao call updateKeyAfterInsert after an insert.
        return true;
    }

    @Override
    public void readEntity(Cursor cursor, Object object, int offset) {
        // Refills an existing instance instead of allocating a new one.
        fillEntity(cursor, (ChannelDao) object, offset);
    }

    /** Copies the row at the given cursor offset into an existing entity. */
    public void fillEntity(Cursor cursor, ChannelDao entity, int offset) {
        // From ordinal 4 on the setters do not follow column names: db_category_id goes to
        // setExtraId, category_id to setCategory, series_num (7) to setExtraInt1, category_title
        // (8) to setExtraText1, custom_int_one to three (9 to 11) to setExtraInt2 to 4, and
        // custom_string_one to six (12 to 17) to setExtraText2 to 7. bindValues uses the matching
        // getters in the same order, so a row reads back as it was written.
        entity.setDbId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setDbLoginId((cursor.isNull(offset + 1)) ? null : cursor.getLong(offset + 1));
        entity.setDbChannelId((cursor.isNull(offset + 2)) ? null : cursor.getLong(offset + 2));
        // channel_type is NOT NULL, so it is read without a null check.
        entity.setChannelType(cursor.getInt(offset + 3));
        entity.setExtraId((cursor.isNull(offset + 4)) ? null : cursor.getLong(offset + 4));
        entity.setCategory((cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5));
        entity.setSeekTo(cursor.getInt(offset + 6));
        entity.setExtraInt1(cursor.getInt(offset + 7));
        entity.setExtraText1((cursor.isNull(offset + 8)) ? null : cursor.getString(offset + 8));
        entity.setExtraInt2(cursor.getInt(offset + 9));
        entity.setExtraInt3(cursor.getInt(offset + 10));
        entity.setExtraInt4(cursor.getInt(offset + 11));
        entity.setExtraText2((cursor.isNull(offset + 12)) ? null : cursor.getString(offset + 12));
        entity.setExtraText3((cursor.isNull(offset + 13)) ? null : cursor.getString(offset + 13));
        entity.setExtraText4((cursor.isNull(offset + 14)) ? null : cursor.getString(offset + 14));
        entity.setExtraText5((cursor.isNull(offset + 15)) ? null : cursor.getString(offset + 15));
        entity.setExtraText6((cursor.isNull(offset + 16)) ? null : cursor.getString(offset + 16));
        entity.setExtraText7((cursor.isNull(offset + 17)) ? null : cursor.getString(offset + 17));
    }



    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return createEntity(cursor, offset);
    }

    /** Builds a new entity from the row at the given cursor offset. */
    public ChannelDao createEntity(Cursor cursor, int offset) {
        // Reads the same eighteen columns with the same null rules as fillEntity, passed
        // positionally, so argument order must match the constructor's parameter order.
        ChannelDao object = new ChannelDao(
                (cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0), // 0
                (cursor.isNull(offset + 1)) ? null : cursor.getLong(offset + 1), // 1
                (cursor.isNull(offset + 2)) ? null : cursor.getLong(offset + 2), // 2
                cursor.getInt(offset + 3), // 3
                (cursor.isNull(offset + 4)) ? null : cursor.getLong(offset + 4), // 4
                (cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5), // 5
                cursor.getInt(offset + 6), // 6
                cursor.getInt(offset + 7), // 7
                (cursor.isNull(offset + 8)) ? null : cursor.getString(offset + 8), // 8
                cursor.getInt(offset + 9), // 9
                cursor.getInt(offset + 10), // 10
                cursor.getInt(offset + 11), // 11
                (cursor.isNull(offset + 12)) ? null : cursor.getString(offset + 12), // 12
                (cursor.isNull(offset + 13)) ? null : cursor.getString(offset + 13), // 13
                (cursor.isNull(offset + 14)) ? null : cursor.getString(offset + 14), // 14
                (cursor.isNull(offset + 15)) ? null : cursor.getString(offset + 15), // 15
                (cursor.isNull(offset + 16)) ? null : cursor.getString(offset + 16), // 16
                (cursor.isNull(offset + 17)) ? null : cursor.getString(offset + 17)  // 17
        );
        return object;
    }


    public Long readNullableLong(Cursor cursor, int dataColumnIndex) {
        // Used by readKey; NULL gives null so a missing key is not mistaken for 0.
        return cursor.isNull(dataColumnIndex) ? null : cursor.getLong(dataColumnIndex);
    }

    /**
     * Returns the primary key of the given entity, or null if the entity is null.
     */
    public Long getPrimaryKey(ChannelDao entity) {
        return entity != null ? entity.getDbId() : null;
    }

    protected final Long assignKey(ChannelDao entity, long rowId) {
        // Mutates the entity passed in, which must not be null.
        entity.setDbId(rowId);
        return rowId;
    }

    protected final void bindValues(SQLiteStatement stmt, ChannelDao entity) {
        // clearBindings resets all parameters to NULL, so skipped null values store NULL instead
        // of leftovers from a previous bind on a reused statement.
        stmt.clearBindings();
        // Parameters are 1-based, so index starts at 1 and is incremented after every column even
        // when a null skips the bind, keeping each value at ordinal plus one. Example: a null
        // dbChannelId leaves parameter 3 NULL and channel_type still goes to 4.
        int index = 1;
        Long id = entity.getDbId();
        // A null id leaves _id unbound, letting SQLite assign the row id on insert.
        if (id != null) {
            stmt.bindLong(index, id);
        }
        index++;

        Long dbLoginId = entity.getDbLoginId();
        if (dbLoginId != null) {
            stmt.bindLong(index, dbLoginId);
        }
        index++;

        Long dbChannelId = entity.getDbChannelId();
        if (dbChannelId !=null) {
            stmt.bindLong(index, dbChannelId);
        }
        index++;

        // Primitive values are bound unconditionally, matching the NOT NULL columns.
        stmt.bindLong(index, entity.getChannelType());
        index++;

        Long dbCategoryId = entity.getExtraId();
        if (dbCategoryId != null) {
            stmt.bindLong(index, dbCategoryId);
        }
        index++;

        String categoryId = entity.getCategory();
        if (categoryId != null) {
            stmt.bindString(index, categoryId);
        }
        index++;

        // seek_to is ordinal 6, so it lands at index 7.
        stmt.bindLong(index, entity.getSeekTo());
        index++;


        // ExtraInt1 fills index 8, which is series_num (ordinal 7), and ExtraText1 below fills
        // index 9, category_title.
        stmt.bindLong(index, entity.getExtraInt1());
        index++;

        String categoryTitle = entity.getExtraText1();
        if (categoryTitle != null) {
            stmt.bindString(index, categoryTitle);
        }
        index++;

        // ExtraInt2 to ExtraInt4 fill indexes 10 to 12, the custom_int columns.
        stmt.bindLong(index, entity.getExtraInt2());
        index++;

        stmt.bindLong(index, entity.getExtraInt3());
        index++;

        stmt.bindLong(index, entity.getExtraInt4());
        index++;

        // ExtraText2 to ExtraText7 fill indexes 13 to 18, the custom_string columns.
        String customStringOne = entity.getExtraText2();
        if (customStringOne != null) {
            stmt.bindString(index, customStringOne);
        }
        index++;

        String customStringTwo = entity.getExtraText3();
        if (customStringTwo != null) {
            stmt.bindString(index, customStringTwo);
        }
        index++;

        String customStringThree = entity.getExtraText4();
        if (customStringThree != null) {
            stmt.bindString(index, customStringThree);
        }
        index++;

        String customStringFour = entity.getExtraText5();
        if (customStringFour != null) {
            stmt.bindString(index, customStringFour);
        }
        index++;

        String customStringFive = entity.getExtraText6();
        if (customStringFive != null) {
            stmt.bindString(index, customStringFive);
        }
        index++;

        // No increment follows because index 18 is the last parameter.
        String customStringSix = entity.getExtraText7();
        if (customStringSix != null) {
            stmt.bindString(index, customStringSix);
        }

    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object object) {
        // An object that is not a ChannelDao throws ClassCastException at the cast.
        bindValues(stmt, (ChannelDao) object);
    }


    protected final void bindValues(DatabaseStatement stmt, ChannelDao entity) {
        // Binds the same values at the same indexes as the SQLiteStatement overload, through
        // greenDAO's Database abstraction; the two must be changed together.
        stmt.clearBindings();
        int index = 1;
        Long id = entity.getDbId();
        if (id != null) {
            stmt.bindLong(index, id);
        }
        index++;

        Long dbLoginId = entity.getDbLoginId();
        if (dbLoginId != null) {
            stmt.bindLong(index, dbLoginId);
        }
        index++;

        Long dbChannelId = entity.getDbChannelId();
        if (dbChannelId !=null) {
            stmt.bindLong(index, dbChannelId);
        }
        index++;

        stmt.bindLong(index, entity.getChannelType());
        index++;

        Long dbCategoryId = entity.getExtraId();
        if (dbCategoryId != null) {
            stmt.bindLong(index, dbCategoryId);
        }
        index++;

        String categoryId = entity.getCategory();
        if (categoryId != null) {
            stmt.bindString(index, categoryId);
        }
        index++;

        stmt.bindLong(index, entity.getSeekTo());
        index++;

        stmt.bindLong(index, entity.getExtraInt1());
        index++;

        String categoryTitle = entity.getExtraText1();
        if (categoryTitle != null) {
            stmt.bindString(index, categoryTitle);
        }
        index++;

        stmt.bindLong(index, entity.getExtraInt2());
        index++;

        stmt.bindLong(index, entity.getExtraInt3());
        index++;

        stmt.bindLong(index, entity.getExtraInt4());
        index++;

        String customStringOne = entity.getExtraText2();
        if (customStringOne != null) {
            stmt.bindString(index, customStringOne);
        }
        index++;

        String customStringTwo = entity.getExtraText3();
        if (customStringTwo != null) {
            stmt.bindString(index, customStringTwo);
        }
        index++;

        String customStringThree = entity.getExtraText4();
        if (customStringThree != null) {
            stmt.bindString(index, customStringThree);
        }
        index++;

        String customStringFour = entity.getExtraText5();
        if (customStringFour != null) {
            stmt.bindString(index, customStringFour);
        }
        index++;

        String customStringFive = entity.getExtraText6();
        if (customStringFive != null) {
            stmt.bindString(index, customStringFive);
        }
        index++;

        String customStringSix = entity.getExtraText7();
        if (customStringSix != null) {
            stmt.bindString(index, customStringSix);
        }

    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Object object) {
        // An object that is not a ChannelDao throws ClassCastException at the cast.
        bindValues(stmt, (ChannelDao) object);
    }

    public boolean hasPrimaryKey(ChannelDao entity) {
        // Unlike getPrimaryKey this has no null guard, so the entity must not be null; false means
        // the entity has no key yet.
        return entity.getDbId() != null;
    }

}
