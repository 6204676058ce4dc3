/*
 * Callbacks a panel fires when it is shown, hidden or dismissed.
 */
package com.mivavel.yakkatv.server.listener;

public interface PanelListener {
    public void onShow();
    public void onHide();
    public void onDismiss();
}
