/*
 * Callbacks letting a settings screen set host flags, title and enabled state.
 */
package com.mivavel.yakkatv.server.listener;

public  interface SettingsListener{
    void setFlags(boolean hideKeyboard,boolean postDelay);
    void setTitle(String title);
    void setEnabled(boolean enabled);
}
