/*
 * Maps CategoryTable entities to and from the DBCATEGORY_TABLE SQLite table for greenDAO. greenDAO
 * calls the Object-typed overrides, which cast and forward to the typed helpers: loading goes
 * through readKey and readEntity, and inserting binds with bindValues, then stores the new row id
 * through updateKeyAfterInsert. Properties, the CREATE TABLE text, the cursor readers and both
 * binders share one order of sixteen columns with _id first. A cursor offset plus a property
 * ordinal gives the column that is read, and the ordinal plus one gives the bind index, so a
 * column added or moved must change in all of these together.
 */
package com.mivavel.yakkatv.databases.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBCategoryTableDao extends AbstractDao {

    /**
     * The SQL strings in createTable and dropTable spell this name out again rather than using the
     * constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "DBCATEGORY_TABLE";

    /**
     * Properties of entity CategoryTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes ordinal, Java type, property name, primary-key flag and column name;
         * only DbId is the key, and it maps to column _id rather than db_id. Ordinals must match
         * the column order in createTable and the offsets read in fillEntity and createEntity.
         */
        public final static Property DbId = new Property(0, Long.class, "db_id", true, "_id");
        public final static Property DbLoginId = new Property(1, Long.class, "db_login_id", false, "db_login_id");
        /**
         * Primitive int properties match NOT NULL INTEGER columns, so they are always bound and
         * read without a null check.
         */
        public final static Property ChannelType = new Property(2, int.class, "channel_type", false, "channel_type");
        public final static Property Title = new Property(3, String.class, "title", false, "title");
        /**
         * The property named id is not the key; the key is DbId on _id. The entity reads and
         * writes this column through getChannelId and setChannelId.
         */
        public final static Property Identifier = new Property(4, String.class, "id", false, "id");
        public final static Property Icon = new Property(5, String.class, "icon", false, "icon");
        public final static Property Auditing = new Property(6, String.class, "auditing", false, "auditing");
        public final static Property CustomIntOne = new Property(7, int.class, "custom_int_one", false, "custom_int_one");
        public final static Property CustomIntTwo = new Property(8, int.class, "custom_int_two", false, "custom_int_two");
        public final static Property CustomIntThree = new Property(9, int.class, "custom_int_three", false, "custom_int_three");
        public final static Property CustomStringOne = new Property(10, String.class, "custom_string_one", false, "custom_string_one");
        public final static Property CustomStringTwo = new Property(11, String.class, "custom_string_two", false, "custom_string_two");
        public final static Property CustomStringThree = new Property(12, String.class, "custom_string_three", false, "custom_string_three");
        public final static Property CustomStringFour = new Property(13, String.class, "custom_string_four", false, "custom_string_four");
        public final static Property CustomStringFive = new Property(14, String.class, "custom_string_five", false, "custom_string_five");
        public final static Property CustomStringSix = new Property(15, String.class, "custom_string_six", false, "custom_string_six");
    }


    /**
     * Both arguments go straight to AbstractDao, which holds the session and the statement setup.
     */
    public DBCategoryTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite raises an error if the table already exists; with true
        // the call does nothing in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the row id and fills it in when an
        // insert leaves it unbound; only the int-backed columns are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCATEGORY_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: dbId
                "\"db_login_id\" INTEGER," + // 1: dbLoginId
                "\"channel_type\" INTEGER NOT NULL ," + // 2: channelType
                "\"title\" TEXT," + // 3: title
                "\"id\" TEXT," + // 4: identifier
                "\"icon\" TEXT," + // 5: icon
                "\"auditing\" TEXT," + // 6: auditing
                "\"custom_int_one\" INTEGER NOT NULL ," + // 7: customIntOne
                "\"custom_int_two\" INTEGER NOT NULL ," + // 8: customIntTwo
                "\"custom_int_three\" INTEGER NOT NULL ," + // 9: customIntThree
                "\"custom_string_one\" TEXT," + // 10: customStringOne
                "\"custom_string_two\" TEXT," + // 11: customStringTwo
                "\"custom_string_three\" TEXT," + // 12: customStringThree
                "\"custom_string_four\" TEXT," + // 13: customStringFour
                "\"custom_string_five\" TEXT," + // 14: customStringFive
                "\"custom_string_six\" TEXT);"); // 15: customStringSix
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCATEGORY_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, hence offset + 0; a NULL _id comes
        // back as null, not 0.
        return readNullableLong(cursor, offset + 0);
    }

    @Override
    public Object getKey(Object object) {
        // A null entity yields null through getPrimaryKey instead of throwing.
        return getPrimaryKey((CategoryTable) object);
    }

    @Override
    protected Object updateKeyAfterInsert(Object object, long rowId) {
        // Receives the row id SQLite assigned on insert, writes it into the entity's DbId and
        // returns it as the key. Example: inserting with a null DbId into an empty table gives row
        // id 1, after which getDbId() returns 1.
        return assignKey((CategoryTable) object, rowId);
    }

    @Override
    public boolean hasKey(Object object) {
        // The cast and hasPrimaryKey have no null guard, so a null object throws here.
        return hasPrimaryKey((CategoryTable) object);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true makes AbstractDao call updateKeyAfterInsert after an insert, so the new
        // row id reaches the entity.
        return true;
    }

    @Override
    public void readEntity(Cursor cursor, Object object, int offset) {
        // Fills an existing instance instead of allocating a new one.
        fillEntity(cursor, (CategoryTable) object, offset);
    }

    /** Copies the row at the given cursor offset into an existing entity. */
    public void fillEntity(Cursor cursor, CategoryTable entity, int offset) {
        // Each setter reads offset plus the property ordinal; nullable columns are checked with
        // isNull first so SQL NULL becomes Java null. Example: with offset 0 title comes from
        // column 3, with offset 16 from column 19.
        entity.setDbId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setDbLoginId((cursor.isNull(offset + 1)) ? null : cursor.getLong(offset + 1));
        // channel_type is NOT NULL, so it is read with no null check.
        entity.setChannelType(cursor.getInt(offset + 2));
        entity.setTitle((cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3));
        // Column id (ordinal 4) lands in setChannelId; the custom columns below keep ordinal order
        // under other setter names, e.g. custom_int_one (ordinal 7) goes to setExtraInt1.
        entity.setChannelId((cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4));
        entity.setIcon((cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5));
        entity.setAuditing((cursor.isNull(offset + 6)) ? null : cursor.getString(offset + 6));
        entity.setExtraInt1(cursor.getInt(offset + 7));
        entity.setExtraInt2(cursor.getInt(offset + 8));
        entity.setExtraInt3(cursor.getInt(offset + 9));
        entity.setExtraText1((cursor.isNull(offset + 10)) ? null : cursor.getString(offset + 10));
        entity.setExtraText2((cursor.isNull(offset + 11)) ? null : cursor.getString(offset + 11));
        entity.setExtraText3((cursor.isNull(offset + 12)) ? null : cursor.getString(offset + 12));
        entity.setExtraText4((cursor.isNull(offset + 13)) ? null : cursor.getString(offset + 13));
        entity.setExtraText5((cursor.isNull(offset + 14)) ? null : cursor.getString(offset + 14));
        entity.setExtraText6((cursor.isNull(offset + 15)) ? null : cursor.getString(offset + 15));
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return createEntity(cursor, offset);
    }

    /** Builds a new entity from the row at the given cursor offset. */
    public CategoryTable createEntity(Cursor cursor, int offset) {
        // Same sixteen columns, order and null rules as fillEntity, but passed positionally, so
        // the argument order must match the constructor's parameter order.
        CategoryTable object = new CategoryTable( //
                (cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0), // dbId
                (cursor.isNull(offset + 1)) ? null : cursor.getLong(offset + 1), // dbLoginId
                cursor.getInt(offset + 2), // channelType
                (cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3), // title
                (cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4), // identifier
                (cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5), // icon
                (cursor.isNull(offset + 6)) ? null : cursor.getString(offset + 6), // auditing
                cursor.getInt(offset + 7), // customIntOne
                cursor.getInt(offset + 8), // customIntTwo
                cursor.getInt(offset + 9), // customIntThree
                (cursor.isNull(offset + 10)) ? null : cursor.getString(offset + 10), // customStringOne
                (cursor.isNull(offset + 11)) ? null : cursor.getString(offset + 11), // customStringTwo
                (cursor.isNull(offset + 12)) ? null : cursor.getString(offset + 12), // customStringThree
                (cursor.isNull(offset + 13)) ? null : cursor.getString(offset + 13), // customStringFour
                (cursor.isNull(offset + 14)) ? null : cursor.getString(offset + 14), // customStringFive
                (cursor.isNull(offset + 15)) ? null : cursor.getString(offset + 15) // customStringSix
        );
        return object;
    }


    public Long readNullableLong(Cursor cursor, int dataColumnIndex) {
        // Used by readKey; a NULL column gives null, keeping "no key" apart from a key of 0.
        return cursor.isNull(dataColumnIndex) ? null : cursor.getLong(dataColumnIndex);
    }

    /**
     * Returns the primary key of the given entity, or null if the entity is null.
     */
    public Long getPrimaryKey(CategoryTable entity) {
        return entity != null ? entity.getDbId() : null;
    }

    protected final Long assignKey(CategoryTable entity, long rowId) {
        // Writes into the entity passed in, so the entity must not be null.
        entity.setDbId(rowId);
        return rowId;
    }

    protected final void bindValues(SQLiteStatement stmt, CategoryTable entity) {
        // clearBindings resets every parameter to NULL, so a null value skipped below is stored as
        // NULL; without it a value bound for the previous entity on a reused statement would stay
        // in place.
        stmt.clearBindings();

        // Parameters are 1-based and ordinals 0-based, so each value is bound at ordinal plus one:
        // DbId (ordinal 0) at 1, title (ordinal 3) at 4. A null id leaves _id unbound so SQLite
        // assigns the row id.
        Long id = entity.getDbId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long dbLoginId = entity.getDbLoginId();
        if (dbLoginId != null) {
            stmt.bindLong(2, dbLoginId);
        }
        // int values are bound unconditionally, matching the NOT NULL columns.
        stmt.bindLong(3, entity.getChannelType());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String identifier = entity.getChannelId();
        if (identifier != null) {
            stmt.bindString(5, identifier);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }

        String auditing = entity.getAuditing();
        if (auditing != null) {
            stmt.bindString(7, auditing);
        }



        // ExtraInt1 to ExtraInt3 (ordinals 7 to 9) go to indexes 8 to 10, the custom_int columns.
        stmt.bindLong(8, entity.getExtraInt1());
        stmt.bindLong(9, entity.getExtraInt2());
        stmt.bindLong(10, entity.getExtraInt3());

        // ExtraText1 to ExtraText6 (ordinals 10 to 15) go to indexes 11 to 16; 16 is the last
        // parameter.
        String customStringOne = entity.getExtraText1();
        if (customStringOne != null) {
            stmt.bindString(11, customStringOne);
        }

        String customStringTwo = entity.getExtraText2();
        if (customStringTwo != null) {
            stmt.bindString(12, customStringTwo);
        }

        String customStringThree = entity.getExtraText3();
        if (customStringThree != null) {
            stmt.bindString(13, customStringThree);
        }

        String customStringFour = entity.getExtraText4();
        if (customStringFour != null) {
            stmt.bindString(14, customStringFour);
        }

        String customStringFive = entity.getExtraText5();
        if (customStringFive != null) {
            stmt.bindString(15, customStringFive);
        }

        String customStringSix = entity.getExtraText6();
        if (customStringSix != null) {
            stmt.bindString(16, customStringSix);
        }

    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object object) {
        // Entry point greenDAO calls with an Object; an object that is not a CategoryTable throws
        // ClassCastException at the cast.
        bindValues(stmt, (CategoryTable) object);
    }


    protected final void bindValues(DatabaseStatement stmt, CategoryTable entity) {
        // Binds the same values at the same indexes as the SQLiteStatement overload, through
        // greenDAO's Database abstraction; the two must stay identical or stored rows would depend
        // on which statement type is used.
        stmt.clearBindings();

        Long id = entity.getDbId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long dbLoginId = entity.getDbLoginId();
        if (dbLoginId != null) {
            stmt.bindLong(2, dbLoginId);
        }
        stmt.bindLong(3, entity.getChannelType());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String identifier = entity.getChannelId();
        if (identifier != null) {
            stmt.bindString(5, identifier);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }

        String auditing = entity.getAuditing();
        if (auditing != null) {
            stmt.bindString(7, auditing);
        }



        stmt.bindLong(8, entity.getExtraInt1());
        stmt.bindLong(9, entity.getExtraInt2());
        stmt.bindLong(10, entity.getExtraInt3());

        String customStringOne = entity.getExtraText1();
        if (customStringOne != null) {
            stmt.bindString(11, customStringOne);
        }

        String customStringTwo = entity.getExtraText2();
        if (customStringTwo != null) {
            stmt.bindString(12, customStringTwo);
        }

        String customStringThree = entity.getExtraText3();
        if (customStringThree != null) {
            stmt.bindString(13, customStringThree);
        }

        String customStringFour = entity.getExtraText4();
        if (customStringFour != null) {
            stmt.bindString(14, customStringFour);
        }

        String customStringFive = entity.getExtraText5();
        if (customStringFive != null) {
            stmt.bindString(15, customStringFive);
        }

        String customStringSix = entity.getExtraText6();
        if (customStringSix != null) {
            stmt.bindString(16, customStringSix);
        }

    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Object object) {
        bindValues(stmt, (CategoryTable) object);
    }

    public boolean hasPrimaryKey(CategoryTable entity) {
        // Unlike getPrimaryKey this has no null guard, so the entity must not be null; false means
        // the entity has no key yet.
        return entity.getDbId() != null;
    }

}
