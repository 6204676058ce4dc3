package com.mivavel.yakkatv.databases.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app database: creates and drops every table and opens sessions on it.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        PeopleDao.createTable(db, ifNotExists);
        DBLiveChannelTableDao.createTable(db, ifNotExists);
        DBVodTableDao.createTable(db, ifNotExists);
        DBCategoryTableDao.createTable(db, ifNotExists);
        DBLoginDao.createTable(db, ifNotExists);
        DBCurrentDataTableDao.createTable(db, ifNotExists);
        DBFavTableDao.createTable(db, ifNotExists);
        DBFavMapTableDao.createTable(db, ifNotExists);
        DBSubtitleTableDao.createTable(db, ifNotExists);
        DBPvrTableDao.createTable(db, ifNotExists);
        DBEpgTableDao.createTable(db, ifNotExists);
        DBUserInfoDao.createTable(db, ifNotExists);
        DBUserPackageInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        PeopleDao.dropTable(db, ifExists);
        DBLiveChannelTableDao.dropTable(db, ifExists);
        DBVodTableDao.dropTable(db, ifExists);
        DBCategoryTableDao.dropTable(db, ifExists);
        DBLoginDao.dropTable(db, ifExists);
        DBCurrentDataTableDao.dropTable(db, ifExists);
        DBFavTableDao.dropTable(db, ifExists);
        DBFavMapTableDao.dropTable(db, ifExists);
        DBSubtitleTableDao.dropTable(db, ifExists);
        DBPvrTableDao.dropTable(db, ifExists);
        DBEpgTableDao.dropTable(db, ifExists);
        DBUserInfoDao.dropTable(db, ifExists);
        DBUserPackageInfoDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass((Class) PeopleDao.class);
        registerDaoClass(DBLiveChannelTableDao.class);
        registerDaoClass(DBVodTableDao.class);
        registerDaoClass((Class) DBCategoryTableDao.class);
        registerDaoClass(DBLoginDao.class);
        registerDaoClass((Class) DBCurrentDataTableDao.class);
        registerDaoClass(DBFavTableDao.class);
        registerDaoClass(DBFavMapTableDao.class);
        registerDaoClass(DBSubtitleTableDao.class);
        registerDaoClass(DBPvrTableDao.class);
        registerDaoClass(DBEpgTableDao.class);
        registerDaoClass(DBUserInfoDao.class);
        registerDaoClass((Class) DBUserPackageInfoDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
