package com.mivavel.yakkatv;

import com.mivavel.yakkatv.volley.toolbox.entity.LoginEntity;

public interface LoginCallback {
    void onStatusChanged(int cabinetStatus);
    void onLoginSuccess(LoginEntity loginEntity);
    void onLoginError(String message);
}
