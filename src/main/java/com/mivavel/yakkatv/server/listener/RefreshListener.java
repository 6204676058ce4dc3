package com.mivavel.yakkatv.server.listener;

/**
 * A single callback for first-run settings handling.
 */
public  interface RefreshListener{
    void handleFirstRunSettings();
}
