/*
 * Maps DBLiveChannelTable objects to rows of one SQLite table through greenDAO's AbstractDao,
 * which calls the overridden hooks here while it inserts, updates, loads and queries. All 51
 * columns share one fixed order. That order sets the Properties ordinal, the position in the
 * CREATE TABLE statement, the 1-based bind index (ordinal plus one) in both bindValues methods and
 * the cursor index (offset plus ordinal) in both readEntity methods. The Long primary key in _id
 * is filled from the SQLite row id after an insert through updateKeyAfterInsert and is read back
 * through getKey and hasKey. createTable and dropTable are static and need only a Database, not a
 * DAO instance.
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
 * DAO for table "DBLIVE_CHANNEL_TABLE".
*/
public class DBLiveChannelTableDao extends AbstractDao<DBLiveChannelTable, Long> {

    /**
     * Unquoted table name. createTable and dropTable spell out the same name in quotes instead of
     * using this constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "DBLIVE_CHANNEL_TABLE";

    /**
     * Properties of entity DBLiveChannelTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * This is the only primary-key property, marked by the fourth argument true. The Java name
         * db_id maps to the SQLite column _id, which, declared INTEGER PRIMARY KEY, is an alias
         * for the table's row id.
         */
        public final static Property DbId = new Property(0, Long.class, "db_id", true, "_id");
        public final static Property ChannelStringId = new Property(1, String.class, "channel_string_id", false, "channel_string_id");
        public final static Property Title = new Property(2, String.class, "title", false, "title");
        public final static Property Url = new Property(3, String.class, "url", false, "url");
        public final static Property Icon = new Property(4, String.class, "icon", false, "icon");
        /**
         * From here several properties use a Java-side name that differs from the column name; for
         * example, channelNum is stored in chan_num. Query conditions built from these constants
         * refer to the fifth argument, the column name.
         */
        public final static Property ChannelNum = new Property(5, String.class, "channelNum", false, "chan_num");
        /**
         * The property name pacakgeName matches the spelling of the entity's getter and setter
         * used in bindValues and readEntity. The column is pack_name.
         */
        public final static Property PackageName = new Property(6, String.class, "pacakgeName", false, "pack_name");
        public final static Property GroupId = new Property(7, String.class, "groupId", false, "group_id");
        public final static Property Epg = new Property(8, String.class, "epg", false, "epg");
        /**
         * Start, End, NextStart and NextEnd are primitive long and their columns are NOT NULL, so
         * bindValues always binds them and readEntity reads them without a null check. Trace for
         * Start: ordinal 9, column epg_cur_start, bind index 10, cursor index offset + 9.
         */
        public final static Property Start = new Property(9, long.class, "start", false, "epg_cur_start");
        public final static Property End = new Property(10, long.class, "end", false, "epg_cur_end");
        public final static Property NextEpg = new Property(11, String.class, "nextEpg", false, "epg_next");
        public final static Property NextStart = new Property(12, long.class, "nextStart", false, "epg_next_start");
        public final static Property NextEnd = new Property(13, long.class, "nextEnd", false, "epg_next_end");
        public final static Property Extra = new Property(14, String.class, "extra", false, "extra");
        /**
         * Every int.class property maps to an INTEGER NOT NULL column. It is bound with bindLong,
         * which widens the int, and read back with getInt.
         */
        public final static Property Type = new Property(15, int.class, "type", false, "type");
        /**
         * category_id is a TEXT column, while db_category_id at ordinal 40 is a separate nullable
         * INTEGER column. The schema declares no link between the two.
         */
        public final static Property CategoryId = new Property(16, String.class, "category_id", false, "category_id");
        public final static Property CategoryTitle = new Property(17, String.class, "category_title", false, "category_title");
        public final static Property Fav = new Property(18, int.class, "fav", false, "fav");
        public final static Property Skip = new Property(19, int.class, "skip", false, "skip");
        public final static Property Lock = new Property(20, int.class, "lock", false, "lock");
        public final static Property LockParent = new Property(21, int.class, "lock_parent", false, "lock_parent");
        /**
         * The only byte[] property. It maps to a BLOB column, is bound with bindBlob and read with
         * getBlob, and stays NULL when the entity holds no array.
         */
        public final static Property IconData = new Property(22, byte[].class, "icon_data", false, "icon_data");
        public final static Property Hd = new Property(23, int.class, "hd", false, "hd");
        public final static Property DefaultChanNum = new Property(24, int.class, "default_chan_num", false, "default_chan_num");
        public final static Property SdLcn = new Property(25, int.class, "sd_lcn", false, "sd_lcn");
        public final static Property HdLcn = new Property(26, int.class, "hd_lcn", false, "hd_lcn");
        public final static Property Lcn = new Property(27, int.class, "lcn", false, "lcn");
        public final static Property CurrentAud = new Property(28, int.class, "current_aud", false, "current_aud");
        /**
         * aud_pids, aud_fmts and aud_langs are plain TEXT columns. Nothing in this class parses
         * their contents.
         */
        public final static Property AudPids = new Property(29, String.class, "aud_pids", false, "aud_pids");
        public final static Property AudFmts = new Property(30, String.class, "aud_fmts", false, "aud_fmts");
        public final static Property AudLangs = new Property(31, String.class, "aud_langs", false, "aud_langs");
        public final static Property AudTrack = new Property(32, int.class, "aud_track", false, "aud_track");
        public final static Property VidPid = new Property(33, int.class, "vid_pid", false, "vid_pid");
        public final static Property VidFmt = new Property(34, int.class, "vid_fmt", false, "vid_fmt");
        public final static Property PmtPid = new Property(35, int.class, "pmt_pid", false, "pmt_pid");
        public final static Property PcrPid = new Property(36, int.class, "pcr_pid", false, "pcr_pid");
        public final static Property ChannelType = new Property(37, int.class, "channel_type", false, "channel_type");
        /**
         * DbLoginId, DbSubId and DbCategoryId are boxed Long, so unlike the primitive columns
         * their INTEGER columns allow NULL, and a null field is stored as NULL.
         */
        public final static Property DbLoginId = new Property(38, Long.class, "db_login_id", false, "db_login_id");
        public final static Property DbSubId = new Property(39, Long.class, "db_sub_id", false, "db_sub_id");
        public final static Property DbCategoryId = new Property(40, Long.class, "db_category_id", false, "db_category_id");
        public final static Property PlayTimes = new Property(41, int.class, "play_times", false, "play_times");
        public final static Property CustomIntOne = new Property(42, int.class, "custom_int_one", false, "custom_int_one");
        public final static Property CustomIntTwo = new Property(43, int.class, "custom_int_two", false, "custom_int_two");
        public final static Property CustomIntThree = new Property(44, int.class, "custom_int_three", false, "custom_int_three");
        public final static Property CustomStringOne = new Property(45, String.class, "custom_string_one", false, "custom_string_one");
        public final static Property CustomStringTwo = new Property(46, String.class, "custom_string_two", false, "custom_string_two");
        public final static Property CustomStringThree = new Property(47, String.class, "custom_string_three", false, "custom_string_three");
        public final static Property CustomStringFour = new Property(48, String.class, "custom_string_four", false, "custom_string_four");
        public final static Property CustomStringFive = new Property(49, String.class, "custom_string_five", false, "custom_string_five");
        /**
         * The last ordinal is 50, giving 51 columns. A new property needs the next ordinal here
         * plus matching entries at the end of createTable, both bindValues methods (bind index 52)
         * and both readEntity methods (offset + 51).
         */
        public final static Property CustomStringSix = new Property(50, String.class, "custom_string_six", false, "custom_string_six");
    }


    /**
     * greenDAO supplies the config holding the table metadata and the session that owns this DAO.
     * Nothing else is set up here.
     */
    public DBLiveChannelTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched. With false, running this
        // against an existing table makes SQLite report an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in Properties ordinal order, as the trailing comments show.
        // Primitive-backed columns are declared NOT NULL, while String, Long and byte[] columns
        // allow NULL; this matches which fields readEntity checks with isNull.
        db.execSQL("CREATE TABLE " + constraint + "\"DBLIVE_CHANNEL_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: db_id
                "\"channel_string_id\" TEXT," + // 1: channel_string_id
                "\"title\" TEXT," + // 2: title
                "\"url\" TEXT," + // 3: url
                "\"icon\" TEXT," + // 4: icon
                "\"chan_num\" TEXT," + // 5: channelNum
                "\"pack_name\" TEXT," + // 6: pacakgeName
                "\"group_id\" TEXT," + // 7: groupId
                "\"epg\" TEXT," + // 8: epg
                "\"epg_cur_start\" INTEGER NOT NULL ," + // 9: start
                "\"epg_cur_end\" INTEGER NOT NULL ," + // 10: end
                "\"epg_next\" TEXT," + // 11: nextEpg
                "\"epg_next_start\" INTEGER NOT NULL ," + // 12: nextStart
                "\"epg_next_end\" INTEGER NOT NULL ," + // 13: nextEnd
                "\"extra\" TEXT," + // 14: extra
                "\"type\" INTEGER NOT NULL ," + // 15: type
                "\"category_id\" TEXT," + // 16: category_id
                "\"category_title\" TEXT," + // 17: category_title
                "\"fav\" INTEGER NOT NULL ," + // 18: fav
                "\"skip\" INTEGER NOT NULL ," + // 19: skip
                "\"lock\" INTEGER NOT NULL ," + // 20: lock
                "\"lock_parent\" INTEGER NOT NULL ," + // 21: lock_parent
                "\"icon_data\" BLOB," + // 22: icon_data
                "\"hd\" INTEGER NOT NULL ," + // 23: hd
                "\"default_chan_num\" INTEGER NOT NULL ," + // 24: default_chan_num
                "\"sd_lcn\" INTEGER NOT NULL ," + // 25: sd_lcn
                "\"hd_lcn\" INTEGER NOT NULL ," + // 26: hd_lcn
                "\"lcn\" INTEGER NOT NULL ," + // 27: lcn
                "\"current_aud\" INTEGER NOT NULL ," + // 28: current_aud
                "\"aud_pids\" TEXT," + // 29: aud_pids
                "\"aud_fmts\" TEXT," + // 30: aud_fmts
                "\"aud_langs\" TEXT," + // 31: aud_langs
                "\"aud_track\" INTEGER NOT NULL ," + // 32: aud_track
                "\"vid_pid\" INTEGER NOT NULL ," + // 33: vid_pid
                "\"vid_fmt\" INTEGER NOT NULL ," + // 34: vid_fmt
                "\"pmt_pid\" INTEGER NOT NULL ," + // 35: pmt_pid
                "\"pcr_pid\" INTEGER NOT NULL ," + // 36: pcr_pid
                "\"channel_type\" INTEGER NOT NULL ," + // 37: channel_type
                "\"db_login_id\" INTEGER," + // 38: db_login_id
                "\"db_sub_id\" INTEGER," + // 39: db_sub_id
                "\"db_category_id\" INTEGER," + // 40: db_category_id
                "\"play_times\" INTEGER NOT NULL ," + // 41: play_times
                "\"custom_int_one\" INTEGER NOT NULL ," + // 42: custom_int_one
                "\"custom_int_two\" INTEGER NOT NULL ," + // 43: custom_int_two
                "\"custom_int_three\" INTEGER NOT NULL ," + // 44: custom_int_three
                "\"custom_string_one\" TEXT," + // 45: custom_string_one
                "\"custom_string_two\" TEXT," + // 46: custom_string_two
                "\"custom_string_three\" TEXT," + // 47: custom_string_three
                "\"custom_string_four\" TEXT," + // 48: custom_string_four
                "\"custom_string_five\" TEXT," + // 49: custom_string_five
                "\"custom_string_six\" TEXT);"); // 50: custom_string_six
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQLite error; with
        // true it does nothing. Either way all stored rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBLIVE_CHANNEL_TABLE\"";
        db.execSQL(sql);
    }

    /**
     * Copies every entity field into a prepared statement whose parameters 1 to 51 follow
     * Properties order, so parameter n holds ordinal n - 1. This overload works on greenDAO's
     * Database abstraction; the next one does the same on Android's SQLiteStatement, and the two
     * bodies must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBLiveChannelTable entity) {
        // Statements are reused across entities. Clearing first is what turns a skipped null field
        // into SQL NULL instead of a value left over from the previous entity.
        stmt.clearBindings();
 
        // A null key is left unbound, so on insert SQLite chooses the row id itself. A set key is
        // stored as that row id.
        Long db_id = entity.getDb_id();
        if (db_id != null) {
            stmt.bindLong(1, db_id);
        }
 
        String channel_string_id = entity.getChannel_string_id();
        if (channel_string_id != null) {
            stmt.bindString(2, channel_string_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
 
        String channelNum = entity.getChannelNum();
        if (channelNum != null) {
            stmt.bindString(6, channelNum);
        }
 
        String pacakgeName = entity.getPacakgeName();
        if (pacakgeName != null) {
            stmt.bindString(7, pacakgeName);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(8, groupId);
        }
 
        String epg = entity.getEpg();
        if (epg != null) {
            stmt.bindString(9, epg);
        }
        // Primitive getters cannot return null, so these are bound unconditionally. Bind index 10
        // holds ordinal 9, epg_cur_start.
        stmt.bindLong(10, entity.getStart());
        stmt.bindLong(11, entity.getEnd());
 
        String nextEpg = entity.getNextEpg();
        if (nextEpg != null) {
            stmt.bindString(12, nextEpg);
        }
        stmt.bindLong(13, entity.getNextStart());
        stmt.bindLong(14, entity.getNextEnd());
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(15, extra);
        }
        // type is an int widened to long for binding. This method uses bindLong for every integer
        // column, whatever the Java width.
        stmt.bindLong(16, entity.getType());
 
        String category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindString(17, category_id);
        }
 
        String category_title = entity.getCategory_title();
        if (category_title != null) {
            stmt.bindString(18, category_title);
        }
        stmt.bindLong(19, entity.getFav());
        stmt.bindLong(20, entity.getSkip());
        stmt.bindLong(21, entity.getLock());
        stmt.bindLong(22, entity.getLock_parent());
 
        byte[] icon_data = entity.getIcon_data();
        if (icon_data != null) {
            // Index 23 is ordinal 22, the BLOB column icon_data. A null array is skipped and stays
            // NULL after clearBindings.
            stmt.bindBlob(23, icon_data);
        }
        stmt.bindLong(24, entity.getHd());
        stmt.bindLong(25, entity.getDefault_chan_num());
        stmt.bindLong(26, entity.getSd_lcn());
        stmt.bindLong(27, entity.getHd_lcn());
        stmt.bindLong(28, entity.getLcn());
        stmt.bindLong(29, entity.getCurrent_aud());
 
        String aud_pids = entity.getAud_pids();
        if (aud_pids != null) {
            stmt.bindString(30, aud_pids);
        }
 
        String aud_fmts = entity.getAud_fmts();
        if (aud_fmts != null) {
            stmt.bindString(31, aud_fmts);
        }
 
        String aud_langs = entity.getAud_langs();
        if (aud_langs != null) {
            stmt.bindString(32, aud_langs);
        }
        stmt.bindLong(33, entity.getAud_track());
        stmt.bindLong(34, entity.getVid_pid());
        stmt.bindLong(35, entity.getVid_fmt());
        stmt.bindLong(36, entity.getPmt_pid());
        stmt.bindLong(37, entity.getPcr_pid());
        stmt.bindLong(38, entity.getChannel_type());
 
        // These three boxed Long values may be null and are then left NULL, unlike the primitive
        // columns bound just above.
        Long db_login_id = entity.getDb_login_id();
        if (db_login_id != null) {
            stmt.bindLong(39, db_login_id);
        }
 
        Long db_sub_id = entity.getDb_sub_id();
        if (db_sub_id != null) {
            stmt.bindLong(40, db_sub_id);
        }
 
        Long db_category_id = entity.getDb_category_id();
        if (db_category_id != null) {
            stmt.bindLong(41, db_category_id);
        }
        // play_times and the three custom ints are primitives, bound without checks at indices 42
        // to 45.
        stmt.bindLong(42, entity.getPlay_times());
        stmt.bindLong(43, entity.getCustom_int_one());
        stmt.bindLong(44, entity.getCustom_int_two());
        stmt.bindLong(45, entity.getCustom_int_three());
 
        String custom_string_one = entity.getCustom_string_one();
        if (custom_string_one != null) {
            stmt.bindString(46, custom_string_one);
        }
 
        String custom_string_two = entity.getCustom_string_two();
        if (custom_string_two != null) {
            stmt.bindString(47, custom_string_two);
        }
 
        String custom_string_three = entity.getCustom_string_three();
        if (custom_string_three != null) {
            stmt.bindString(48, custom_string_three);
        }
 
        String custom_string_four = entity.getCustom_string_four();
        if (custom_string_four != null) {
            stmt.bindString(49, custom_string_four);
        }
 
        String custom_string_five = entity.getCustom_string_five();
        if (custom_string_five != null) {
            stmt.bindString(50, custom_string_five);
        }
 
        // Index 51 is the final column parameter, ordinal 50.
        String custom_string_six = entity.getCustom_string_six();
        if (custom_string_six != null) {
            stmt.bindString(51, custom_string_six);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, applied to Android's SQLiteStatement.
     * greenDAO picks an overload by the statement type it holds, so any change to the column list
     * has to be made in both bodies.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBLiveChannelTable entity) {
        // Clearing here plays the same role as in the other overload: a null field must not
        // inherit a value bound for an earlier entity.
        stmt.clearBindings();
 
        Long db_id = entity.getDb_id();
        if (db_id != null) {
            stmt.bindLong(1, db_id);
        }
 
        String channel_string_id = entity.getChannel_string_id();
        if (channel_string_id != null) {
            stmt.bindString(2, channel_string_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
 
        String channelNum = entity.getChannelNum();
        if (channelNum != null) {
            stmt.bindString(6, channelNum);
        }
 
        String pacakgeName = entity.getPacakgeName();
        if (pacakgeName != null) {
            stmt.bindString(7, pacakgeName);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(8, groupId);
        }
 
        String epg = entity.getEpg();
        if (epg != null) {
            stmt.bindString(9, epg);
        }
        stmt.bindLong(10, entity.getStart());
        stmt.bindLong(11, entity.getEnd());
 
        String nextEpg = entity.getNextEpg();
        if (nextEpg != null) {
            stmt.bindString(12, nextEpg);
        }
        stmt.bindLong(13, entity.getNextStart());
        stmt.bindLong(14, entity.getNextEnd());
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(15, extra);
        }
        stmt.bindLong(16, entity.getType());
 
        String category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindString(17, category_id);
        }
 
        String category_title = entity.getCategory_title();
        if (category_title != null) {
            stmt.bindString(18, category_title);
        }
        stmt.bindLong(19, entity.getFav());
        stmt.bindLong(20, entity.getSkip());
        stmt.bindLong(21, entity.getLock());
        stmt.bindLong(22, entity.getLock_parent());
 
        byte[] icon_data = entity.getIcon_data();
        if (icon_data != null) {
            stmt.bindBlob(23, icon_data);
        }
        stmt.bindLong(24, entity.getHd());
        stmt.bindLong(25, entity.getDefault_chan_num());
        stmt.bindLong(26, entity.getSd_lcn());
        stmt.bindLong(27, entity.getHd_lcn());
        stmt.bindLong(28, entity.getLcn());
        stmt.bindLong(29, entity.getCurrent_aud());
 
        String aud_pids = entity.getAud_pids();
        if (aud_pids != null) {
            stmt.bindString(30, aud_pids);
        }
 
        String aud_fmts = entity.getAud_fmts();
        if (aud_fmts != null) {
            stmt.bindString(31, aud_fmts);
        }
 
        String aud_langs = entity.getAud_langs();
        if (aud_langs != null) {
            stmt.bindString(32, aud_langs);
        }
        stmt.bindLong(33, entity.getAud_track());
        stmt.bindLong(34, entity.getVid_pid());
        stmt.bindLong(35, entity.getVid_fmt());
        stmt.bindLong(36, entity.getPmt_pid());
        stmt.bindLong(37, entity.getPcr_pid());
        stmt.bindLong(38, entity.getChannel_type());
 
        Long db_login_id = entity.getDb_login_id();
        if (db_login_id != null) {
            stmt.bindLong(39, db_login_id);
        }
 
        Long db_sub_id = entity.getDb_sub_id();
        if (db_sub_id != null) {
            stmt.bindLong(40, db_sub_id);
        }
 
        Long db_category_id = entity.getDb_category_id();
        if (db_category_id != null) {
            stmt.bindLong(41, db_category_id);
        }
        stmt.bindLong(42, entity.getPlay_times());
        stmt.bindLong(43, entity.getCustom_int_one());
        stmt.bindLong(44, entity.getCustom_int_two());
        stmt.bindLong(45, entity.getCustom_int_three());
 
        String custom_string_one = entity.getCustom_string_one();
        if (custom_string_one != null) {
            stmt.bindString(46, custom_string_one);
        }
 
        String custom_string_two = entity.getCustom_string_two();
        if (custom_string_two != null) {
            stmt.bindString(47, custom_string_two);
        }
 
        String custom_string_three = entity.getCustom_string_three();
        if (custom_string_three != null) {
            stmt.bindString(48, custom_string_three);
        }
 
        String custom_string_four = entity.getCustom_string_four();
        if (custom_string_four != null) {
            stmt.bindString(49, custom_string_four);
        }
 
        String custom_string_five = entity.getCustom_string_five();
        if (custom_string_five != null) {
            stmt.bindString(50, custom_string_five);
        }
 
        String custom_string_six = entity.getCustom_string_six();
        if (custom_string_six != null) {
            stmt.bindString(51, custom_string_six);
        }
    }

    /**
     * Reads the primary key from the first column of this entity's block in the cursor. offset is
     * where that block starts, 0 for a plain select of this table.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check turns a NULL _id into a null Long instead of passing it through
        // getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row using the all-fields constructor, whose parameter
     * order must match ordinals 0 to 50. Each column is read at offset plus its ordinal. With
     * offset 0 the title comes from cursor column 2; with offset 51 it comes from column 53.
     */
    @Override
    public DBLiveChannelTable readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull so that NULL becomes a Java null. Primitive columns
        // are read directly, relying on their NOT NULL declaration in createTable.
        DBLiveChannelTable entity = new DBLiveChannelTable(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // db_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channel_string_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // channelNum
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pacakgeName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // groupId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // epg
            cursor.getLong(offset + 9), // start
            cursor.getLong(offset + 10), // end
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // nextEpg
            cursor.getLong(offset + 12), // nextStart
            cursor.getLong(offset + 13), // nextEnd
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // extra
            cursor.getInt(offset + 15), // type
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // category_id
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // category_title
            cursor.getInt(offset + 18), // fav
            cursor.getInt(offset + 19), // skip
            cursor.getInt(offset + 20), // lock
            cursor.getInt(offset + 21), // lock_parent
            cursor.isNull(offset + 22) ? null : cursor.getBlob(offset + 22), // icon_data
            cursor.getInt(offset + 23), // hd
            cursor.getInt(offset + 24), // default_chan_num
            cursor.getInt(offset + 25), // sd_lcn
            cursor.getInt(offset + 26), // hd_lcn
            cursor.getInt(offset + 27), // lcn
            cursor.getInt(offset + 28), // current_aud
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // aud_pids
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // aud_fmts
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // aud_langs
            cursor.getInt(offset + 32), // aud_track
            cursor.getInt(offset + 33), // vid_pid
            cursor.getInt(offset + 34), // vid_fmt
            cursor.getInt(offset + 35), // pmt_pid
            cursor.getInt(offset + 36), // pcr_pid
            cursor.getInt(offset + 37), // channel_type
            cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38), // db_login_id
            cursor.isNull(offset + 39) ? null : cursor.getLong(offset + 39), // db_sub_id
            cursor.isNull(offset + 40) ? null : cursor.getLong(offset + 40), // db_category_id
            cursor.getInt(offset + 41), // play_times
            cursor.getInt(offset + 42), // custom_int_one
            cursor.getInt(offset + 43), // custom_int_two
            cursor.getInt(offset + 44), // custom_int_three
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // custom_string_one
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // custom_string_two
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // custom_string_three
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // custom_string_four
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // custom_string_five
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50) // custom_string_six
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor row instead of allocating a new
     * one. It uses the same offset rule and null handling as the constructor-based readEntity and
     * sets fields in ordinal order.
     */
    @Override
    public void readEntity(Cursor cursor, DBLiveChannelTable entity, int offset) {
        // The key is overwritten too, so after this call the entity carries the row's _id even if
        // it held a different one before.
        entity.setDb_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannel_string_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChannelNum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPacakgeName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGroupId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEpg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Primitive fields are set straight from getLong and getInt with no isNull check, since
        // their columns are NOT NULL.
        entity.setStart(cursor.getLong(offset + 9));
        entity.setEnd(cursor.getLong(offset + 10));
        entity.setNextEpg(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNextStart(cursor.getLong(offset + 12));
        entity.setNextEnd(cursor.getLong(offset + 13));
        entity.setExtra(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setType(cursor.getInt(offset + 15));
        entity.setCategory_id(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCategory_title(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFav(cursor.getInt(offset + 18));
        entity.setSkip(cursor.getInt(offset + 19));
        entity.setLock(cursor.getInt(offset + 20));
        entity.setLock_parent(cursor.getInt(offset + 21));
        // icon_data keeps the null case, so an entity that held bytes before is given null when
        // the row's BLOB is NULL.
        entity.setIcon_data(cursor.isNull(offset + 22) ? null : cursor.getBlob(offset + 22));
        entity.setHd(cursor.getInt(offset + 23));
        entity.setDefault_chan_num(cursor.getInt(offset + 24));
        entity.setSd_lcn(cursor.getInt(offset + 25));
        entity.setHd_lcn(cursor.getInt(offset + 26));
        entity.setLcn(cursor.getInt(offset + 27));
        entity.setCurrent_aud(cursor.getInt(offset + 28));
        entity.setAud_pids(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setAud_fmts(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setAud_langs(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setAud_track(cursor.getInt(offset + 32));
        entity.setVid_pid(cursor.getInt(offset + 33));
        entity.setVid_fmt(cursor.getInt(offset + 34));
        entity.setPmt_pid(cursor.getInt(offset + 35));
        entity.setPcr_pid(cursor.getInt(offset + 36));
        entity.setChannel_type(cursor.getInt(offset + 37));
        entity.setDb_login_id(cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38));
        entity.setDb_sub_id(cursor.isNull(offset + 39) ? null : cursor.getLong(offset + 39));
        entity.setDb_category_id(cursor.isNull(offset + 40) ? null : cursor.getLong(offset + 40));
        entity.setPlay_times(cursor.getInt(offset + 41));
        entity.setCustom_int_one(cursor.getInt(offset + 42));
        entity.setCustom_int_two(cursor.getInt(offset + 43));
        entity.setCustom_int_three(cursor.getInt(offset + 44));
        entity.setCustom_string_one(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setCustom_string_two(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setCustom_string_three(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setCustom_string_four(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setCustom_string_five(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        // Ordinal 50 is the last column read, so the cursor must hold at least offset + 51 columns
        // for this entity.
        entity.setCustom_string_six(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
     }
    
    /**
     * Called after an insert with the row id SQLite assigned. Writing it into db_id gives the
     * entity the key that getKey and hasKey then report, and the same value is returned as the
     * key.
     */
    @Override
    protected final Long updateKeyAfterInsert(DBLiveChannelTable entity, long rowId) {
        entity.setDb_id(rowId);
        return rowId;
    }
    
    /**
     * Returns the entity's db_id. The result is null both for a null entity and for an entity that
     * has neither been inserted nor given an explicit id.
     */
    @Override
    public Long getKey(DBLiveChannelTable entity) {
        if(entity != null) {
            return entity.getDb_id();
        } else {
            return null;
        }
    }

    /**
     * True once db_id is set, either by the caller or by updateKeyAfterInsert. It expects a
     * non-null entity because it calls getDb_id directly.
     */
    @Override
    public boolean hasKey(DBLiveChannelTable entity) {
        return entity.getDb_id() != null;
    }

    /**
     * Returning true lets the base class run update statements for this entity type, with
     * bindValues supplying the column values.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
