package com.mivavel.yakkatv.databases;

import com.mivavel.yakkatv.databases.dao.DBLiveChannelTable;
import com.mivavel.yakkatv.databases.dao.DBLiveChannelTableDao;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a login's live channels. saveChannels tags entities as LIVE with the active login's id
 * and maps them to DBLiveChannelTable rows. Inside one session transaction it compares them with
 * the stored rows of that login: stored rows missing from the new list are deleted, matching rows
 * are updated through EntityMapper.copyChannelTable, and the rest are inserted. All matching
 * relies on DBLiveChannelTable.equals.
 */
public class ChannelQuery {

    private static final String TAG = ChannelQuery.class.getSimpleName();

    public static List<DBLiveChannelTable> queryByLoginId(Long refId) {
        return getDao()
                .queryBuilder()
                .where(DBLiveChannelTableDao.Properties.DbLoginId.eq(refId))
                .build()
                .list();
    }

    /**
     * Stored rows are looked up by the first mapped row's login id, which setChannelDefaults sets
     * from the active login. onStart runs before the transaction and onFinish runs inside it,
     * after the writes.
     */
    public static void saveChannels(final Long db_login_id, List<ChannelEntity> list, final ChannelDb.Callback callback) {
        long start = System.currentTimeMillis();
        setChannelDefaults(list);
        Logger.d("------------set data spent time addChannels= " + (System.currentTimeMillis() - start));

        // Callback start
        if (callback != null) {
            callback.onStart();
        }


        final List<DBLiveChannelTable> tables = EntityMapper.toChannelTables(list);
        for (DBLiveChannelTable table : tables) {
        }


        // do add and delete
        final DBLiveChannelTableDao dao = getDao();
        // Deletes, updates and inserts commit together, so a failure part way leaves the stored
        // channels as they were.
        dao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // An empty or null list deletes nothing, so the old channels stay, yet onFinish is
                // still called.
                if (tables != null && tables.size() > 0) {
                    List<DBLiveChannelTable> deleteItems = new ArrayList<>();
                    List<DBLiveChannelTable> updateItems = new ArrayList<>();
                    List<DBLiveChannelTable> insertItems = new ArrayList<>();
                    List<DBLiveChannelTable> cacheChannels = queryByLoginId(tables.get(0).getDb_login_id());
                    // Goes backwards so remove(i) is safe. After the loop cacheChannels holds only
                    // kept rows, which is the set the update lookup searches.
                    for (int i = cacheChannels.size() - 1; i >= 0; i--) {
                        DBLiveChannelTable cache = cacheChannels.get(i);
                        if (!tables.contains(cache)) {
                            cacheChannels.remove(i);
                            deleteItems.add(cache);
                        }
                    }

                    // delete useless channels
                    if(!deleteItems.isEmpty()) {
                        dao.deleteInTx(deleteItems);
                    }

                    final int cacheSize = cacheChannels.size();
                    final int length = tables.size();
                    int cacheIndex = 0;

                    DBLiveChannelTable channel = null;
                    for (int i = 0; i < length; i++) {
                        channel = tables.get(i);
                        // contains and indexOf scan linearly, so n new against m stored rows costs
                        // up to n·m equals calls; 5000 each is 25 million.
                        cacheIndex = cacheChannels.indexOf(channel);
                        if (cacheIndex != -1) {
                            DBLiveChannelTable cache = cacheChannels.get(cacheIndex);
                            DBLiveChannelTable copyed = EntityMapper.copyChannelTable(cache, channel);
                            updateItems.add(copyed);
                        } else {
                            insertItems.add(channel);
                        }
                    }

                    if (!updateItems.isEmpty()) {
                        dao.updateInTx(updateItems);
                    }

                    if(!insertItems.isEmpty()) {
                        dao.insertInTx(insertItems);
                    }
                } else {
                    Logger.i("-------no data");
                }

                // Callback finished
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Does nothing without an active login, which leaves db_login_id as the caller set it.
     */
    private static void setChannelDefaults(List<ChannelEntity> list) {
        PortalAccount activeLogin = LoginRepository.getActiveLogin();
        if (activeLogin != null && list != null) {
            int length = list.size();
            for (int i = 0; i < length; i++) {
                ChannelEntity channel = list.get(i);
                channel.setChannel_type(ChannelDb.LIVE_VALUE);
                channel.setDb_login_id(activeLogin.getDbId());
            }
        }
    }

    private static DBLiveChannelTableDao getDao() {
        return DatabaseManager.getInstance().getLiveChannelDao();
    }

    public static void deleteByLoginId(Long db_login_id) {
        List<DBLiveChannelTable> list = queryByLoginId(db_login_id);
        DBLiveChannelTableDao dao = getDao();
        dao.deleteInTx(list);
    }
}
