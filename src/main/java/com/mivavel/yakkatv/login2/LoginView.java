package com.mivavel.yakkatv.login2;

import com.mivavel.yakkatv.volley.toolbox.entity.ServerEntity;

import java.util.Map;

/**
 * The login screen as the login presenters and loaders drive it: progress states, the
 * outcome of the login and of loading the channel list, and input errors.
 */
public interface LoginView {
    void showLoading();

    void showLoggingIn();

    void showChannelLoading();

    void onLoginSuccess();

    void onLoginFailed();

    void onLoginError(String message);

    void onLoginNetworkError();

    void onAuthFailed();

    void onAccountEmpty();

    void onPasswordEmpty();

    void onAccountInvalid();

    void onActiveCodeError(String message);

    void onDataReady();

    void onLoadSuccess();

    void onLoadFailed();

    void onChannelListLoaded();

    void onChannelLoadFailed();

    void showServerPingResults(Map<Integer, ServerEntity> results);
}
