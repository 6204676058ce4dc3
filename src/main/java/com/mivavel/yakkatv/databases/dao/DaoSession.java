package com.mivavel.yakkatv.databases.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * One session on the app database; holds a DAO for every table.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig peopleDaoConfig;
    private final DaoConfig dBLiveChannelTableDaoConfig;
    private final DaoConfig dBVodTableDaoConfig;
    private final DaoConfig dBCategoryTableDaoConfig;
    private final DaoConfig dBLoginDaoConfig;
    private final DaoConfig dBCurrentDataTableDaoConfig;
    private final DaoConfig dBFavTableDaoConfig;
    private final DaoConfig dBFavMapTableDaoConfig;
    private final DaoConfig dBSubtitleTableDaoConfig;
    private final DaoConfig dBPvrTableDaoConfig;
    private final DaoConfig dBEpgTableDaoConfig;
    private final DaoConfig dBUserInfoDaoConfig;
    private final DaoConfig dBUserPackageInfoDaoConfig;

    private final PeopleDao peopleDao;
    private final DBLiveChannelTableDao dBLiveChannelTableDao;
    private final DBVodTableDao dBVodTableDao;
    private final DBCategoryTableDao dBCategoryTableDao;
    private final DBLoginDao dBLoginDao;
    private final DBCurrentDataTableDao dBCurrentDataTableDao;
    private final DBFavTableDao dBFavTableDao;
    private final DBFavMapTableDao dBFavMapTableDao;
    private final DBSubtitleTableDao dBSubtitleTableDao;
    private final DBPvrTableDao dBPvrTableDao;
    private final DBEpgTableDao dBEpgTableDao;
    private final DBUserInfoDao dBUserInfoDao;
    private final DBUserPackageInfoDao dBUserPackageInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        peopleDaoConfig = daoConfigMap.get(PeopleDao.class).clone();
        peopleDaoConfig.initIdentityScope(type);

        dBLiveChannelTableDaoConfig = daoConfigMap.get(DBLiveChannelTableDao.class).clone();
        dBLiveChannelTableDaoConfig.initIdentityScope(type);

        dBVodTableDaoConfig = daoConfigMap.get(DBVodTableDao.class).clone();
        dBVodTableDaoConfig.initIdentityScope(type);

        dBCategoryTableDaoConfig = daoConfigMap.get(DBCategoryTableDao.class).clone();
        dBCategoryTableDaoConfig.initIdentityScope(type);

        dBLoginDaoConfig = daoConfigMap.get(DBLoginDao.class).clone();
        dBLoginDaoConfig.initIdentityScope(type);

        dBCurrentDataTableDaoConfig = daoConfigMap.get(DBCurrentDataTableDao.class).clone();
        dBCurrentDataTableDaoConfig.initIdentityScope(type);

        dBFavTableDaoConfig = daoConfigMap.get(DBFavTableDao.class).clone();
        dBFavTableDaoConfig.initIdentityScope(type);

        dBFavMapTableDaoConfig = daoConfigMap.get(DBFavMapTableDao.class).clone();
        dBFavMapTableDaoConfig.initIdentityScope(type);

        dBSubtitleTableDaoConfig = daoConfigMap.get(DBSubtitleTableDao.class).clone();
        dBSubtitleTableDaoConfig.initIdentityScope(type);

        dBPvrTableDaoConfig = daoConfigMap.get(DBPvrTableDao.class).clone();
        dBPvrTableDaoConfig.initIdentityScope(type);

        dBEpgTableDaoConfig = daoConfigMap.get(DBEpgTableDao.class).clone();
        dBEpgTableDaoConfig.initIdentityScope(type);

        dBUserInfoDaoConfig = daoConfigMap.get(DBUserInfoDao.class).clone();
        dBUserInfoDaoConfig.initIdentityScope(type);

        dBUserPackageInfoDaoConfig = daoConfigMap.get(DBUserPackageInfoDao.class).clone();
        dBUserPackageInfoDaoConfig.initIdentityScope(type);

        peopleDao = new PeopleDao(peopleDaoConfig, this);
        dBLiveChannelTableDao = new DBLiveChannelTableDao(dBLiveChannelTableDaoConfig, this);
        dBVodTableDao = new DBVodTableDao(dBVodTableDaoConfig, this);
        dBCategoryTableDao = new DBCategoryTableDao(dBCategoryTableDaoConfig, this);
        dBLoginDao = new DBLoginDao(dBLoginDaoConfig, this);
        dBCurrentDataTableDao = new DBCurrentDataTableDao(dBCurrentDataTableDaoConfig, this);
        dBFavTableDao = new DBFavTableDao(dBFavTableDaoConfig, this);
        dBFavMapTableDao = new DBFavMapTableDao(dBFavMapTableDaoConfig, this);
        dBSubtitleTableDao = new DBSubtitleTableDao(dBSubtitleTableDaoConfig, this);
        dBPvrTableDao = new DBPvrTableDao(dBPvrTableDaoConfig, this);
        dBEpgTableDao = new DBEpgTableDao(dBEpgTableDaoConfig, this);
        dBUserInfoDao = new DBUserInfoDao(dBUserInfoDaoConfig, this);
        dBUserPackageInfoDao = new DBUserPackageInfoDao(dBUserPackageInfoDaoConfig, this);

        registerDao(SettingEntry.class, peopleDao);
        registerDao(DBLiveChannelTable.class, dBLiveChannelTableDao);
        registerDao(DBVodTable.class, dBVodTableDao);
        registerDao(CategoryTable.class, dBCategoryTableDao);
        registerDao(PortalAccount.class, dBLoginDao);
        registerDao(ChannelDao.class, dBCurrentDataTableDao);
        registerDao(CategoryRecord.class, dBFavTableDao);
        registerDao(FavoriteRecord.class, dBFavMapTableDao);
        registerDao(DBSubtitle.class, dBSubtitleTableDao);
        registerDao(ChannelRecord.class, dBPvrTableDao);
        registerDao(ProgramRecord.class, dBEpgTableDao);
        registerDao(DBUserInfo.class, dBUserInfoDao);
        registerDao(EpgEntry.class, dBUserPackageInfoDao);
    }

    public PeopleDao getPeopleDao() {
        return peopleDao;
    }

    public DBLiveChannelTableDao getLiveChannelTableDao() {
        return dBLiveChannelTableDao;
    }

    public DBVodTableDao getVodTableDao() {
        return dBVodTableDao;
    }

    public DBCategoryTableDao getCategoryTableDao() {
        return dBCategoryTableDao;
    }

    public DBLoginDao getLoginDao() {
        return dBLoginDao;
    }

    public DBCurrentDataTableDao getCurrentDataTableDao() {
        return dBCurrentDataTableDao;
    }

    public DBFavTableDao getFavTableDao() {
        return dBFavTableDao;
    }

    public DBFavMapTableDao getFavMapTableDao() {
        return dBFavMapTableDao;
    }

    public DBSubtitleTableDao getSubtitleTableDao() {
        return dBSubtitleTableDao;
    }

    public DBPvrTableDao getPvrTableDao() {
        return dBPvrTableDao;
    }

    public DBEpgTableDao getEpgTableDao() {
        return dBEpgTableDao;
    }
}
