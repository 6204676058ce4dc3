/*
 * Logs into a TvClub service with an account and password, then loads groups and their channels
 * into IptvDataManager. login checks the account, sends an MD5 signature and treats a returned
 * session token as success. It then saves the login details, stores the resulting url in
 * ConfigStore and calls loadChannelsAndCategories. That method fetches the groups, adds them as
 * categories and requests each group's channel list, counting the replies with a CountdownTask
 * that reports success to the view.
 */
package com.mivavel.yakkatv.login;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivavel.yakkatv.MyApplication;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.login2.LoginView;
import com.mivavel.yakkatv.utils.ConfigStore;
import com.mivavel.yakkatv.utils.EntityConverter;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;

import sen5.com.tvclublib.TvClubService;
import sen5.com.tvclublib.model.ChannelsResponse;
import sen5.com.tvclublib.model.PayloadResponse;
import sen5.com.tvclublib.model.ResultResponse;
import sen5.com.tvclublib.util.CountdownTask;
import sen5.com.tvclublib.util.Md5Util;

public class TvClubLoginPresenter {
    public static final String TAG = TvClubLoginPresenter.class.getSimpleName();

    private LoginView view;

    private PortalAccount account;

    private MyApplication app;

    public TvClubLoginPresenter(LoginView view) {
        this.view = view;
        app = MyApplication.getInstance();
    }

    /**
     * Categories are added before any channel request is sent. Channels are added group by group
     * as the replies arrive, in whatever order they come.
     */
    private void loadChannelsAndCategories() {
        Logger.i(TAG, "loadChannelAndCategory");
        TvClubService.getInstance().fetchGroups(new Response.Listener<PayloadResponse>() {
            @Override
            public void onResponse(final PayloadResponse response) {
                if (null != response && null != response.getGroups() && !response.getGroups().isEmpty()) {
                    Logger.i(TAG, "response.size == " + response.getGroups().size());
                    IptvDataManager.getInstance().addCategories(EntityConverter.toCategoryEntities
                            (response.getGroups()));
                    // Reports success once every group's channel request has returned
                    final CountdownTask task = new CountdownTask(response.getGroups().size()) {
                        @Override
                        public void onFinished() {
                            Logger.i(TAG,"onLoadFinished");
                            view.onLoadSuccess();
                        }
                    };
                    for (final PayloadResponse.Group group : response.getGroups()) {
                        Logger.i(TAG, "Group == " + group.toString());
                        TvClubService.getInstance().fetchChannelList("" + group.getId(), new Response
                                .Listener<ChannelsResponse>() {
                            @Override
                            public void onResponse(ChannelsResponse response) {
                                // An empty or null channel reply adds nothing but still counts
                                // down below, so one empty group does not block success.
                                if (null != response && null != response.getChannels() && !response
                                        .getChannels().isEmpty()) {
                                    IptvDataManager.getInstance().addChannels(EntityConverter.toChannelEntities(group, response.getChannels()));
                                    for(ChannelsResponse.Channel channel : response.getChannels()){
                                        Logger.i(TAG, "ChannelsBean == " + channel.toString());
                                    }
                                } else {
                                    Logger.w(TAG, "onResponse is null");
                                }
                                task.countDown();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                error.printStackTrace();
                                // A failed group also counts down, so success is reported even
                                // when some groups' channels could not be loaded.
                                task.countDown();
                            }
                        });
                    }
                } else {
                    // Having no groups at all is a load failure, and nothing is added.
                    Logger.i(TAG, "null == response || null == response.getGroups() || response.getGroups().isEmpty()");
                    view.onLoadFailed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.onLoadFailed();
            }
        });
    }

    /**
     * Reports onAccountInvalid itself when either field is empty. A null account never reaches
     * here from login, which reports onLoginFailed for that case first.
     */
    private boolean isAccountValid() {
        if(null == account || TextUtils.isEmpty(account.getPassword())
                || TextUtils.isEmpty(account.getAccount())){
            view.onAccountInvalid();
            return false;
        }
        return true;
    }

    public void login() {

        if (null == account) {
            view.onLoginFailed();
            return;
        }
        if(!isAccountValid()){
            return;
        }
        final String password = account.getPassword();
        final String account = this.account.getAccount();
        view.showLoading();
        // The service receives md5(account + md5(password)); for example, account "user" with
        // password "pw" sends the md5 of "user" followed by md5("pw").
        String signature = account + Md5Util.md5(password);
        String md5signature = Md5Util.md5(signature);
        TvClubService.getInstance().login(md5signature, new Response.Listener<ResultResponse>() {
            @Override
            public void onResponse(final ResultResponse entity) {
                Logger.i(TAG, "login entity = " + entity);
                // clearAll runs on every reply, whether the login was rejected or accepted.
                IptvDataManager.getInstance().clearAll();
                // Login succeeds only when a token is returned
                IptvDataManager.getInstance().setLoginSuccess(null != entity && null != entity.getSession() && null != entity.getSession().getToken());
                if(!IptvDataManager.getInstance().isLoginSuccess()){
                    Logger.w(TAG, "login failure.");
                    // The server's detail message is shown when the error has one; a missing error
                    // or detail falls back to the generic failure.
                    if (null != entity && null != entity.getError() && null != entity.getError().getDetail()) {
                        view.onLoginError(entity.getError().getDetail().getMessage());
                    } else {
                        view.onLoginFailed();
                    }
                } else {
                    // The local variable account in login holds the user name and shadows the
                    // field, so the PortalAccount is reached through TvClubLoginPresenter.this.
                    String saveUrl = IptvDataManager.getInstance().saveLoginInfo(
                            TvClubLoginPresenter.this.account.getUrl(),
                            TvClubLoginPresenter.this.account.getPort(),
                            TvClubLoginPresenter.this.account.getAccount(),
                            TvClubLoginPresenter.this.account.getPassword(),
                            TvClubLoginPresenter.this.account.getMacAddress());
                    ConfigStore.setSaveUrl(app, saveUrl);
                    loadChannelsAndCategories();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.i(TAG, error.toString());
                view.onLoginFailed();
            }
        });
    }

    /**
     * Must be called before login; without it, login reports a login failure.
     */
    public void setAccount(PortalAccount account){
        this.account = account;
    }
}
