/*
 * Maps EpgEntry objects onto the 17-column SQLite table DBUSER_PACKAGE_INFO for greenDAO's
 * AbstractDao base class. Writes pass through bindValues, which binds entity getters to statement
 * slots 1 to 17. Reads pass through createFromCursor or readEntityFields, which read the same
 * columns at cursor offsets 0 to 16 from a given start. Slot n and offset n-1 must name the same
 * column and entity property, and only position links them: getName, for example, goes to
 * added_time and comes back through setName. Keys live in the _id column, while createTable,
 * dropTable and Properties supply schema and query metadata.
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
 * DAO for table "DBUSER_PACKAGE_INFO".
*/
public class DBUserPackageInfoDao extends AbstractDao {

    /**
     * The same quoted identifier that createTable and dropTable use.
     */
    public static final String TABLENAME = "DBUSER_PACKAGE_INFO";

    /**
     * Passes greenDAO's table config and the owning session straight to the base class; nothing
     * else is stored here.
     */
    public DBUserPackageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a repeated
        // call on an existing database does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The trailing numbers are column positions: they equal the cursor offsets used when
        // reading and are one less than the bind slots. _id is INTEGER PRIMARY KEY, so SQLite
        // treats it as the rowid, and the rowid from an insert becomes the key. The four NOT NULL
        // columns, expired and the three custom ints, are the ones bindValues binds without a null
        // check.
        db.execSQL("CREATE TABLE " + constraint + "\"DBUSER_PACKAGE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: dbId
                "\"added_time\" TEXT," + // 1: addedTime
                "\"begin_time\" TEXT," + // 2: beginTime
                "\"end_time\" TEXT," + // 3: endTime
                "\"expired\" INTEGER NOT NULL ," + // 4: expired
                "\"name\" TEXT," + // 5: name
                "\"description\" TEXT," + // 6: description
                "\"db_userinfo_id\" INTEGER," + // 7: dbUserinfoId
                "\"custom_int_one\" INTEGER NOT NULL ," + // 8: customIntOne
                "\"custom_int_two\" INTEGER NOT NULL ," + // 9: customIntTwo
                "\"custom_int_three\" INTEGER NOT NULL ," + // 10: customIntThree
                "\"custom_string_one\" TEXT," + // 11: customStringOne
                "\"custom_string_two\" TEXT," + // 12: customStringTwo
                "\"custom_string_three\" TEXT," + // 13: customStringThree
                "\"custom_string_four\" TEXT," + // 14: customStringFour
                "\"custom_string_five\" TEXT," + // 15: customStringFive
                "\"custom_string_six\" TEXT);"); // 16: customStringSix
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is absent raises no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBUSER_PACKAGE_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Binds through greenDAO's DatabaseStatement wrapper. The SQLiteStatement overload below does
     * the same work, and the two must stay in step, or a row's contents would depend on which path
     * the base class takes.
     */
    protected final void bindValues(DatabaseStatement stmt, EpgEntry entity) {
        // The statement may be reused, so old bindings are cleared first. Any slot skipped below
        // for a null value is then bound as SQL NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        // A null id leaves slot 1 as NULL, which lets SQLite assign the next rowid on insert.
        Long dbId = entity.getId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        java.lang.String addedTime = entity.getName();
        if (addedTime != null) {
            stmt.bindString(2, addedTime);
        }
 
        java.lang.String beginTime = entity.getCode();
        if (beginTime != null) {
            stmt.bindString(3, beginTime);
        }
 
        java.lang.String endTime = entity.getDescription();
        if (endTime != null) {
            stmt.bindString(4, endTime);
        }
        // expired is NOT NULL, so the boolean is always written, true as 1 and false as 0.
        stmt.bindLong(5, entity.isEnabled() ? 1L: 0L);
 
        java.lang.String name = entity.getImageUrl();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        java.lang.String description = entity.getGroup();
        if (description != null) {
            stmt.bindString(7, description);
        }
 
        Long dbUserinfoId = entity.getParentId();
        if (dbUserinfoId != null) {
            stmt.bindLong(8, dbUserinfoId);
        }
        // Slots 9 to 11 fill the NOT NULL custom int columns and are bound without a null check.
        stmt.bindLong(9, entity.getSortOrder());
        stmt.bindLong(10, entity.getPosition());
        stmt.bindLong(11, entity.getDuration());
 
        java.lang.String customStringOne = entity.getStartTime();
        if (customStringOne != null) {
            stmt.bindString(12, customStringOne);
        }
 
        java.lang.String customStringTwo = entity.getEndTime();
        if (customStringTwo != null) {
            stmt.bindString(13, customStringTwo);
        }
 
        java.lang.String customStringThree = entity.getLink();
        if (customStringThree != null) {
            stmt.bindString(14, customStringThree);
        }
 
        java.lang.String customStringFour = entity.getIcon();
        if (customStringFour != null) {
            stmt.bindString(15, customStringFour);
        }
 
        java.lang.String customStringFive = entity.getUrl();
        if (customStringFive != null) {
            stmt.bindString(16, customStringFive);
        }
 
        java.lang.String customStringSix = entity.getTag();
        if (customStringSix != null) {
            stmt.bindString(17, customStringSix);
        }
    }

