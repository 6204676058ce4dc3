/*
 * Reads the current network type and Wi-Fi signal level and passes them to an InformBarListener,
 * creating each reading helper on first use.
 */
package com.mivavel.yakkatv.login;

import android.content.Context;

import com.mivavel.network.signal.NetworkTypeProvider;
import com.mivavel.network.signal.WifiSignalHelper;
import com.mivavel.yakkatv.callback.InformBarListener;

public class NetworkStatusHandler {

    private InformBarListener presenter;
    private NetworkTypeProvider ethernetChecker;
    private WifiSignalHelper wifiChecker;

    public NetworkStatusHandler(InformBarListener presenter) {
        this.presenter = presenter;
    }

    public void updateEthernetStatus(Context context) {
        if (ethernetChecker == null) ethernetChecker = new NetworkTypeProvider();
        int status = ethernetChecker.getNetworkType(context);
        presenter.setFullScreenState(status);
    }

    public void updateWifiStatus(Context context) {
        if (wifiChecker == null) wifiChecker = new WifiSignalHelper();
        int level = wifiChecker.getSignalLevel(context);
        // Level 4 is sent with 1, level 5 with -1 and any other level with 0, always together with
        // the raw level.
        switch (level) {
            case 4:
                presenter.updateNetworkIcon(1, level);
                break;
            case 5:
                presenter.updateNetworkIcon(-1, level);
                break;
            default:
                presenter.updateNetworkIcon(0, level);
        }
    }
}
