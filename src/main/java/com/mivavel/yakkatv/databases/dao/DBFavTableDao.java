/*
 * Maps CategoryRecord objects to rows of the SQLite table DBFAV_TABLE through greenDAO's
 * AbstractDao. The table has 13 columns. Properties fixes each column's position and name, and
 * createTable builds the same columns in the same order. On write, bindValues copies the entity's
 * getters into statement parameters 1 to 13. On read, readEntity fills a CategoryRecord from
 * cursor positions offset+0 to offset+12. The row key lives in the _id column and is mirrored by
 * the entity's owner id: it is read by getKey and hasKey, and written back by
 * updateKeyAfterInsert.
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
 * The Long key type matches the _id column, which is also the only Property flagged as primary
 * key.
 */
public class DBFavTableDao extends AbstractDao<CategoryRecord, Long> {

	/**
	 * createTable and dropTable spell this table name out in their own SQL rather than using this
	 * constant, so a rename must touch all three.
	 */
	public static final String TABLENAME = "DBFAV_TABLE";

	/**
	 * The first Property argument is the column position. It must equal the column's place in
	 * createTable, its bind index minus one, and its cursor offset in readEntity. For example,
	 * ChannelType is position 2, bound at index 3 and read at offset + 2.
	 */
	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "db_id", true, "_id");
		public final static Property Name = new Property(1, String.class, "name", false, "name");
		public final static Property ChannelType = new Property(2, int.class, "channel_type", false, "channel_type");
		public final static Property DbLoginId = new Property(3, Long.class, "db_login_id", false, "db_login_id");
		public final static Property CustomIntOne = new Property(4, int.class, "custom_int_one", false, "custom_int_one");
		public final static Property CustomIntTwo = new Property(5, int.class, "custom_int_two", false, "custom_int_two");
		public final static Property CustomIntThree = new Property(6, int.class, "custom_int_three", false, "custom_int_three");
		public final static Property CustomStringOne = new Property(7, String.class, "custom_string_one", false, "custom_string_one");
		public final static Property CustomStringTwo = new Property(8, String.class, "custom_string_two", false, "custom_string_two");
		public final static Property CustomStringThree = new Property(9, String.class, "custom_string_three", false, "custom_string_three");
		public final static Property CustomStringFour = new Property(10, String.class, "custom_string_four", false, "custom_string_four");
		public final static Property CustomStringFive = new Property(11, String.class, "custom_string_five", false, "custom_string_five");
		public final static Property CustomStringSix = new Property(12, String.class, "custom_string_six", false, "custom_string_six");
	}

	public DBFavTableDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on a
	 * database that already has the table does nothing instead of failing.
	 */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Because _id is INTEGER PRIMARY KEY, SQLite treats it as the rowid. An insert that leaves
		// it NULL gets a fresh id. The columns filled from int getters are NOT NULL, since those
		// getters cannot yield null.
		db.execSQL("CREATE TABLE " + constraint + "\"DBFAV_TABLE\" (" + //
				"\"_id\" INTEGER PRIMARY KEY ," + // 0: db_id
				"\"name\" TEXT," + // 1: name
				"\"channel_type\" INTEGER NOT NULL ," + // 2: channel_type
				"\"db_login_id\" INTEGER," + // 3: db_login_id
				"\"custom_int_one\" INTEGER NOT NULL ," + // 4: custom_int_one
				"\"custom_int_two\" INTEGER NOT NULL ," + // 5: custom_int_two
				"\"custom_int_three\" INTEGER NOT NULL ," + // 6: custom_int_three
								"\"custom_string_one\" TEXT," + // 7: custom_string_one
				"\"custom_string_two\" TEXT," + // 8: custom_string_two
				"\"custom_string_three\" TEXT," + // 9: custom_string_three
				"\"custom_string_four\" TEXT," + // 10: custom_string_four
				"\"custom_string_five\" TEXT," + // 11: custom_string_five
				"\"custom_string_six\" TEXT);"); // 12: custom_string_six
	}

	/**
	 * With ifExists false, SQLite reports an error when the table is absent.
	 */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBFAV_TABLE\"";
		db.execSQL(sql);
	}

	/**
	 * Checks isNull first so that an SQL NULL key comes back as null rather than as a number read
	 * from an empty cell.
	 */
	public Long readNullableLong(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, CategoryRecord entity) {
		// A reused statement keeps earlier bindings, so clearing first makes every skipped null
		// field bind as SQL NULL instead of the previous entity's value.
		stmt.clearBindings();

		// A null owner id leaves parameter 1 unbound, which on insert lets SQLite assign the next
		// rowid.
		Long db_id = entity.getOwnerId();
		if (db_id != null) {
			stmt.bindLong(1, db_id);
		}

		String name = entity.getTitle();
		if (name != null) {
			stmt.bindString(2, name);
		}
		// The int-valued getters are always bound, with no null check, which keeps the NOT NULL
		// columns filled.
		stmt.bindLong(3, entity.getKind());

		Long db_login_id = entity.getRefId();
		if (db_login_id != null) {
			stmt.bindLong(4, db_login_id);
		}
		stmt.bindLong(5, entity.getOrder());
		stmt.bindLong(6, entity.getCount());
		stmt.bindLong(7, entity.getRevision());

		String custom_string_one = entity.getUrl();
		if (custom_string_one != null) {
			stmt.bindString(8, custom_string_one);
		}

		String custom_string_two = entity.getLogo();
		if (custom_string_two != null) {
			stmt.bindString(9, custom_string_two);
		}

		String custom_string_three = entity.getCode();
		if (custom_string_three != null) {
			stmt.bindString(10, custom_string_three);
		}

		String custom_string_four = entity.getRegion();
		if (custom_string_four != null) {
			stmt.bindString(11, custom_string_four);
		}

		String custom_string_five = entity.getLanguage();
		if (custom_string_five != null) {
			stmt.bindString(12, custom_string_five);
		}

		String custom_string_six = entity.getDescription();
		if (custom_string_six != null) {
			stmt.bindString(13, custom_string_six);
		}
	}

	/**
	 * Binds the same 13 parameters in the same order for the platform SQLiteStatement. Any change
	 * to the other bindValues has to be repeated here.
	 */
	@Override
	protected final void bindValues(SQLiteStatement stmt, CategoryRecord entity) {
		stmt.clearBindings();

		Long db_id = entity.getOwnerId();
		if (db_id != null) {
			stmt.bindLong(1, db_id);
		}

		String name = entity.getTitle();
		if (name != null) {
			stmt.bindString(2, name);
		}
		stmt.bindLong(3, entity.getKind());

		Long db_login_id = entity.getRefId();
		if (db_login_id != null) {
			stmt.bindLong(4, db_login_id);
		}
		stmt.bindLong(5, entity.getOrder());
		stmt.bindLong(6, entity.getCount());
		stmt.bindLong(7, entity.getRevision());

		String custom_string_one = entity.getUrl();
		if (custom_string_one != null) {
			stmt.bindString(8, custom_string_one);
		}

		String custom_string_two = entity.getLogo();
		if (custom_string_two != null) {
			stmt.bindString(9, custom_string_two);
		}

		String custom_string_three = entity.getCode();
		if (custom_string_three != null) {
			stmt.bindString(10, custom_string_three);
		}

		String custom_string_four = entity.getRegion();
		if (custom_string_four != null) {
			stmt.bindString(11, custom_string_four);
		}

		String custom_string_five = entity.getLanguage();
		if (custom_string_five != null) {
			stmt.bindString(12, custom_string_five);
		}

		String custom_string_six = entity.getDescription();
		if (custom_string_six != null) {
			stmt.bindString(13, custom_string_six);
		}
	}

	/**
	 * Returns null for a null entity, and also for an entity whose owner id has not been assigned
	 * yet.
	 */
	@Override
	public Long getKey(CategoryRecord entity) {
		if (entity != null) {
			return entity.getOwnerId();
		} else {
			return null;
		}
	}

	/**
	 * The key is the first of this table's columns, so it is read at offset + 0 of the cursor row.
	 */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		return readNullableLong(cursor, offset);
	}

	/** @inheritdoc */
	@Override
	public CategoryRecord readEntity(Cursor cursor, int offset) {
		// Arguments follow column order. The offset is where this table's columns start in the
		// cursor row; with offset 3, _id is read at index 3 and name at index 4. The NOT NULL int
		// columns are read without an isNull check.
		CategoryRecord entity = new CategoryRecord( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
				cursor.getInt(offset + 2),
				cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3),
				cursor.getInt(offset + 4),
				cursor.getInt(offset + 5),
				cursor.getInt(offset + 6),
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
				cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
				cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
				cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
				cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12)

		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, CategoryRecord entity, int offset) {
		// Fills an existing object instead of allocating one. Every field is overwritten, so
		// nothing from the object's earlier state survives.
		entity.setOwnerId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setKind(cursor.getInt(offset + 2));
		entity.setRefId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
		entity.setOrder(cursor.getInt(offset + 4));
		entity.setCount(cursor.getInt(offset + 5));
		entity.setRevision(cursor.getInt(offset + 6));
		entity.setUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setLogo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setRegion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setLanguage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setDescription(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));

	}

	/** @inheritdoc */
	@Override
	protected final Long updateKeyAfterInsert(CategoryRecord entity, long rowId) {
		// Copies the rowid SQLite assigned into the owner id. This lets later getKey and hasKey
		// calls find the stored row.
		entity.setOwnerId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public boolean hasKey(CategoryRecord entity) {
		// A null owner id marks the entity as not yet stored.
		return entity.getOwnerId() != null;
	}

	/** @inheritdoc */
	@Override
	protected final boolean isEntityUpdateable() {
		// Returning true lets greenDAO update existing rows, not only insert and delete them.
		return true;
	}
}
