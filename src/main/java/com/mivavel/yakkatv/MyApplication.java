/*
 * Application singleton that sets up shared services at process start and holds process-wide state
 * read through static getters. onCreate stores the instance and initializes image loading,
 * preferences and config. It then opens a local key-value store named channels and starts a TV
 * club service. It reads device product and release-date info for all but one package, and for
 * another package schedules a login refresh every three hours. refreshLogin sends the stored login
 * token and saves any non-empty tokens from the reply, and onTerminate stops the services and the
 * timer.
 */
package com.mivavel.yakkatv;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.sen5.Sen5ServiceManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.mivavel.services.NesDeviceInfoManager;
import com.mivavel.vision.protocol2.utils.JSONParseUtils;
import com.mivavel.vision.protocol2.utils.LoadChannelUtils;
import com.mivavel.vision.protocol.utils.LogUtil;
import com.mivavel.vision.protocol2.utils.SharedPreferencesUtil;
import com.mivavel.yakkatv.utils.PackageUtils;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import com.mivavel.yakkatv.utils.Logger;

public class MyApplication extends Application {
    private final static String TAG = MyApplication.class.getSimpleName();

    /**
     * Set in onCreate when the SDK level is 19 or lower; stays false otherwise.
     */
    public static boolean isLegacyDevice = false;

    private static long timestamp = 0L;
    /**
     * Stays null if opening the store in onCreate throws, and getSnappyDb then returns null.
     */
    private static DB snappyDb;
    /**
     * Filled by loadDeviceInfo from the release-date string. It stays 0 when that step is skipped,
     * or when the string is empty on SDK 26 and up.
     */
    public static int systemReleaseDate = 0;

    public static long getTimestamp() {
        return timestamp;
    }
    public static DB getSnappyDb() {
        return snappyDb;
    }

    private static MyApplication instance;

    private JSONParseUtils jsonParser;
    private Map<String, String> loginParams;
    private Timer refreshTimer;

    /**
     * Null until onCreate runs; getAppContext returns the same object.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    public static MyApplication getAppContext() {
        return getInstance();
    }
    /**
     * Runs on the Timer thread, not the main thread. It creates the parameter map and parser on
     * the first call, then reuses them and overwrites login_token each time.
     */
    private void refreshLogin() {
        if (loginParams == null)
            loginParams = new HashMap<>();
        if (jsonParser == null)
            jsonParser = new JSONParseUtils<>(getApplicationContext());

        // SharedPreferencesUtil 保存 获取登录token 工具类
        final String loginToken = SharedPreferencesUtil.getLoginToken(getApplicationContext(), "");
        LogUtil.d(TAG, "loginToken ==  sharedPreferences ==   " + (TextUtils.isEmpty(loginToken) ? "empty" : "set"));
        loginParams.put("login_token", loginToken);

        LoadChannelUtils.getInstance().loginV2(loginParams, jsonParser,
                new Response.Listener<JSONParseUtils.LoginBean>() {
                    @Override
                    public void onResponse(JSONParseUtils.LoginBean response) {
                        if (response != null) {

                            //保存loginToken
                            if (!TextUtils.isEmpty(response.getLogin_token())) {
                                SharedPreferencesUtil.saveLoginToken(getApplicationContext(), response.getLogin_token());
                                LogUtil.d(TAG, "saveLoginToken");
                            } else {
                                LogUtil.d(TAG, "loginToken is Empty !!");
                            }

                            //获取token
                            if (!TextUtils.isEmpty(response.getToken())) {
                                //保存token
                                SharedPreferencesUtil.saveToken(getApplicationContext(), response.getToken());
                                LogUtil.d(TAG, "saveToken");
                            } else {
                                LogUtil.d(TAG, "token is empty !!");
                            }
                            LogUtil.d(TAG, "loginTokenupdate token success ");
                            LogUtil.d(TAG, "loginToken");
                            LogUtil.d(TAG, "token");
                        } else {
                            LogUtil.e(TAG, "loginBean is empty !!");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request leaves the stored tokens unchanged; the next attempt
                        // comes with the next timer run.
                        LogUtil.e(TAG, "login failed!!");
                    }
                });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate, so classes outside the main dex can
        // load during startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance works for the initialization steps below and anything they
        // call.
        instance = this;

        Fresco.initialize(this);

        com.mivavel.yakkatv.server.helper.PreferenceHelper.init(this);
        com.mivavel.yakkatv.config.startup.ConfigResetter.loadConfig(getApplicationContext());

        // On failure the exception is only printed, and startup continues with a null store.
        try {
            snappyDb = DBFactory.open(getApplicationContext(), "channels");
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        sen5.com.tvclublib.TvClubService.getInstance().start(this);

        // Device info is read unless PackageUtils reports this one package name.
        if (!PackageUtils.isPackage(instance, "com.drabenex.xstream.stalker.custom")) {
            loadDeviceInfo();
        }

        if (PackageUtils.isPackage(getApplicationContext(), "com.drabenex.xstream.stalker")) {
            if (refreshTimer == null)
            refreshTimer = new Timer();
            // refresh the login every 3 hours
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    refreshLogin();
                }
            }, 3 * 60 * 60 * 1000, 3 * 60 * 60 * 1000);
        }
        PackageUtils.init(getApplicationContext());
        Logger.info(TAG, "version 1 : " + Integer.valueOf(Build.VERSION.SDK));
        Logger.info(TAG, "version 2 : " + Build.VERSION.SDK_INT);
        // "activity" is the activity manager service name; getMemoryClass gives the per-app heap
        // limit in megabytes.
        int memoryClass= ((ActivityManager) instance.getSystemService("activity")).getMemoryClass();
        Logger.info(TAG, "memoryClass : " + memoryClass);
        // Build.VERSION.SDK holds the API level as a string, so it is parsed before comparing.
        if (Integer.valueOf(Build.VERSION.SDK) <= 19) {
            isLegacyDevice = true;
        }
    }

    private void loadDeviceInfo() {
        // From API 26 the release date comes from NesDeviceInfoManager and is parsed only when
        // non-empty.
        if (Integer.valueOf(Build.VERSION.SDK) >= 26) {
            NesDeviceInfoManager nesDeviceInfoManager = new NesDeviceInfoManager(this);
            String productName = nesDeviceInfoManager.getProductName();
            String sysRlsDate = nesDeviceInfoManager.getRlsDate();
            if (!TextUtils.isEmpty(sysRlsDate))
                systemReleaseDate = Integer.parseInt(sysRlsDate);
            LogUtil.i("productName == " + productName + " sysRlsDate = " + systemReleaseDate);
        } else {
            // Below API 26 the info comes from the system service registered under the name
            // sen5_service.
            Sen5ServiceManager service = (Sen5ServiceManager) getSystemService("sen5_service");
            String productName = service.getProductName();
            service.getEthernetMacAddr();
            systemReleaseDate = Integer.parseInt(service.getRlsDate());
            LogUtil.i("productName == " + productName + " sysRlsDate = " + systemReleaseDate);
        }
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, so on a normal device
        // this cleanup does not run when the process ends.
        sen5.com.tvclublib.TvClubService.getInstance().stop();
        nes.com.xtreamretrofit2stalker.ServiceClient.getInstance().release();
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        super.onTerminate();
    }
}
