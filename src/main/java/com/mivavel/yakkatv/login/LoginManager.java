/*
 * Coordinates one login attempt for a stored portal account and stores what it loads. A caller
 * sets the account with setLoginInfo or setLoginInfoAndUpdate, plus the USB paths for type 5, then
 * calls start. start checks the network and passes the account to the loader or presenter chosen
 * by its numeric type. loginInBackground, called separately, writes the account as active on a
 * worker thread and copies the channel, category and VOD lists held by IptvDataManager into the
 * databases. The static saveLoginData maps each account type to its repository call.
 */
package com.mivavel.yakkatv.login;

import android.content.Context;

import com.mivavel.yakkatv.MyApplication;
import com.mivavel.yakkatv.databases.CategoryDatabase;
import com.mivavel.yakkatv.databases.CategoryDatabase2;
import com.mivavel.yakkatv.databases.ChannelDb;
import com.mivavel.yakkatv.databases.ChannelQuery;
import com.mivavel.yakkatv.databases.ChannelStore;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.databases.VodRepository;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.fragments.XstreamCodeRetrofit2Fragment;
import com.mivavel.yakkatv.login2.LoginView;
import com.mivavel.yakkatv.login2.ServerCallback;
import com.mivavel.yakkatv.utils.ConfigStore;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.NetworkUtil;
import com.mivavel.yakkatv.utils.PackageUtils;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;

import java.util.List;

public class LoginManager {

    public static final String TAG = LoginManager.class.getSimpleName();

    /**
     * start2 creates these loaders and presenters on first use and reuses them on later calls,
     * except the type 8 and 9 presenters, which it replaces on every call.
     */
    private AccountLoader loginTypeSix;
    private LoginPresenter stalkerLogin;
    private ChannelLoginPresenter loginTypeEight;
    private MitvLoginPresenter loginTypeNine;
    private LoginView view;
    private ServerCallback listener;
    private PortalLoader iptvLogin;
    private Context context;
    private StalkerLoginPresenter stalkerTypeLogin;
    private TvClubLoginPresenter loginTypeFour;

    private LocalDataLoader usbLogin;
    private PortalAccount loginInfo; // could come from USB too
    /**
     * These hold the USB paths and the selected index set by setSelectedUsbPaths. start2 reads
     * them only for type 5, and a null or empty array sends it down the refresh path instead of
     * loading from the files.
     */
    private String[] usbPaths;
    private int selectedIndex;
    /**
     * Only applyLoginData reads this. setLoginInfo resets it, setLoginInfoAndUpdate sets it to the
     * caller's value, and start2 sets it to true for a stored type-5 account that has no USB
     * paths.
     */
    private boolean updateMode;

    public LoginManager(LoginView view, ServerCallback listener) {
        this.view = view;
        context = MyApplication.getInstance();
        this.listener = listener;
    }

