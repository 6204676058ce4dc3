/*
 * Instance wrapper returning the network type that AppConfig reports for the given context.
 */
package com.mivavel.network.signal;

import android.content.Context;

import com.mivavel.yakkatv.config.files.AppConfig;

public class NetworkTypeProvider {
    public int getNetworkType(Context context) {
        return AppConfig.getNetworkType(context);
    }
}
