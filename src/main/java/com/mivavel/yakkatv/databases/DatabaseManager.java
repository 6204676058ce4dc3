/*
 * Keeps one process-wide greenDAO session over the database file iptv_data.db, created lazily on
 * the first getInstance call. The constructor opens a writable connection, creates the session and
 * caches each table DAO in a final field. Callers then reach a DAO through a public field or its
 * getter with no further setup. Schema creation and upgrades go to a private helper that only
 * forwards to the generated development open helper.
 */
package com.mivavel.yakkatv.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mivavel.yakkatv.MyApplication;
import com.mivavel.yakkatv.databases.dao.DBCategoryTableDao;
import com.mivavel.yakkatv.databases.dao.DBCurrentDataTableDao;
import com.mivavel.yakkatv.databases.dao.DBEpgTableDao;
import com.mivavel.yakkatv.databases.dao.DBFavMapTableDao;
import com.mivavel.yakkatv.databases.dao.DBFavTableDao;
import com.mivavel.yakkatv.databases.dao.DBLiveChannelTableDao;
import com.mivavel.yakkatv.databases.dao.DBLoginDao;
import com.mivavel.yakkatv.databases.dao.DBPvrTableDao;
import com.mivavel.yakkatv.databases.dao.DBSubtitleTableDao;
import com.mivavel.yakkatv.databases.dao.DBVodTableDao;
import com.mivavel.yakkatv.databases.dao.DaoMaster;
import com.mivavel.yakkatv.databases.dao.DaoSession;
import com.mivavel.yakkatv.databases.dao.PeopleDao;

import org.greenrobot.greendao.database.Database;

/**
 * Database manager, holds the session and the table DAOs of the app database.
 * Usage:
 * DatabaseManager.getInstance().xxDao()...
 */
public class DatabaseManager {

    /**
     * Written once by getInstance and stays null until the first call.
     */
    private static DatabaseManager instance = null;
    /**
     * Every DAO below is taken from this one session, so they all work over the same writable
     * connection.
     */
    public final DaoSession daoSession;
    public final DBLiveChannelTableDao liveChannelDao;
    public final DBVodTableDao vodDao;
    public final DBLoginDao loginDao;
    public final DBCurrentDataTableDao currentDataDao;
    public final DBFavTableDao favDao;
    public final DBFavMapTableDao favMapDao;
    public final DBSubtitleTableDao subtitleDao;
    public final DBPvrTableDao pvrDao;
    public final DBEpgTableDao epgDao;
    public final DBCategoryTableDao categoryDao;
    /**
     * favMapDao and peopleDao have no getter here and are reached only through these public
     * fields.
     */
    public final PeopleDao peopleDao;

    private DatabaseManager() {
        // The application object is the context, so MyApplication's instance must exist before the
        // first getInstance call. getWritableDb creates the file and its tables if they do not
        // exist yet.
        OpenHelper helper = new OpenHelper(MyApplication.getInstance(), "iptv_data.db", null);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
        peopleDao = daoSession.getPeopleDao();

        liveChannelDao = daoSession.getLiveChannelTableDao();
        vodDao = daoSession.getVodTableDao();
        categoryDao = daoSession.getCategoryTableDao();
        loginDao = daoSession.getLoginDao();
        currentDataDao = daoSession.getCurrentDataTableDao();
        favDao = daoSession.getFavTableDao();
        favMapDao = daoSession.getFavMapTableDao();
        subtitleDao = daoSession.getSubtitleTableDao();
        pvrDao = daoSession.getPvrTableDao();
        epgDao = daoSession.getEpgTableDao();

    }

    /**
     * Get instance of database
     *
     */
    public static DatabaseManager getInstance() {
        // The unlocked test skips the lock once the manager exists. The second test inside the
        // lock stops two threads that both saw null from each building a manager.
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();

                }
            }
        }
        return instance;
    }

    /**
     * Get dao of live channel
     */
    public DBLiveChannelTableDao getLiveChannelDao() {
        return liveChannelDao;
    }

    /**
     * Get dao of vod
     */
    public DBVodTableDao getVodDao() {
        return vodDao;
    }

    /**
     * Get dao of login
     */
    public DBLoginDao getLoginDao() {
        return loginDao;
    }

    public DBCurrentDataTableDao getCurrentDataDao() {
        return currentDataDao;
    }

    public DBFavTableDao getFavDao() {
        return favDao;
    }


    public DBSubtitleTableDao getSubtitleDao() {
        return subtitleDao;
    }


    public DBPvrTableDao getPvrDao() {
        return pvrDao;
    }

    public DBEpgTableDao getEpgDao() {
        return epgDao;
    }

    public DBCategoryTableDao getCategoryDao() {
        return categoryDao;
    }


    /**
     * All three overrides only call the superclass, so behaviour is that of
     * DaoMaster.DevOpenHelper, whose generated upgrade in greenDAO drops every table and recreates
     * the schema, discarding stored rows.
     */
    private class OpenHelper extends DaoMaster.DevOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * This is the Android callback. greenDAO's base helper wraps the SQLiteDatabase and
         * forwards it to the Database overload below, so upgrade logic belongs there.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            super.onUpgrade(db, oldVersion, newVersion);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            super.onUpgrade(db, oldVersion, newVersion);
        }

        /**
         * Runs only for a fresh database file. Existing files go through onUpgrade instead when
         * the schema version rises.
         */
        @Override
        public void onCreate(Database db) {
            super.onCreate(db);
        }
    }


}