    /**
     * Same mapping for a raw Android SQLiteStatement; every slot number and getter here must match
     * the DatabaseStatement version above.
     */
    protected final void bindValues(SQLiteStatement stmt, EpgEntry entity) {
        stmt.clearBindings();
 
        Long dbId = entity.getId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        java.lang.String addedTime = entity.getName();
        if (addedTime != null) {
            stmt.bindString(2, addedTime);
        }
 
        java.lang.String beginTime = entity.getCode();
        if (beginTime != null) {
            stmt.bindString(3, beginTime);
        }
 
        java.lang.String endTime = entity.getDescription();
        if (endTime != null) {
            stmt.bindString(4, endTime);
        }
        stmt.bindLong(5, entity.isEnabled() ? 1L: 0L);
 
        java.lang.String name = entity.getImageUrl();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        java.lang.String description = entity.getGroup();
        if (description != null) {
            stmt.bindString(7, description);
        }
 
        Long dbUserinfoId = entity.getParentId();
        if (dbUserinfoId != null) {
            stmt.bindLong(8, dbUserinfoId);
        }
        stmt.bindLong(9, entity.getSortOrder());
        stmt.bindLong(10, entity.getPosition());
        stmt.bindLong(11, entity.getDuration());
 
        java.lang.String customStringOne = entity.getStartTime();
        if (customStringOne != null) {
            stmt.bindString(12, customStringOne);
        }
 
        java.lang.String customStringTwo = entity.getEndTime();
        if (customStringTwo != null) {
            stmt.bindString(13, customStringTwo);
        }
 
        java.lang.String customStringThree = entity.getLink();
        if (customStringThree != null) {
            stmt.bindString(14, customStringThree);
        }
 
        java.lang.String customStringFour = entity.getIcon();
        if (customStringFour != null) {
            stmt.bindString(15, customStringFour);
        }
 
        java.lang.String customStringFive = entity.getUrl();
        if (customStringFive != null) {
            stmt.bindString(16, customStringFive);
        }
 
        java.lang.String customStringSix = entity.getTag();
        if (customStringSix != null) {
            stmt.bindString(17, customStringSix);
        }
    }