    /**
     * Runs on the thread started by loginInBackground. Types 0, 1 and 3 skip every database write
     * and only get the view callback. For every other type, the active login's existing rows are
     * deleted first and then replaced by the lists that IptvDataManager holds now.
     */
    private void startDataLoading() {

        if (loginInfo.getType() != 1
                && loginInfo.getType() != 3
                && loginInfo.getType() != 0) {
            long startTime = System.currentTimeMillis();

            PackageUtils.checkPackage(MyApplication.getInstance(), "com.drabenex.xstream.stalker.gogo");
            Long loginId = LoginRepository.getActiveLoginDbId();

            // The id comes from the login currently marked active in LoginRepository.
            // loginInBackground marks loginInfo active or writes it just before calling here, so
            // the rows deleted belong to that account.
            ChannelDb.deleteLoginData(loginId);
            ChannelQuery.saveChannels(null, IptvDataManager.getInstance().getChannels(), null);


            Logger.debug("------------set data spent time 1 = " + (System.currentTimeMillis() - startTime));


            Logger.debug("------------set data spent time 2 = " + (System.currentTimeMillis() - startTime));

            // channel categories
            List<CategoryEntity> channelCategories = IptvDataManager.getInstance().getSortedChannelCategories();
            // saveCategories is called with 0 for the channel category list and with 1 for the VOD
            // category list below.
            CategoryDatabase2.saveCategories(channelCategories, 0);

            Logger.debug("------------set data spent time 3 = " + (System.currentTimeMillis() - startTime));

            // vod categories
            List<CategoryEntity> vodCategories;
            // When the static isVariantOne flag of XstreamCodeRetrofit2Fragment is set, the full
            // list from getAllCategories is stored as VOD categories instead of the list from
            // getVodCategories.
            if (XstreamCodeRetrofit2Fragment.isVariantOne || loginInfo.getType() == 3) {
                Logger.info(TAG, "VodListSize vod: " + IptvDataManager.getInstance().getAllCategories().size());
                Logger.info(TAG, "VodListSize vod: " + IptvDataManager.getInstance().getAllVodList().size());
                vodCategories = IptvDataManager.getInstance().getAllCategories();
            } else {
                vodCategories = IptvDataManager.getInstance().getVodCategories();
            }
            CategoryDatabase2.saveCategories(vodCategories, 1);

            ChannelStore.saveVods(null, IptvDataManager.getInstance().getVodList(), null);

            Logger.debug("------------set data spent time 4 = " + (System.currentTimeMillis() - startTime));

            Logger.verbose("------------vodEntityCurrentData = " + VodRepository.loadVods(null).size());


            // reloadAll runs only after all the saves above have finished.
            IptvDataManager.getInstance().reloadAll();

            Logger.verbose("------------set data spent time 5 = " + (System.currentTimeMillis() - startTime));
            VodRepository.loadVods(null);
            PortalAccount portalAccount = LoginRepository.getActiveLogin();

            // This block only logs the stored categories of the active login and changes nothing;
            // it is skipped when no login is active.
            if (null != portalAccount) {
                List categoryEntities1 = CategoryDatabase.loadCategoriesByLogin(-1, portalAccount.getDbId(), null);
                for (int i = 0; i < categoryEntities1.size(); i++) {
                    Logger.verbose("-----category data = " + ((CategoryEntity) categoryEntities1.get(i)).toString());
                }
            }

        }
        // Reached for every type, including the ones that skip the writes, so the view always gets
        // onChannelListLoaded. When called from loginInBackground, this callback runs on the
        // worker thread.
        view.onChannelListLoaded();
    }

    /**
     * Writes the account as active. Null input does nothing. In update mode, type 5 reactivates
     * the current loginInfo instead of adding serverInfo.
     */
    private void applyLoginData(PortalAccount serverInfo) {
        if (serverInfo == null) return;
        // start2 sets updateMode for a type-5 account that already has a database id. In that case
        // the existing record is marked active instead of going through the addLoginQuick call in
        // saveLoginData.
        if (serverInfo.getType() == 5 && updateMode) {
            Logger.info(TAG, "serverInfo : updateLoginData");
            LoginRepository.setLoginActive(loginInfo, true);
        } else {
            saveLoginData(serverInfo, true);
        }
    }

