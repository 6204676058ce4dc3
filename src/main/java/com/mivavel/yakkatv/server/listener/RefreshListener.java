package com.mivavel.yakkatv.server.listener;

/**
 * Lets a login form start the host screen's login, as its login button does.
 */
public  interface RefreshListener{
    void performLogin();
}