    /** @inheritdoc */
    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readIdFromCursor(cursor, offset);
    }    

    public Long readIdFromCursor(Cursor cursor, int offset) {
        // isNull is checked first, so a NULL _id comes back as null rather than whatever getLong
        // yields for NULL.
        return cursor.isNull(offset + 0)?null:cursor.getLong(offset + 0);
    }

    /**
     * Returns null both for a null entity and for an entity that has no id yet.
     */
    public Long extractId(EpgEntry entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
    /**
     * Runs after an insert with SQLite's rowid, which is the _id value; writing it back lets later
     * key-based operations find the row.
     */
    protected final Long setIdAfterInsert(EpgEntry entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Builds a new EpgEntry from the 17 columns starting at offset, passed to the constructor in
     * column order. expired is read with getShort, and any non-zero value becomes true. The custom
     * ints use getInt without a NULL check, which the NOT NULL constraint covers.
     */
    public EpgEntry createFromCursor(Cursor cursor, int offset) {
        EpgEntry entity = new EpgEntry(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // addedTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // beginTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // endTime
            cursor.getShort(offset + 4) != 0, // expired
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // description
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // dbUserinfoId
            cursor.getInt(offset + 8), // customIntOne
            cursor.getInt(offset + 9), // customIntTwo
            cursor.getInt(offset + 10), // customIntThree
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // customStringOne
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // customStringTwo
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // customStringThree
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // customStringFour
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // customStringFive
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // customStringSix
        );
        return entity;
    }
     
    /**
     * Refills an existing EpgEntry in place for readEntity(Cursor, Object, int). Each setter must
     * read the same offset as the matching constructor argument in createFromCursor.
     */
    public void readEntityFields(Cursor cursor, EpgEntry entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnabled(cursor.getShort(offset + 4) != 0);
        entity.setImageUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroup(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setParentId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setSortOrder(cursor.getInt(offset + 8));
        entity.setPosition(cursor.getInt(offset + 9));
        entity.setDuration(cursor.getInt(offset + 10));
        entity.setStartTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setEndTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLink(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIcon(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTag(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }

    /**
     * True once the entity carries an id, for example after setIdAfterInsert.
     */
    public boolean hasId(EpgEntry entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        // Bridges the base class's untyped callback to the typed setter; an argument that is not
        // an EpgEntry fails with ClassCastException.
        return setIdAfterInsert((EpgEntry) entity, rowId);
    }
    
    /** @inheritdoc */
    @Override
    public Object getKey(Object entity) {
      if(entity != null) {
          return extractId((EpgEntry)entity);
      } else {
          return null;
      }
    }

    /**
     * This and the following untyped overrides only cast to EpgEntry and delegate, so all mapping
     * logic sits in the typed methods above.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (EpgEntry) entity);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (EpgEntry) entity);
    }

    @Override
    public boolean hasKey(Object entity) {
        return hasId((EpgEntry) entity);    }

    /**
     * Returns a new object; the three-argument form below fills the caller's object using the same
     * offsets.
     */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return createFromCursor(cursor, offset);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        readEntityFields(cursor, (EpgEntry) entity, offset);
    }
    /** Properties of entity EpgEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property records an ordinal, a Java type, a property name, a primary-key flag and a
         * column name, and the ordinal equals the cursor offset. Only dbId is marked as the
         * primary key, mapped to _id. Property names here follow the column names, not the
         * EpgEntry accessors used in binding.
         */
        public final static Property dbId = new Property(0, Long.class, "db_id", true, "_id");
        public final static Property addedTime = new Property(1, String.class, "added_time", false, "added_time");
        public final static Property beginTime = new Property(2, String.class, "begin_time", false, "begin_time");
        public final static Property endTime = new Property(3, String.class, "end_time", false, "end_time");
        public final static Property expired = new Property(4, boolean.class, "expired", false, "expired");
        public final static Property name = new Property(5, String.class, "name", false, "name");
        public final static Property description = new Property(6, String.class, "description", false, "description");
        public final static Property dbUserinfoId = new Property(7, Long.class, "db_userinfo_id", false, "db_userinfo_id");
        public final static Property customIntOne = new Property(8, int.class, "custom_int_one", false, "custom_int_one");
        public final static Property customIntTwo = new Property(9, int.class, "custom_int_two", false, "custom_int_two");
        public final static Property customIntThree = new Property(10, int.class, "custom_int_three", false, "custom_int_three");
        public final static Property customStringOne = new Property(11, String.class, "custom_string_one", false, "custom_string_one");
        public final static Property customStringTwo = new Property(12, String.class, "custom_string_two", false, "custom_string_two");
        public final static Property customStringThree = new Property(13, String.class, "custom_string_three", false, "custom_string_three");
        public final static Property customStringFour = new Property(14, String.class, "custom_string_four", false, "custom_string_four");
        public final static Property customStringFive = new Property(15, String.class, "custom_string_five", false, "custom_string_five");
        public final static Property customStringSix = new Property(16, String.class, "custom_string_six", false, "custom_string_six");
    }

}
