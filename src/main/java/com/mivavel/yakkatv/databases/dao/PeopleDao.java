/*
 * Maps SettingEntry objects onto the three-column SQLite table PEOPLE for greenDAO's AbstractDao.
 * bindValues writes slots 1 to 3, while createFromCursor and readEntityFields read offsets 0 to 2
 * from a given start. The key lives in _id and flows through readKey, getKey and
 * updateKeyAfterInsert. The entity's name is stored in NAME and its value in JOB, so getValue and
 * setValue pair with the job column by position alone.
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
 * DAO for table "PEOPLE".
*/
public class PeopleDao extends AbstractDao {

    public static final String TABLENAME = "PEOPLE";

    public PeopleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists makes a repeated creation do nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY and so aliases SQLite's rowid, and the trailing numbers are
        // cursor offsets. NAME and JOB accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PEOPLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"JOB\" TEXT);"); // 2: job
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PEOPLE\"";
        db.execSQL(sql);
    }

    /**
     * Clears old bindings first, so a null name or value leaves its slot as SQL NULL instead of
     * the previous row's string, and a null id lets SQLite choose the rowid on insert. The
     * SQLiteStatement overload below must bind the same three slots the same way.
     */
    protected final void bindValues(DatabaseStatement stmt, SettingEntry entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.lang.String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        // Slot 3 is the JOB column, filled from getValue.
        java.lang.String job = entity.getValue();
        if (job != null) {
            stmt.bindString(3, job);
        }
    }

    protected final void bindValues(SQLiteStatement stmt, SettingEntry entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.lang.String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        java.lang.String job = entity.getValue();
        if (job != null) {
            stmt.bindString(3, job);
        }
    }

    /** @inheritdoc */
    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readIdFromCursor(cursor, offset);
    }    

    public Long readIdFromCursor(Cursor cursor, int offset) {
        // A NULL _id returns null rather than a number.
        return cursor.isNull(offset + 0)?null:cursor.getLong(offset + 0);
    }

    public Long extractId(SettingEntry entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
    /**
     * Stores the rowid returned by the insert as the entity id, which is the _id value here.
     */
    protected final Long setIdAfterInsert(SettingEntry entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Builds a new SettingEntry from three consecutive columns at offset, in constructor order id,
     * name, value. readEntityFields below fills an existing entry from the same offsets.
     */
    public SettingEntry createFromCursor(Cursor cursor, int offset) {
        SettingEntry entity = new SettingEntry(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // job
        );
        return entity;
    }
     
    public void readEntityFields(Cursor cursor, SettingEntry entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    /**
     * True once an id is present, for example after an insert.
     */
    public boolean hasId(SettingEntry entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return setIdAfterInsert((SettingEntry) entity, rowId);
    }
    
    /** @inheritdoc */
    @Override
    public Object getKey(Object entity) {
      if(entity != null) {
          return extractId((SettingEntry)entity);
      } else {
          return null;
      }
    }

    /**
     * This and the following untyped overrides only cast to SettingEntry and delegate; any other
     * type fails with ClassCastException.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (SettingEntry) entity);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (SettingEntry) entity);
    }

    @Override
    public boolean hasKey(Object entity) {
        return hasId((SettingEntry) entity);    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return createFromCursor(cursor, offset);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        readEntityFields(cursor, (SettingEntry) entity, offset);
    }
    /** Properties of entity SettingEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals equal cursor offsets. id is the only primary key and maps to column _id, while
         * name and job map to the upper-case NAME and JOB columns.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property job = new Property(2, String.class, "job", false, "JOB");
    }

}
