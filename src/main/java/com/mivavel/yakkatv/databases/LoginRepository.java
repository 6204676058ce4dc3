/*
 * Manages saved portal accounts and which one is active, through the login DAO held by
 * DatabaseManager. An account counts as active when its curLogin is 0 or more; deactivation writes
 * -1 and activation writes 1, and getActiveLogin expects at most one active row. Each add, update,
 * replace and upsert method builds an account with an EntityMapper factory, sets its active state
 * with applyActiveState, then hands it to saveLogin. saveLogin merges the account into an equal
 * stored one or inserts it, then syncs favourites for the active login.
 */
package com.mivavel.yakkatv.databases;

import com.mivavel.yakkatv.databases.dao.DBLoginDao;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.utils.Logger;

import java.util.List;

/**
 * Repository for login record operations, profile switching, and credential management.
 */
public class LoginRepository {

    /**
     * Returns all login records.
     */
    public static List<PortalAccount> getAllLogins() {
        DBLoginDao dao = getLoginDao();
        // Reads every row and logs each one through toString. saveLogin relies on this full list
        // to look for an existing match.
        List<PortalAccount> logins = dao.loadAll();
        int total = logins.size();
        for (int i = 0; i < total; i++)
            Logger.log("------------getLoginDataALL = " + i + " data = " + logins.get(i).toString());
        return logins;
    }

    /**
     * Deletes a login by id.
     */
    public static void deleteLogin(int id) {
        DBLoginDao dao = getLoginDao();
        dao.deleteByKey((long) id);
    }

    /**
     * Sets all logins inactive except the given one.
     */
    public static void deactivateOthers(PortalAccount active) {
        DBLoginDao dao = getLoginDao();
        List<PortalAccount> all = dao.loadAll();
        int total = all.size();
        for (int i = 0; i < total; i++) {
            // The passed account is skipped by PortalAccount.equals. Every other row is set
            // inactive and written back with its own update.
            if (!all.get(i).equals(active)) {
                all.get(i).setCurLogin(-1);
                dao.update(all.get(i));
            }
        }
    }

    /**
     * Persists a login record, optionally making it active.
     */
    public static void setLoginActive(PortalAccount login, boolean isActive) {
        if (login != null) {
            Logger.log("-----------" + login.toString());
            // An account whose curLogin is already 0 or more stays active whatever isActive says,
            // so only an inactive account can be left inactive here.
            if (login.getCurLogin() >= 0) {
                isActive = true;
            }
            // When activating, applyActiveState first clears every stored row, including this
            // account's own. The update below then writes the account back with curLogin 1.
            applyActiveState(login, isActive);
            DatabaseManager.getInstance().getLoginDao().update(login);
        }
    }

    public static void addLogin(String name, String password, String username, String url, int type, boolean isActive) {
        PortalAccount login = EntityMapper.createLinkedItem(name,
                url,
                password,
                username,
                type);
        applyActiveState(login, isActive);
        saveLogin(login, null);
    }

    /**
     * Same save path as addLogin, but the factory also receives magPath and port.
     */
    public static void addLoginFull(String name, String password, String username, String url, String magPath, String port, int type, boolean isActive) {

        PortalAccount login = EntityMapper.createDetailedItem(name,
                port,
                password,
                username,
                url,
                magPath,
                type);

        applyActiveState(login, isActive);
        saveLogin(login, null);
    }

    /**
     * Saves a PortalAccount; updates existing match or inserts new. Returns true if fresh insert.
     */
    public static boolean saveLogin(PortalAccount login, ChannelDb.Callback callback) {
        boolean isInsert = false;
        // Matches are found with contains and indexOf, so by PortalAccount.equals, not by db id.
        // The stored row's db id is copied over so the update hits that row.
        List<PortalAccount> list = getAllLogins();
        if (list.contains(login)) {
            PortalAccount old = list.get(list.indexOf(login));
            login.setDbId(old.getDbId());
            // Callers reach here after applyActiveState, so -1 means isActive was false and the
            // stored state is kept. Example: the stored row has curLogin 1 and the caller passes
            // false; login gets -1, then 1 is copied back and the account stays active.
            if (login.getCurLogin() < 0) {
                login.setCurLogin(old.getCurLogin());
            }
            // An account that ends up active clears every other row first, which keeps at most one
            // row active.
            if (login.getCurLogin() >= 0) {
                deactivateOthers(login);
            }
            getLoginDao().update(login);
            Logger.log("----------has this data = " + login.getName() + login.getCurLogin());
        } else {
            if (login.getCurLogin() >= 0) {
                deactivateOthers(login);
            }
            // Only this branch makes the method return true.
            isInsert = true;
            long rowId = DatabaseManager.getInstance().getLoginDao().insert(login);
            Logger.log("--------------insert = " + rowId);
        }
        // Runs after both branches. getActiveLoginDbId gives null when no account is active, and
        // that null is passed on unchanged.
        LoginSync.addFavorites(getActiveLoginDbId());
        return isInsert;
    }

