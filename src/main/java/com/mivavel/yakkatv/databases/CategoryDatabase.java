/*
 * Loads the stored category rows of a login through CategoryDatabase2 and copies each into a
 * CategoryEntity. Rows are kept only if their channel type matches the requested type, or if the
 * type is ChannelDb.ALL_VALUE. Progress goes to an optional ChannelDb.ListCallback in a fixed
 * order: onStart, zero or more onData calls, then onFinish. The live and VOD variants only fix the
 * type and use the active login.
 */
package com.mivavel.yakkatv.databases;

import com.mivavel.yakkatv.databases.dao.CategoryTable;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the stored categories of a login and converts them to entities.
 */
public class CategoryDatabase {

    /**
     * Returns null without touching the callback when there is no active login; otherwise it uses
     * that login's db id.
     */
    public static List<CategoryEntity> loadCategories(int type, ChannelDb.ListCallback<CategoryEntity> callback) {
        PortalAccount activeLogin = LoginRepository.getActiveLogin();
        if (activeLogin != null) {
            return loadCategoriesByLogin(type, activeLogin.getDbId(), callback);
        }
        return null;
    }

    public static List<CategoryEntity> loadCategoriesByLogin(int type, Long dbLoginId, ChannelDb.ListCallback<CategoryEntity> callback) {
        // Callback start
        if (callback != null) {
            callback.onStart();
        }
        
        List<CategoryTable> list = CategoryDatabase2.queryByLoginId(dbLoginId);
        // Here we must transfer CategoryTable to CategoryEntity
        List<CategoryEntity> entities = new ArrayList<>();
        if (list != null) {
            int length = list.size();
            for (int i = 0; i < length; i++) {
                CategoryTable category = list.get(i);
                CategoryEntity entity = new CategoryEntity();
                entity.setDb_id(category.getDbId());
                entity.setTitle(category.getTitle());
                entity.setId(category.getChannelId());
                entity.setIcon(category.getTitle());
                entity.setAuditing(category.getAuditing());
                // The lock flag and parent id are read from the table's generic extra int columns
                // 1 and 2.
                entity.setLock(category.getExtraInt1());
                entity.setParentId(category.getExtraInt2());
                entity.setDb_login_id(category.getDbLoginId());
                entity.setChannel_type(category.getChannelType());
                // Every row is converted, but only matching rows are added; ALL_VALUE (-1) keeps
                // every row.
                if (category.getChannelType() == type ||
                        ChannelDb.ALL_VALUE == type) {
                    entities.add(entity);
                }

                // report each batch to the callback
                if (ChannelDb.isPageBoundary(i, length)) {
                    // onData always gets the same growing list, not only the newest batch. With
                    // 1200 rows it fires at i = 500, 1000 and 1199, and each time the list may be
                    // shorter than i + 1 because of filtering.
                    if(callback != null) {
                        callback.onData(entities);
                    }
                }
            }
        }

        // Callback finished
        if(callback != null) {
            callback.onFinish();
        }
        
        // Returns an empty list, never null, when the login has no rows.
        return entities;
    }

    public static List<CategoryEntity> loadLiveCategories(ChannelDb.ListCallback<CategoryEntity> callback) {
        return loadCategories(ChannelDb.LIVE_VALUE, callback);
    }

    public static List<CategoryEntity> loadVodCategories(ChannelDb.ListCallback<CategoryEntity> callback) {
        return loadCategories(ChannelDb.VOD_VALUE, callback);
    }
}
