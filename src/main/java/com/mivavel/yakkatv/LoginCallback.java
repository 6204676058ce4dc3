package com.mivavel.yakkatv;

import com.mivavel.yakkatv.volley.toolbox.entity.LoginEntity;

/**
 * Login progress callbacks. setState and showMessage only forward to onStatusChanged and
 * onLoginError.
 */
public interface LoginCallback {
    void onStatusChanged(int cabinetStatus);
    void onLoginSuccess(LoginEntity loginEntity);
    void onLoginError(String message);

    /** The login fragments' name for {@link #onStatusChanged}. */
    default void setState(int status) {
        onStatusChanged(status);
    }

    /** The login fragments' name for {@link #onLoginError}. */
    default void showMessage(String message) {
        onLoginError(message);
    }
}
