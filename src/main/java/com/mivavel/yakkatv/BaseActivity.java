/*
 * Base activity that, from onCreate to onDestroy, listens for a home-key broadcast and reacts to
 * short presses by running the launch preparation. It also offers a confirm dialog that finishes
 * the activity and can end the process. Both paths share prepareLaunch, which acts only when the
 * configured launch mode is 1: it calls the onBeforeLaunch hook, then resets the VOD channel
 * status to 0. Subclasses supply the database account and may override onBeforeLaunch and
 * startLauncher.
 */
package com.mivavel.yakkatv;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.dialog.RequestDialog;
import com.mivavel.yakkatv.utils.ConfigStore;
import com.mivavel.yakkatv.utils.Logger;

public class BaseActivity extends FragmentActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Whether the home key receiver has been registered
     */
    private boolean receiverRegistered = false;
    private boolean isLongPress = false;
    /**
     * Time in milliseconds of the last home-key broadcast that passed the 1.5 second debounce; the
     * starting 0 lets the first one through.
     */
    private long lastHomeKeyTime = 0;
    /**
     * Assigned by subclasses; getDatabase and getCurrentLogin both return it, and it stays null if
     * never set.
     */
    protected PortalAccount database;
    /**
     * Listen to whether the Home key is pressed
     */
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.log(TAG, "mBroadcastReceiver: action = " + action);
            if (action.equals("com.amlogic.dvbplayer.homekey")) {
                Logger.log(TAG, "mBroadcastReceiver: ACTION_KEYCODE_HOME");
                isLongPress = intent.getBooleanExtra("is_long_press", false);
                long currentTime = System.currentTimeMillis();
                // Drops presses within 1500 ms of the last accepted one: last at 10,000 and now
                // 11,000 gives 10,000 > 9,500, so it returns. The long-press flag was already
                // stored above.
                if (lastHomeKeyTime > currentTime - 1500)
                    return;
              
                lastHomeKeyTime = System.currentTimeMillis();
                // A long press still resets the debounce time but does not start the launcher.
                if (!isLongPress) {
                    Logger.log(TAG, "getPackageName() == " + getPackageName());
                    startLauncher();
                }
            }
        }
    };

    protected void showExitDialog(final boolean exit, int msgId) {
        RequestDialog dialog = new RequestDialog(this);
        dialog.show();
        dialog.setMessageRes(msgId);
        dialog.setListener(new RequestDialog.ConfirmListener() {
            @Override
            public void onConfirm(Dialog d) {
                d.cancel();
                finish();
                // The process ends only when exit is true; otherwise confirming just finishes this
                // activity.
                if (exit) {
                    prepareLaunch();
                    System.exit(0);
                }
            }

            @Override
            public void onCancel(Dialog d) {
                d.cancel();
            }
        });
    }

    private void prepareLaunch() {
        if (1 == AppConfig.getLaunchMode(this)) {
            // The hook runs before the status is reset to 0, so it still sees the earlier value.
            onBeforeLaunch();
            ConfigStore.setVodChannelStatus(this, 0);
        }
    }

    protected void registerHomeKeyReceiver() {
        receiverRegistered = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.amlogic.dvbplayer.homekey");
        registerReceiver(homeKeyReceiver, filter);

    }

    public PortalAccount getCurrentLogin() {
        return getDatabase();
    }

    public PortalAccount getDatabase() {
        return database;
    }

    protected void startLauncher() {
        prepareLaunch();
        Logger.log(TAG, "wisdom ---- Ready To start launcher activity.");
    }

    /**
     * Hook for subclasses, called before the launch settings are reset.
     */
    protected void onBeforeLaunch() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerHomeKeyReceiver();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(homeKeyReceiver);
        super.onDestroy();
    }

}
