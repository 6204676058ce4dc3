/*
 * Works on the current-data table, keyed by login id. It can return the most recent row for the
 * active login, list every row of a login, or delete them all in one DAO transaction call.
 */
package com.mivavel.yakkatv.databases;

import com.mivavel.yakkatv.databases.dao.ChannelDao;
import com.mivavel.yakkatv.databases.dao.DBCurrentDataTableDao;
import com.mivavel.yakkatv.databases.dao.PortalAccount;

import java.util.List;

public class ChannelDaoProvider {

    /**
     * Returns the last row in query order for the active login. Returns null when there is no
     * active login or no rows.
     */
    public static ChannelDao getCurrent() {
        PortalAccount activeLogin = LoginRepository.getActiveLogin();
        if (activeLogin != null) {
            Long activeLoginDbId = activeLogin.getDbId();
            List<ChannelDao> currentDatas = ChannelDaoProvider
                    .getDao()
                    .queryBuilder()
                    .where(DBCurrentDataTableDao.Properties.DbLoginId.eq(activeLoginDbId))
                    .build()
                    .list();
            if (currentDatas != null && !currentDatas.isEmpty()) {
                return currentDatas.get(currentDatas.size() - 1);
            }
        }
        return null;
    }

    public static List<ChannelDao> queryByLoginId(Long db_login_id) {
        return ChannelDaoProvider
                .getDao()
                .queryBuilder()
                .where(DBCurrentDataTableDao.Properties.DbLoginId.eq(db_login_id))
                .build()
                .list();
    }

    private static DBCurrentDataTableDao getDao() {
        return DatabaseManager.getInstance().getCurrentDataDao();
    }

    public static void deleteByLoginId(Long db_login_id) {
        List<ChannelDao> list = queryByLoginId(db_login_id);
        if (list != null) {
            ChannelDaoProvider.getDao().deleteInTx(list);
        }
    }

}
