/*
 * Creates and removes the default favorite groups, stored as CategoryRecord rows in the favorites
 * table. For a login, addFavorites inserts sixteen records in one transaction: eight of kind 0
 * followed by eight of kind 1. It is skipped when a preference key equal to the login id already
 * exists.
 */
package com.mivavel.yakkatv.databases;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.MyApplication;
import com.mivavel.yakkatv.databases.dao.CategoryRecord;
import com.mivavel.yakkatv.databases.dao.DBFavTableDao;
import com.mivavel.yakkatv.server.helper.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class LoginSync {

    private static DBFavTableDao getDao() {
        return DatabaseManager.getInstance().getFavDao();
    }

    /**
     * Titles are the fav string plus favs.size() + 1. Because the list keeps growing, kind 0 gets
     * suffixes 1 to 8 and kind 1 gets 9 to 16.
     */
    private static List<CategoryRecord> addDefaultFavs(List<CategoryRecord> favs, Long loginId, int type) {
        if(favs == null) {
            return null;
        }
        for(int i = 0; i < 8; ++i) {
            CategoryRecord fav = new CategoryRecord();
            fav.setTitle(MyApplication.getInstance().getString(R.string.fav) + (favs.size() + 1));
            fav.setRefId(loginId);
            fav.setKind(type);
            favs.add(fav);
        }
        return favs;
    }

    public static void addFavorites(Long loginId) {
        if(loginId == null) {
            return;
        }
        // skip when the login id is already known
        if(PreferenceHelper.hasKey(String.valueOf(loginId.intValue()))) {
            return;
        }
        List<CategoryRecord> favs = createDefaults(loginId);
        getDao().insertInTx(favs);
    }

    public static void deleteByLoginId(Long db_login_id) {
        List<CategoryRecord> list = queryByLoginId(db_login_id);
        DBFavTableDao dao = getDao();
        dao.deleteInTx(list);
    }

    public static List<CategoryRecord> queryByLoginId(Long refId) {
        return getDao().queryBuilder()
                .where(DBFavTableDao.Properties.DbLoginId.eq(refId))
                .build().list();
    }

    private static List<CategoryRecord> createDefaults(Long loginId) {
        List<CategoryRecord> favs = new ArrayList<>();
        addDefaultFavs(favs, loginId, 0);
        addDefaultFavs(favs, loginId, 1);
        return favs;
    }

}
