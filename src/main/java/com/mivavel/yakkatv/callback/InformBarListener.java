/*
 * Callback for network icon visibility and level, and for full-screen state.
 */
package com.mivavel.yakkatv.callback;

public interface InformBarListener {
    void updateNetworkIcon(int visibility, int level);

    void setFullScreenState(int state);
}