    /**
     * Writes the account with the repository call that matches its type (type 5 as a new login).
     * Types not listed, such as 2, do nothing.
     */
    public static void saveLoginData(PortalAccount serverInfo, boolean isActive) {
        // Check type
        Logger.info(TAG, "dbLoginType : " + serverInfo.getType());
        // serverInfo must not be null, because getType is called on it right away; applyLoginData
        // checks for null first. The fields passed differ by type: for example, type 3 sends name,
        // url, port, account, password, MAC and bitrate, while types 4 and 6 send no url or port.
        switch (serverInfo.getType()) {
            case 0:
                LoginRepository.replaceLogin(serverInfo.getName(), serverInfo.getUrl(),
                        serverInfo.getMacAddress(), serverInfo.getPort(), serverInfo.getBitrate(), isActive);
                break;
            case 5:
                Logger.info(TAG, "serverInfo : addLoginData");
                LoginRepository.addLoginQuick(serverInfo.getName(), serverInfo.getUrl(), serverInfo.getMacAddress(), serverInfo.getBitrate(), isActive);
                break;
            case 1:
                LoginRepository.updateLogin(serverInfo.getName(), serverInfo.getUrl(), serverInfo.getPort(),
                        serverInfo.getMacAddress(), serverInfo.getBitrate(), isActive);
                break;
            case 3:
                LoginRepository.addLoginFull(serverInfo.getName(), serverInfo.getUrl(), serverInfo.getPort(),
                        serverInfo.getAccount(), serverInfo.getPassword(), serverInfo.getMacAddress(), serverInfo.getBitrate(), isActive);
                break;
            case 4:
                LoginRepository.addLogin(serverInfo.getName(), serverInfo.getAccount(), serverInfo.getPassword(),
                        serverInfo.getMacAddress(), serverInfo.getBitrate(), isActive);
                break;
            case 6:
                LoginRepository.upsertLogin(serverInfo.getName(), serverInfo.getAccount(), serverInfo.getPassword(),
                        serverInfo.getMacAddress(), serverInfo.getBitrate(), isActive);
                break;
            case 9:
                LoginRepository.upsertLoginQuick(serverInfo.getName(), serverInfo.getMacAddress(), serverInfo.getAccount(),
                        serverInfo.getBitrate(), isActive);
                break;

            case 7:
                LoginRepository.updateLoginQuick(serverInfo.getName(), serverInfo.getUrl(), serverInfo.getMacAddress(), serverInfo.getBitrate(), isActive);
                break;
            case 8:
                LoginRepository.replaceLoginQuick(serverInfo.getName(), serverInfo.getUrl(), serverInfo.getMacAddress(), serverInfo.getBitrate(), isActive);
                break;
            default:
                break;
        }
    }

    public void start() {
        start2();
    }

    /**
     * The network check comes before the account check, so with no network the view gets
     * onLoginNetworkError even when loginInfo is null.
     */
    public void start2() {
        boolean available = NetworkUtil.isNetworkAvailable(context);
        Logger.info(TAG, "available : " + available);
        if (!available) {
            view.onLoginNetworkError();
            return;
        }

        if (loginInfo == null) {
            view.onLoginFailed();
            return;
        }

        // The live and radio favorites in ConfigStore are set to an empty string before any
        // type-specific login runs. This happens even for types that then do nothing.
        ConfigStore.setLiveFav(MyApplication.getInstance(), "");
        ConfigStore.setRadioFav(MyApplication.getInstance(), "");

        Logger.info(TAG, "dbLoginType : " + loginInfo.getType());
        switch (loginInfo.getType()) {

            // Types 0 and 1 share one PortalLoader and differ only in the boolean passed to
            // setLoginInfo: false for 0, true for 1. onCallback forwards responses to this same
            // instance.
            case 0:
                if (iptvLogin == null) iptvLogin = new PortalLoader(view, listener);
                iptvLogin.setLoginInfo(loginInfo, false);
                iptvLogin.login();
                break;
            case 1:
                if (iptvLogin == null) iptvLogin = new PortalLoader(view, listener);
                iptvLogin.setLoginInfo(loginInfo, true);
                iptvLogin.login();
                break;
            case 5:
                if (usbLogin == null) usbLogin = new LocalDataLoader(view);

                // With USB paths set, the account is written as active before loading starts.
                // Without them, a stored account (non-null dbId) turns on updateMode so that
                // applyLoginData marks it active again, then refresh runs. With neither, only the
                // log line runs and the view gets no callback.
                if (usbPaths != null && usbPaths.length > 0) {
                    usbLogin.setup(loginInfo, usbPaths, selectedIndex);
                    applyLoginData(loginInfo);
                    usbLogin.startLoading();
                } else {
                    if (loginInfo.getDbId() != null) {
                        updateMode = true;
                        applyLoginData(loginInfo);
                        usbLogin.refresh();
                    }
                    Logger.info(TAG, "mUsbFilePath : mUsbFilePath is empty ! db_id = " + loginInfo.getDbId());
                }
                break;
            case 3:
                if (stalkerTypeLogin == null) stalkerTypeLogin = new StalkerLoginPresenter(view);
                stalkerTypeLogin.setAccount(loginInfo);
                stalkerTypeLogin.login();
                break;
            case 4:
                if (loginTypeFour == null) loginTypeFour = new TvClubLoginPresenter(view);
                loginTypeFour.setAccount(loginInfo);
                loginTypeFour.login();
                break;
            case 6:
                if (loginTypeSix == null) loginTypeSix = new AccountLoader(view);
                loginTypeSix.setLoginInfo(loginInfo);
                loginTypeSix.login();
                break;
            case 7:
                if (stalkerLogin == null) stalkerLogin = new LoginPresenter(view);
                stalkerLogin.setLoginInfo(loginInfo);
                stalkerLogin.login();
                break;
            case 8:
                // Types 8 and 9 get a new presenter on every call, and type 8 is started with
                // login2 rather than login.
                loginTypeEight = new ChannelLoginPresenter(view);
                loginTypeEight.setAccount(loginInfo);
                loginTypeEight.login2();
                break;
            case 9:
                loginTypeNine = new MitvLoginPresenter(view);
                loginTypeNine.setLoginInfo(loginInfo);
                loginTypeNine.login();
                break;
            // Type 2 and any other unlisted type end here, and the view gets no callback.
            default:
                break;
        }
    }

