/*
 * Static helpers over the category DAO taken from the DatabaseManager singleton. A category is
 * treated as a duplicate when it has the same login id, title and channel type. saveCategories is
 * the write path: it tags entities with the type and the active login, maps them to CategoryTable
 * rows with EntityMapper, and syncs them against what is stored. Queries and deletes for a single
 * login id are the other operations.
 */
package com.mivavel.yakkatv.databases;

import android.text.TextUtils;

import com.mivavel.yakkatv.databases.dao.CategoryTable;
import com.mivavel.yakkatv.databases.dao.DBCategoryTableDao;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

public class CategoryDatabase2 {

    private static DBCategoryTableDao getDao() {
        return DatabaseManager.getInstance().getCategoryDao();
    }

    public static List<CategoryTable> queryByLoginId(Long db_login_id) {
        return getDao().queryBuilder().where(DBCategoryTableDao.Properties.DbLoginId.eq(db_login_id)).build().list();
    }

    /**
     * A null name gives an empty list without a query; otherwise the title must match exactly,
     * together with login and type.
     */
    public static List<CategoryTable> queryByLoginIdNameType(Long db_login_id, String name, int type) {
        if(name == null) {
            return new ArrayList<>();
        }

        return getDao().queryBuilder().where(
                DBCategoryTableDao.Properties.DbLoginId.eq(db_login_id),
                DBCategoryTableDao.Properties.ChannelType.eq(type),
                DBCategoryTableDao.Properties.Title.eq(name)
        ).build().list();
    }

    /**
     * A null or empty title is skipped silently; otherwise the row is inserted only if no row with
     * the same login, title and type exists.
     */
    public static void insertIfAbsent(CategoryTable category) {
        DBCategoryTableDao dao = getDao();
        Long dbLoginId = category.getDbLoginId();
        String title = category.getTitle();
        int channelType = category.getChannelType();
        if(TextUtils.isEmpty(title)) {
            return;
        }
        List<CategoryTable> list = dao.queryBuilder().where(
                DBCategoryTableDao.Properties.DbLoginId.eq(dbLoginId),
                DBCategoryTableDao.Properties.Title.eq(title),
                DBCategoryTableDao.Properties.ChannelType.eq(channelType)
        ).build().list();
        if(list == null || list.size() <= 0) {
            dao.insert(category);
        }
    }

    /**
     * Assumes every entry shares the first entry's login id and channel type. Stored rows of that
     * login and type that are not in the new list (compared with CategoryTable.equals) are
     * deleted, and the rest are inserted if absent. Rows that already exist are left as stored,
     * not updated.
     */
    private static void syncCategories(List<CategoryTable> categories) {
        if (categories == null || categories.size() <= 0) {
            return;
        }
        int length = categories.size();
        List<CategoryTable> cacheCategories = queryByLoginId(categories.get(0).getDbLoginId());
        if (cacheCategories != null) {
            int cacheSize = cacheCategories.size();
            // Walks backwards so that remove(i) does not shift entries that have not been visited
            // yet.
            for (int i = cacheSize - 1; i >= 0; i--) {
                CategoryTable c = cacheCategories.get(i);
                Long loginId = categories.get(0).getDbLoginId();
                // The query already filtered by login, so this mainly narrows by type: saving VOD
                // categories removes only stale VOD rows and keeps the live ones.
                if (!categories.contains(c) && (loginId == null ? c.getDbLoginId() == null : loginId.equals(c.getDbLoginId()))
                        && categories.get(0).getChannelType() == c.getChannelType()) {
                    cacheCategories.remove(i);
                    deleteCategory(c);
                }
            }
        }
        for (int i = 0; i < length; ++i) {
            insertIfAbsent(categories.get(i));
        }
    }

    /**
     * Changes the entities in place; does nothing when there is no active login or the list is
     * null.
     */
    public static void applyChannelType(List<CategoryEntity> list, int channelType) {
        PortalAccount activeLogin = LoginRepository.getActiveLogin();
        if (activeLogin != null && list != null) {
            int length = list.size();
            for (int i = 0; i < length; i++) {
                CategoryEntity category = list.get(i);
                category.setChannel_type(channelType);
                category.setDb_login_id(activeLogin.getDbId());
            }
        }
    }

    public static void deleteCategory(CategoryTable category) {
        if (category != null) {
            DBCategoryTableDao dao = getDao();
            dao.delete(category);
        }
    }

    public static void deleteByLoginId(Long db_login_id) {
        List<CategoryTable> list = queryByLoginId(db_login_id);
        DBCategoryTableDao dao = getDao();
        dao.deleteInTx(list);
    }

    public static void saveCategories(List<CategoryEntity> list, int type) {
        // tag the entities with the type and the active login before storing them
        applyChannelType(list, type);
        // An empty mapped list makes syncCategories return at once, so saving an empty list never
        // deletes stale categories.
        List<CategoryTable> tables = EntityMapper.toCategoryTables(list);
        syncCategories(tables);
    }

}
