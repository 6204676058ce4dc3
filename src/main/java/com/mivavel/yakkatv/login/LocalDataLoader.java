/*
 * Loads channel data on a background thread for a local-data login and tells the view when it is
 * ready. setup must be called first, because it supplies the ids and type that startLoading passes
 * to IptvDataManager. refresh reloads the existing data instead.
 */
package com.mivavel.yakkatv.login;

import com.mivavel.yakkatv.MyApplication;
import com.mivavel.yakkatv.databases.ChannelDb;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.login2.LoginView;
import com.mivavel.yakkatv.utils.IptvDataManager;

public class LocalDataLoader {

    private LoginView view;

    private PortalAccount account;

    private MyApplication app;

    private int type;

    private String[] ids;

    public LocalDataLoader(LoginView view) {
        this.view = view;
        app = MyApplication.getInstance();
    }

    public void startLoading(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                ChannelDb.deleteCurrentUserLiveData();
                IptvDataManager.getInstance().loadFromUsb(app, ids, type);
                // onDataReady is called on this background thread, not on the main thread.
                view.onDataReady();
            }
        }).start();
    }

    public void setup(PortalAccount account, String[] ids, int type) {
        this.account = account;
        this.ids = ids;
        this.type = type;
    }

    public void refresh(){
        view.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                IptvDataManager.getInstance().reloadAll();
                // As in startLoading, the view is notified from the background thread.
                view.onDataReady();
            }
        }).start();
    }
}
