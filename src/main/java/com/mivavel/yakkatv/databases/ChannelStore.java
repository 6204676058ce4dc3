package com.mivavel.yakkatv.databases;

import com.mivavel.yakkatv.databases.dao.DBVodTable;
import com.mivavel.yakkatv.databases.dao.DBVodTableDao;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.volley.toolbox.entity.VodEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a login's VOD entries the same way live channels are stored. saveVods tags entities as
 * VOD with the active login's id and maps them to DBVodTable rows with EntityMapper. In one
 * session transaction it deletes stored rows absent from the new list, updates matches through
 * EntityMapper.copyVodTable, and inserts new ones. Matching relies on DBVodTable.equals.
 */
public class ChannelStore {

    public static List<DBVodTable> queryByLoginId(Long refId) {
        return getDao()
                .queryBuilder()
                .where(DBVodTableDao.Properties.DbLoginId.eq(refId))
                .build()
                .list();
    }

    /**
     * The stored rows compared are those of the first mapped row's login id. onStart fires before
     * mapping and the transaction, and onFinish fires inside the transaction after all writes.
     */
    public static void saveVods(final Long db_login_id, List<VodEntity> list, final ChannelDb.Callback callback) {
        setVodDefaults(list);

        // Callback start
        if (callback != null) {
            callback.onStart();
        }

        long start = System.currentTimeMillis();
        final List<DBVodTable> tables = EntityMapper.toVodTables(list);
        long end = System.currentTimeMillis();

        // do add and delete
        final DBVodTableDao dao = getDao();

        // All deletes, inserts and updates share one transaction, so readers never see a
        // half-replaced VOD list.
        dao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                // An empty or null list skips every write, so the stored VODs are kept, but
                // onFinish is still called.
                if (tables != null && tables.size() > 0) {
                    List<DBVodTable> cacheVods = queryByLoginId(tables.get(0).getDbLoginId());
                    final int length = tables.size();
                    final int cacheSize = cacheVods.size();
                    List<DBVodTable> deleteItems = new ArrayList<>();
                    long start1 = System.currentTimeMillis();
                    // Walks backwards so removing by index does not skip entries. The rows that
                    // remain are the candidates for updating.
                    for (int i = cacheSize - 1; i >= 0; i--) {
                        DBVodTable cache = cacheVods.get(i);
                        if (!tables.contains(cache)) {
                            cacheVods.remove(i);
                            deleteItems.add(cache);
                        }
                    }
                    long end1 = System.currentTimeMillis();
                    // Runs even when deleteItems is empty, just like insertInTx below, while
                    // updates are guarded by an emptiness check.
                    dao.deleteInTx(deleteItems);
                    long start2 = System.currentTimeMillis();

                    List<DBVodTable> updateItems = new ArrayList<>();
                    List<DBVodTable> insertItems = new ArrayList<>();
                    DBVodTable vod = null;

                    final int cacheSize2 = cacheVods.size();
                    int cacheIndex2 = 0;

                    long start3 = System.currentTimeMillis();
                    for (int i = 0; i < length; i++) {
                        vod = tables.get(i);
                        // Linear lookup per entry; 3000 new rows against 3000 stored rows means up
                        // to 9 million equals calls.
                        cacheIndex2 = cacheVods.indexOf(vod);
                        if (cacheIndex2 != -1) {
                            DBVodTable cache = cacheVods.get(cacheIndex2);
                            DBVodTable copyed = EntityMapper.copyVodTable(cache, vod);
                            updateItems.add(copyed);
                        } else {
                            insertItems.add(vod);
                        }
                    }
                    long end2 = System.currentTimeMillis();

                    long start5 = System.currentTimeMillis();
                    dao.insertInTx(insertItems);
                    long end5 = System.currentTimeMillis();

                    long start3_1 = System.currentTimeMillis();
                    if (!updateItems.isEmpty()) {
                        dao.updateInTx(updateItems);
                    }
                    long end3_1 = System.currentTimeMillis();
                }
                // Callback finished
                if (callback != null) {
                    callback.onFinish();
                }
                long end2 = System.currentTimeMillis();

            }
        });
    }

    /**
     * Does nothing without an active login or with a null list; otherwise it changes the entities
     * in place.
     */
    private static void setVodDefaults(List<VodEntity> list) {
        PortalAccount activeLogin = LoginRepository.getActiveLogin();
        if (activeLogin != null && list != null) {
            int length = list.size();
            for (int i = 0; i < length; i++) {
                VodEntity channel = list.get(i);
                channel.setChannel_type(ChannelDb.VOD_VALUE);
                channel.setDb_login_id(activeLogin.getDbId());
            }
        }
    }

    private static DBVodTableDao getDao() {
        return DatabaseManager.getInstance().getVodDao();
    }

    public static void deleteByLoginId(Long db_login_id) {
        List<DBVodTable> list = queryByLoginId(db_login_id);
        DBVodTableDao dao = getDao();
        dao.deleteInTx(list);
    }
}
