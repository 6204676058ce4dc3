/*
 * Logs into a panel with the url, port, user and password from a PortalAccount, then fills
 * IptvDataManager with live and VOD data from the same login response. login installs the
 * credentials in ApiClient, sends the panel login request and passes a non-empty body to a new
 * thread, where the live and VOD converters parse it. An auth value of 0 ends with onAuthFailed.
 * Otherwise the account, password and a formatted expiry text are stored before a second request
 * fetches the series list. Every outcome of that series request reports onLoadSuccess, so only the
 * panel login can fail the load.
 */
package com.mivavel.yakkatv.login;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.android.volley.VolleyError;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.MyApplication;
import com.mivavel.yakkatv.databases.CategoryDatabase2;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.login2.LoginView;
import com.mivavel.yakkatv.utils.AccountStore;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.PackageUtils;
import com.mivavel.yakkatv.utils.TimeFormatter;
import com.mivavel.yakkatv.utils.xstream.XstreamLiveConverter;
import com.mivavel.yakkatv.utils.xstream.XstreamVodConverter;
import com.mivavel.yakkatv.volley.toolbox.entity.AccountEntity;

import nes.com.xstreamcode.ServerConfig;
import nes.com.xstreamcode.bean.EntityStalkerOne;
import nes.com.xstreamcode.api.ResponseListener;
import nes.com.xstreamcode.helper.ConfigStore;
import nes.com.xstreamcode.helper.UrlBuilder;
import nes.com.xstreamcode.network.ApiClient;
import nes.com.xstreamcode.network.VolleyClient;

public class StalkerLoginPresenter {

    private LoginView view;

    private PortalAccount account;

    private MyApplication app;

    /**
     * Both are built in login from the account fields; playlistUrl is the series list request sent
     * after the live and VOD data are stored.
     */
    private String playlistUrl, loginUrl;

    /**
     * Compares two fixed literals, so the value is constant; with these literals it is false.
     */
    public final static boolean isDemoMode = !TextUtils.isEmpty(
            "_eu095") && "_eu095".equals("_me036");

    public StalkerLoginPresenter(LoginView view) {
        this.view = view;
        app = MyApplication.getInstance();
    }

    /**
     * Builds a ServerConfig from the raw fields and installs it in the shared ApiClient; nothing
     * is validated here.
     */
    private void saveCredentials(String mEtxtAddress, String mEtxtPort, String account, String passWord) {
        // set server credentials

        ServerConfig serverConfig = new ServerConfig.Builder()
                .setHost(mEtxtAddress)
                .setPort(mEtxtPort)
                .setUsername(account)
                .setPassword(passWord)
                .build();

        ApiClient.getInstance().init(serverConfig);
    }