    /**
     * Unlike addLogin, this returns saveLogin's result, which is true only when a new row was
     * inserted.
     */
    public static boolean addLoginQuick(String name, String password, String username, int type, boolean isActive) {
        PortalAccount login = EntityMapper.createSimpleItem(name,
                username,
                password,
                type);
        applyActiveState(login, isActive);
        return saveLogin(login, null);
    }

    public static PortalAccount getActiveLogin() {
        DBLoginDao dao = getLoginDao();
        // unique() returns null when no row is active and throws when more than one is, which is
        // why the activating paths clear the other rows first.
        PortalAccount portalAccount = dao.queryBuilder().where(DBLoginDao.Properties.curLogin.ge(0)).build().unique();
        return portalAccount;
    }

    public static PortalAccount getLoginById(int id) {
        DBLoginDao dao = getLoginDao();
        // Matches on dbId and returns null when no row has that id.
        PortalAccount loginData = dao.queryBuilder().where(DBLoginDao.Properties.dbId.eq(id)).build().unique();
        if (null != loginData)
            Logger.log("-------list = " + loginData.toString());

        return loginData;
    }

    public static void applyActiveState(PortalAccount login, boolean isActive) {
        // Clearing happens only when activating. With isActive false the stored rows are untouched
        // and only this object gets -1.
        if (isActive) deactivateAllLogins();
        login.setCurLogin(isActive ? 1 : -1);
    }

    public static void updateLogin(String name, String password, String username, String url, int type, boolean isActive) {
        PortalAccount login = EntityMapper.createPosterItem(name,
                url,
                password,
                username,
                type);
        applyActiveState(login, isActive);
        saveLogin(login, null);
    }

    public static boolean updateLoginQuick(String name, String password, String username, int type, boolean isActive) {
        PortalAccount login = EntityMapper.createTimedItem(name,
                username,
                password,
                type);
        applyActiveState(login, isActive);
        return saveLogin(login, null);
    }

    public static int getActiveLoginId() {
        PortalAccount account = getActiveLogin();
        // Returns the active account's type, not its id, or -1 when no account is active.
        return account != null ? account.getType() : -1;
    }

    /**
     * Makes the login with the given profile id the only active one.
     */
    public static void setActiveLogin(int profileId) {
        DBLoginDao dao = getLoginDao();
        List<PortalAccount> allLogins = dao.loadAll();
        int total = allLogins.size();
        for (int i = 0; i < total; i++) {
            // Every row is set to -1 and the list is written with updateInTx; only after the loop
            // is the target set to 1.
            allLogins.get(i).setCurLogin(-1);
            dao.updateInTx(allLogins);
        }
        PortalAccount target = dao.queryBuilder().where(DBLoginDao.Properties.dbId.eq(profileId)).build().unique();
        // If no row has that id, no account is left active and getActiveLogin returns null
        // afterwards.
        if (null != target) {
            target.setCurLogin(1);
            dao.update(target);
        }
    }

    public static void replaceLogin(String name, String password, String username, String url, int type, boolean isActive) {
        PortalAccount login = EntityMapper.createBannerItem(name,
                username,
                password,
                url,
                type);
        applyActiveState(login, isActive);
        saveLogin(login, null);
    }

    public static boolean replaceLoginQuick(String name, String password, String username, int type, boolean isActive) {
        PortalAccount login = EntityMapper.createRelatedItem(name,
                password,
                username,
                type);
        applyActiveState(login, isActive);
        return saveLogin(login, null);
    }

    public static Long getActiveLoginDbId() {
        PortalAccount account = getActiveLogin();
        // Null, not -1, when no account is active.
        return account != null ? account.getDbId() : null;
    }

    public static void upsertLogin(String name, String password, String username, String url, int type, boolean isActive) {
        PortalAccount login = EntityMapper.createGroupItem(name,
                url,
                password,
                username,
                type);
        applyActiveState(login, isActive);
        saveLogin(login, null);
    }

    public static boolean upsertLoginQuick(String name, String password, String username, int type, boolean isActive) {
        PortalAccount login = EntityMapper.createFeaturedItem(name,
                password,
                username,
                type);
        applyActiveState(login, isActive);
        return saveLogin(login, null);
    }

    public static void deactivateAllLogins() {
        DBLoginDao dao = getLoginDao();
        List<PortalAccount> allLogins = dao.loadAll();
        int total = allLogins.size();
        for (int i = 0; i < total; i++) {
            // Every stored row, active or not, is rewritten with -1.
            allLogins.get(i).setCurLogin(-1);
            dao.update(allLogins.get(i));
        }
    }

    private static DBLoginDao getLoginDao() {
        return DatabaseManager.getInstance().getLoginDao();
    }
}
