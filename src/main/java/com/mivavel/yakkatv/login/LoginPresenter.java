/*
 * Logs in to an account whose channel list comes as playlist text, and on legacy devices stores
 * the loaded lists in the database. login points HttpClient at the account URL, then loadPlaylist
 * delivers the text, which is parsed into IptvDataManager before the view hears of success. On an
 * error, some accounts are still marked active and reported as loaded from existing data instead
 * of failing.
 */
package com.mivavel.yakkatv.login;

import com.mivavel.yakkatv.MyApplication;
import com.mivavel.yakkatv.databases.CategoryDatabase2;
import com.mivavel.yakkatv.databases.ChannelDb;
import com.mivavel.yakkatv.databases.ChannelQuery;
import com.mivavel.yakkatv.databases.ChannelStore;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.databases.VodRepository;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.login2.LoginView;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;

import java.util.List;

import io.reactivex.functions.Consumer;
import nes.com.epg.HttpClient;
import nes.com.epg.HttpRequest;
import nes.com.epg.util.PreferenceHelper;

public class LoginPresenter {

    private static final String TAG = LoginPresenter.class.getSimpleName();

    private LoginView view;
    private PortalAccount dbLogin;
    private MyApplication app;

    public LoginPresenter(LoginView view) {
        this.view = view;
        app = MyApplication.getInstance();
    }

    /**
     * setLoginInfo must be called first. With no account, the view gets onLoginFailed and no
     * request is made.
     */
    public void login() {
        if (dbLogin == null) {
            view.onLoginFailed();
            return;
        }

        view.showLoggingIn();
        // sendLoginRequest has to run before loadPlaylist, because it sets the host that
        // HttpClient sends the request to.
        sendLoginRequest();
        HttpClient.getInstance()
            .loadPlaylist(new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {
                IptvDataManager.getInstance().setLoginType(dbLogin.getType());
                PreferenceHelper.setServerUrl(app, dbLogin.getUrl());
                IptvDataManager.getInstance().updateChannelsFromString(result);
                // On legacy devices, loadLocalData stores the lists and calls onChannelListLoaded,
                // and then onLoginSuccess follows, so the view receives both callbacks.
                if (HttpRequest.isLegacyDevice) {
                    loadLocalData();
                }
                view.onLoginSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                // Two error cases are not reported as failures. On a legacy device the login is
                // marked active and onLoginSuccess is sent. For type 7 with a priority above 0,
                // which LoginManager.loginInBackground sets to 1, the login is marked active and
                // onChannelListLoaded is sent.
                if (HttpRequest.isLegacyDevice) {
                    LoginRepository.setLoginActive(dbLogin, true);
                    IptvDataManager.getInstance().reloadAll();
                    Logger.info(TAG, "login failure");
                    view.onLoginSuccess();
                } else if (dbLogin.getType() == 7 && dbLogin.getPriority() > 0) {
                    LoginRepository.setLoginActive(dbLogin, true);
                    IptvDataManager.getInstance().reloadAll();
                    Logger.info(TAG, "login failure");
                    view.onChannelListLoaded();
                }else {
                    view.onLoginFailed();
                }
            }
        });
    }

    private void sendLoginRequest() {
        HttpRequest request = new HttpRequest.Builder()
            .setHost(dbLogin.getUrl())
            .build();
        HttpClient.getInstance().setUrls(request);
    }

    /**
     * Repeats the storage steps of LoginManager.startDataLoading, but with no type check and
     * always using getVodCategories for the VOD categories.
     */
    private void loadLocalData() {
        long startTime = System.currentTimeMillis();

        // delete the old rows of the active login
        Long loginId = LoginRepository.getActiveLoginDbId();
        // Deletes the rows of the login that LoginRepository currently marks active; this path
        // does not itself mark dbLogin active.
        ChannelDb.deleteLoginData(loginId);


        // save channels
        ChannelQuery.saveChannels(null, IptvDataManager.getInstance().getChannels(), null);



        Logger.debug("------------set data spent time 1 = " + (System.currentTimeMillis() - startTime));


        Logger.debug("------------set data spent time 2 = " + (System.currentTimeMillis() - startTime));

        // channel categories
        List<CategoryEntity> channelCategories = IptvDataManager.getInstance().getSortedChannelCategories();
        CategoryDatabase2.saveCategories(channelCategories, 0);

        Logger.debug("------------set data spent time 3 = " + (System.currentTimeMillis() - startTime));

        List<CategoryEntity> vodCategories;

        // vod categories
        vodCategories = IptvDataManager.getInstance().getVodCategories();
        CategoryDatabase2.saveCategories(vodCategories, 1);
        ChannelStore.saveVods(null, IptvDataManager.getInstance().getVodList(), null);
        Logger.debug("------------set data spent time 4 = " + (System.currentTimeMillis() - startTime));

        Logger.verbose("------------vodEntityCurrentData = " + VodRepository.loadVods(null).size());


        IptvDataManager.getInstance().reloadAll();

        Logger.verbose("------------set data spent time 5 = " + (System.currentTimeMillis() - startTime));

        view.onChannelListLoaded();

    }

    public void setLoginInfo(PortalAccount dbLogin) {
        this.dbLogin = dbLogin;
    }


}