    public void login() {

        // If setAccount was never called, login fails at once and no request is sent.
        if(null == account){
            view.onLoginFailed();
            return;
        }

        view.showLoading();

        final String password = this.account.getPassword();
        final String account = this.account.getAccount();
        final String url = this.account.getUrl();
        final String port = this.account.getPort();

        Logger.i("ActivityThread", "mEtxtAddress : " + url+ " mEtxtPort" + port);
        Logger.i("ActivityThread", "account : " + account);

        loginUrl= UrlBuilder.panelLoginUrl(url, port, account, password);
        playlistUrl= UrlBuilder.seriesListUrl(app, url, port, account, password);

        // Done before the login request, so ApiClient holds these credentials even if the login is
        // later rejected.
        saveCredentials(url, port, account, password);

        final VolleyClient client = new VolleyClient(app);
        client.sendRequest(loginUrl, new ResponseListener() {
            @Override
            public void onResponse(final String body) {
                // An empty body is treated as rejected credentials, not as a network error.
                if (!TextUtils.isEmpty(body)) {
                    io.reactivex.Observable<String> observable = io.reactivex.Observable.fromArray(body);

                    // Parsing and storing run on a new thread, so the view callbacks made inside
                    // accept are called on that thread.
                    observable.observeOn(io.reactivex.schedulers.Schedulers.newThread())
                            .subscribe(new io.reactivex.functions.Consumer<String>() {

                                @Override
                                public void accept(String body) throws Exception {


                                    ConfigStore.saveServerConfig(app, url, port, account, password);

                                    // Data from any earlier login is cleared before the converters
                                    // fill it again.
                                    IptvDataManager.getInstance().clearAll();

                                    IptvDataManager.getInstance().setLoginType(StalkerLoginPresenter.this.account.getType());

                                    // Parses the login body for both the user info and the live
                                    // channels.
                                    XstreamLiveConverter liveConverter = new XstreamLiveConverter(app, body,
                                            IptvDataManager.getInstance().getSortedChannelCategories());

                                    EntityStalkerOne one = liveConverter.getStalkerInfo();
                                    // An auth value of 0 ends the login here, and none of the
                                    // account or channel data below is stored.
                                    if (one.getUser_info().getAuth() == 0) {
                                        view.onAuthFailed();
                                        return;
                                    }
                                    PackageUtils.openPackage(app, "com.drabenex.xstream.stalker.custom");

                                    AccountStore.setAccount(app, account);
                                    AccountStore.setPassword(app, password);

                                    AccountEntity accountEntity = new AccountEntity();
                                    AccountEntity.AccountExpiry user = new AccountEntity.AccountExpiry();
                                    // Stays 0, meaning no expiry, when exp_date is null or not a
                                    // whole number; for example, a value of "abc" throws
                                    // NumberFormatException and leaves 0.
                                    long expireTimeStamp = 0;
                                    try {
                                        Object o = one.getUser_info().getExp_date();
                                        if (o != null) expireTimeStamp = Long.parseLong(String.valueOf(o));
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    Logger.i("ActivityThread", "expireTimeStamp : " + expireTimeStamp);
                                    String expireDate;
                                    if (expireTimeStamp > 0) {
                                        // exp_date is read as seconds and multiplied by 1000 to
                                        // give the milliseconds that DateFormat expects.
                                        String dateStr =
                                                DateFormat.format(TimeFormatter.getDateTimePattern(app),
                                                        expireTimeStamp * 1000).toString();
                                        // If the formatted text is shorter than ten characters,
                                        // substring throws and the never-expired text is used
                                        // instead.
                                        try {
                                            // Keep only the leading date part
                                            expireDate = dateStr.substring(0, "30/07/2017".length());
                                        } catch (Exception e) {
                                            expireDate = app.getResources().getString(R.string.never_expired);
                                            e.printStackTrace();
                                        }
                                    } else {
                                        expireDate = app.getResources().getString(R.string.never_expired);
                                    }
                                    // The expiry text is carried in the entity's name field, and
                                    // the entity is passed to IptvDataManager as its listener.
                                    user.setName(expireDate);
                                    accountEntity.setUser(user);
                                    IptvDataManager.getInstance().setListener(accountEntity);

                                    IptvDataManager.getInstance().addCategories(liveConverter.getCategories());
                                    IptvDataManager.getInstance().addChannels(liveConverter.getChannelResults());

                                    // VOD data is parsed from the same login body, not from a
                                    // separate request.
                                    XstreamVodConverter vodConverter = new XstreamVodConverter(app, body,
                                            IptvDataManager.getInstance().getVodCategories());

                                    IptvDataManager.getInstance().addVodCategories(vodConverter.getCategories());
                                    IptvDataManager.getInstance().addVodList(vodConverter.getChannelResults());
                                    IptvDataManager.getInstance().getVodList();

                                    ConfigStore.saveServerConfig(app, url, port, account, password);

                                    client.sendRequest(playlistUrl, new ResponseListener() {
                                        @Override
                                        public void onResponse(String response) {
                                            IptvDataManager.getInstance().setLoginType(StalkerLoginPresenter.this.account.getType());
                                            Logger.i("ActivityThread", "onResponse 1 : " + response);
                                            // A parse or save failure is logged but still reported
                                            // as success, since the live and VOD data are already
                                            // stored.
                                            try {
                                                IptvDataManager.getInstance().parseSeries(response);
                                                CategoryDatabase2.saveCategories(IptvDataManager.getInstance().getVodCategories(), 1);
                                                view.onLoadSuccess();
                                            } catch (Exception e) {
                                                Logger.i("ActivityThread", "onResponse 2 : " + e.getMessage());
                                                e.printStackTrace();
                                                view.onLoadSuccess();
                                            }
                                        }

                                        @Override
                                        public void onError(VolleyError r) {
                                            // A failed series request also ends as success.
                                            view.onLoadSuccess();
                                            Logger.i("ActivityThread", "onResponse 3 : " + r.getMessage());
                                        }
                                    });
                                }
                            }, new io.reactivex.functions.Consumer<Throwable>() {
                                // Any exception thrown inside accept, for example from the
                                // converters, ends the load as failed.
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    Logger.w("ActivityThread", "onFailure : " + throwable.getMessage());
                                    view.onLoadFailed();
                                }
                            });



                } else {
                    Logger.w("ActivityThread", "onFailure()");
                    view.onAuthFailed();
                }
            }

            @Override
            public void onError(VolleyError error) {
                Logger.e("ActivityThread", "--------response error = " + error.getMessage());
                // A host resolution failure maps to a message asking the user to check the server
                // url; any other error shows the generic login failure.
                if(!TextUtils.isEmpty(error.getMessage()) && error.getMessage().contains("No address associated with hostname")){
                    view.onLoginError(app.getString(R.string.login_failed_check_server_url));
                }else {
                    view.onLoginFailed();
                }
            }
        });
    }

    /**
     * Must be called before login, which reads every server field from it.
     */
    public void setAccount(PortalAccount account){
        this.account = account;
    }
}
