package com.mivavel.yakkatv.databases.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBLOGIN": one row per PortalAccount, columns in the order of its full constructor.
 */
public class DBLoginDao extends AbstractDao<PortalAccount, Long> {

    public static final String TABLENAME = "DBLOGIN";

    /**
     * Properties of entity PortalAccount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property dbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property name = new Property(1, String.class, "name", false, "name");
        public final static Property password = new Property(2, String.class, "password", false, "password");
        public final static Property account = new Property(3, String.class, "account", false, "account");
        public final static Property macAddress = new Property(4, String.class, "macAddress", false, "mac_address");
        public final static Property host = new Property(5, String.class, "host", false, "host");
        public final static Property type = new Property(6, int.class, "type", false, "type");
        public final static Property port = new Property(7, String.class, "port", false, "port");
        public final static Property url = new Property(8, String.class, "url", false, "url");
        public final static Property curLogin = new Property(9, int.class, "curLogin", false, "cur_login");
        public final static Property bitrate = new Property(10, int.class, "bitrate", false, "bitrate");
        public final static Property channelCount = new Property(11, int.class, "channelCount", false, "channel_count");
        public final static Property epgDays = new Property(12, int.class, "epgDays", false, "epg_days");
        public final static Property cacheSize = new Property(13, int.class, "cacheSize", false, "cache_size");
        public final static Property maxConnections = new Property(14, int.class, "maxConnections", false, "max_connections");
        public final static Property pageIndex = new Property(15, int.class, "pageIndex", false, "page_index");
        public final static Property delaySec = new Property(16, int.class, "delaySec", false, "delay_sec");
        public final static Property userIndex = new Property(17, int.class, "userIndex", false, "user_index");
        public final static Property lineIndex = new Property(18, int.class, "lineIndex", false, "line_index");
        public final static Property priority = new Property(19, int.class, "priority", false, "priority");
        public final static Property pageCount = new Property(20, int.class, "pageCount", false, "page_count");
        public final static Property score = new Property(21, int.class, "score", false, "score");
        public final static Property token = new Property(22, String.class, "token", false, "token");
        public final static Property serverPath = new Property(23, String.class, "serverPath", false, "server_path");
        public final static Property userAgent = new Property(24, String.class, "userAgent", false, "user_agent");
        public final static Property language = new Property(25, String.class, "language", false, "language");
        public final static Property portalUrl = new Property(26, String.class, "portalUrl", false, "portal_url");
        public final static Property note = new Property(27, String.class, "note", false, "note");
    }

    public DBLoginDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBLOGIN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: dbId
                "\"name\" TEXT," + // 1: name
                "\"password\" TEXT," + // 2: password
                "\"account\" TEXT," + // 3: account
                "\"mac_address\" TEXT," + // 4: macAddress
                "\"host\" TEXT," + // 5: host
                "\"type\" INTEGER NOT NULL ," + // 6: type
                "\"port\" TEXT," + // 7: port
                "\"url\" TEXT," + // 8: url
                "\"cur_login\" INTEGER NOT NULL ," + // 9: curLogin
                "\"bitrate\" INTEGER NOT NULL ," + // 10: bitrate
                "\"channel_count\" INTEGER NOT NULL ," + // 11: channelCount
                "\"epg_days\" INTEGER NOT NULL ," + // 12: epgDays
                "\"cache_size\" INTEGER NOT NULL ," + // 13: cacheSize
                "\"max_connections\" INTEGER NOT NULL ," + // 14: maxConnections
                "\"page_index\" INTEGER NOT NULL ," + // 15: pageIndex
                "\"delay_sec\" INTEGER NOT NULL ," + // 16: delaySec
                "\"user_index\" INTEGER NOT NULL ," + // 17: userIndex
                "\"line_index\" INTEGER NOT NULL ," + // 18: lineIndex
                "\"priority\" INTEGER NOT NULL ," + // 19: priority
                "\"page_count\" INTEGER NOT NULL ," + // 20: pageCount
                "\"score\" INTEGER NOT NULL ," + // 21: score
                "\"token\" TEXT," + // 22: token
                "\"server_path\" TEXT," + // 23: serverPath
                "\"user_agent\" TEXT," + // 24: userAgent
                "\"language\" TEXT," + // 25: language
                "\"portal_url\" TEXT," + // 26: portalUrl
                "\"note\" TEXT);"); // 27: note
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBLOGIN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PortalAccount entity) {
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(4, account);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(5, macAddress);
        }

        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(6, host);
        }

        stmt.bindLong(7, entity.getType());

        String port = entity.getPort();
        if (port != null) {
            stmt.bindString(8, port);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }

        stmt.bindLong(10, entity.getCurLogin());

        stmt.bindLong(11, entity.getBitrate());

        stmt.bindLong(12, entity.getChannelCount());

        stmt.bindLong(13, entity.getEpgDays());

        stmt.bindLong(14, entity.getCacheSize());

        stmt.bindLong(15, entity.getMaxConnections());

        stmt.bindLong(16, entity.getPageIndex());

        stmt.bindLong(17, entity.getDelaySec());

        stmt.bindLong(18, entity.getUserIndex());

        stmt.bindLong(19, entity.getLineIndex());

        stmt.bindLong(20, entity.getPriority());

        stmt.bindLong(21, entity.getPageCount());

        stmt.bindLong(22, entity.getScore());

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(23, token);
        }

        String serverPath = entity.getServerPath();
        if (serverPath != null) {
            stmt.bindString(24, serverPath);
        }

        String userAgent = entity.getUserAgent();
        if (userAgent != null) {
            stmt.bindString(25, userAgent);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(26, language);
        }

        String portalUrl = entity.getPortalUrl();
        if (portalUrl != null) {
            stmt.bindString(27, portalUrl);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(28, note);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PortalAccount entity) {
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(4, account);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(5, macAddress);
        }

        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(6, host);
        }

        stmt.bindLong(7, entity.getType());

        String port = entity.getPort();
        if (port != null) {
            stmt.bindString(8, port);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }

        stmt.bindLong(10, entity.getCurLogin());

        stmt.bindLong(11, entity.getBitrate());

        stmt.bindLong(12, entity.getChannelCount());

        stmt.bindLong(13, entity.getEpgDays());

        stmt.bindLong(14, entity.getCacheSize());

        stmt.bindLong(15, entity.getMaxConnections());

        stmt.bindLong(16, entity.getPageIndex());

        stmt.bindLong(17, entity.getDelaySec());

        stmt.bindLong(18, entity.getUserIndex());

        stmt.bindLong(19, entity.getLineIndex());

        stmt.bindLong(20, entity.getPriority());

        stmt.bindLong(21, entity.getPageCount());

        stmt.bindLong(22, entity.getScore());

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(23, token);
        }

        String serverPath = entity.getServerPath();
        if (serverPath != null) {
            stmt.bindString(24, serverPath);
        }

        String userAgent = entity.getUserAgent();
        if (userAgent != null) {
            stmt.bindString(25, userAgent);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(26, language);
        }

        String portalUrl = entity.getPortalUrl();
        if (portalUrl != null) {
            stmt.bindString(27, portalUrl);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(28, note);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PortalAccount readEntity(Cursor cursor, int offset) {
        PortalAccount entity = new PortalAccount();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PortalAccount entity, int offset) {
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMacAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHost(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setPort(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCurLogin(cursor.getInt(offset + 9));
        entity.setBitrate(cursor.getInt(offset + 10));
        entity.setChannelCount(cursor.getInt(offset + 11));
        entity.setEpgDays(cursor.getInt(offset + 12));
        entity.setCacheSize(cursor.getInt(offset + 13));
        entity.setMaxConnections(cursor.getInt(offset + 14));
        entity.setPageIndex(cursor.getInt(offset + 15));
        entity.setDelaySec(cursor.getInt(offset + 16));
        entity.setUserIndex(cursor.getInt(offset + 17));
        entity.setLineIndex(cursor.getInt(offset + 18));
        entity.setPriority(cursor.getInt(offset + 19));
        entity.setPageCount(cursor.getInt(offset + 20));
        entity.setScore(cursor.getInt(offset + 21));
        entity.setToken(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setServerPath(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setUserAgent(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setLanguage(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setPortalUrl(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setNote(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
    }

    @Override
    protected final Long updateKeyAfterInsert(PortalAccount entity, long rowId) {
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PortalAccount entity) {
        if (entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PortalAccount entity) {
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