    /**
     * Only a type 0 response is forwarded, and only once start2 has created the PortalLoader for
     * type 0 or 1; otherwise the response is ignored.
     */
    public void onCallback(int type, String response) {
        if (type == 0 && iptvLogin != null) iptvLogin.activate(response);
    }

    /**
     * Resets updateMode. A later type-5 start2 with USB paths therefore writes the account through
     * saveLoginData instead of marking it active.
     */
    public void setLoginInfo(PortalAccount serverInfo) {
        this.loginInfo = serverInfo;
        this.updateMode = false;
    }

    public void setLoginInfoAndUpdate(PortalAccount serverInfo, boolean update) {
        this.loginInfo = serverInfo;
        this.updateMode = update;
    }

    /**
     * Stores the login data in the database on a background thread and then saves the loaded data.
     *
     * @param setActive
     */
    public void loginInBackground(final boolean setActive) {
        if (loginInfo == null) return;

        // The thread reads the loginInfo field when it runs, not when loginInBackground is called.
        // Replacing the account in between changes which account gets stored.
        new Thread() {
            @Override
            public void run() {
                super.run();

                Logger.verbose("------------set data spent time 0 = ");

                // fix the priority & activity status of the loginInfo
                loginInfo.setPriority(1);
                // Priority and current-login are set to 1 on the shared object before it is
                // stored. LoginPresenter's error path for type 7 checks for a priority above 0.
                loginInfo.setCurLogin(1);

                // set the login status, priority  and store the data
                if (setActive) {
                    LoginRepository.setLoginActive(loginInfo, true);
                } else {
                    applyLoginData(loginInfo);
                }
                startDataLoading();

                // The first-success flag is set only after startDataLoading has returned, which
                // includes its view callback.
                ConfigStore.setFirstSuccess(MyApplication.getInstance(), true);
            }


        }.start();

    }

    /**
     * value holds the USB file paths and value2 the selected index; start2 reads both for type 5
     * only.
     */
    public void setSelectedUsbPaths(String[] value, int value2) {
        Logger.verbose("selectedPosotion \uFF1B "  + value2);
        this.usbPaths = value;
        this.selectedIndex = value2;
    }
}
