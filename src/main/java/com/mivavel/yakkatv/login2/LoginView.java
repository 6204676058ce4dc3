package com.mivavel.yakkatv.login2;

import com.mivavel.yakkatv.volley.toolbox.entity.ServerEntity;

import java.util.Map;

/**
 * The login screen as the login presenters and loaders drive it: progress states, the
 * outcome of the login and of loading the channel list, and input errors. A screen that has no
 * own handler for a step gets the one of the same meaning (e.g. a loaded channel list is a login
 * success to it).
 */
public interface LoginView {
    void showLoading();

    default void showLoggingIn() {
        showLoading();
    }

    void showChannelLoading();

    void onLoginSuccess();

    void onLoginFailed();

    void onLoginError(String message);

    void onLoginNetworkError();

    default void onAuthFailed() {
        onLoginFailed();
    }

    default void onAccountEmpty() {
        onLoginFailed();
    }

    default void onPasswordEmpty() {
        onLoginFailed();
    }

    default void onAccountInvalid() {
        onAuthFailed();
    }

    default void onActiveCodeError(String message) {
        onLoginError(message);
    }

    default void onDataReady() {
    }

    default void onLoadSuccess() {
        onLoginSuccess();
    }

    default void onLoadFailed() {
        onChannelLoadFailed();
    }

    default void onChannelListLoaded() {
        onLoadSuccess();
    }

    void onChannelLoadFailed();

    void showServerPingResults(Map<Integer, ServerEntity> results);
}
