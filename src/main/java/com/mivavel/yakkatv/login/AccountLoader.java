/*
 * Logs in to a portal account over Volley and then fills the shared IptvDataManager with servers,
 * live categories and channels, and a VOD category tree. login() checks the stored PortalAccount,
 * chooses credentials or a saved login token by network type, resets the status flags, and on
 * status code 1 starts the CDN, package and VOD loads together. Each load's callbacks set flags
 * and may call checkLoadComplete, which reports success or failure to the LoginView. Server
 * addresses from the CDN load may also be pinged on a background AsyncTask and handed to the view
 * ordered by round-trip time.
 */
package com.mivavel.yakkatv.login;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivavel.vision.protocol2.request.OnChannelsLoaded;
import com.mivavel.vision.protocol2.utils.JSONParseUtils;
import com.mivavel.vision.protocol2.utils.LoadChannelUtils;
import com.mivavel.vision.protocol.utils.LogUtil;
import com.mivavel.vision.protocol2.utils.SharedPreferencesUtil;
import com.mivavel.yakkatv.MyApplication;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.login2.LoginView;
import com.mivavel.yakkatv.utils.AccountStore;
import com.mivavel.yakkatv.utils.AppPrefs;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.NetworkUtil;
import com.mivavel.yakkatv.utils.ParsedDataCache;
import com.mivavel.yakkatv.volley.toolbox.entity.ServerEntity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountLoader {
    public static final String TAG = AccountLoader.class.getSimpleName();
    /**
     * Status flags written by the Volley callbacks and read together in checkLoadComplete; login()
     * resets these five before each request, while isLoginSuccess is set by handleLoginResponse.
     */
    private boolean isLoginSuccess = false;
    private boolean isCdnFailed = false;
    private boolean isPackageLoaded = false;
    private boolean isPackageFailed = false;
    private boolean isVodFinished = false;
    private boolean isVodLoaded = false;
    private JSONParseUtils parser;
    /**
     * Request parameters built in login(); the map is created once and reused by later calls.
     */
    private HashMap<String, String> loginParams;
    /**
     * Passed to OnChannelsLoaded as its starting count; nothing in this class changes it from
     * zero.
     */
    private int channelCount = 0;
    /**
     * VOD packages that hold at least one file entry, collected across the recursive
     * loadVodPackage calls and turned into categories when loading finishes.
     */
    private List<JSONParseUtils.VODBean> vodBeans;
    private List<JSONParseUtils.VODBean> extraVodBeans;
    private List<JSONParseUtils.CDNBean> cdnBeans;
    /**
     * Maps a package name to its file entries; a later package with the same name replaces the
     * earlier list.
     */
    private Map<String, List<JSONParseUtils.VODBean>> vodsByPackage;
    private final Context context;

    /**
     * Type values compared against each VODBean: "cat" entries are descended into with another
     * request, "file" entries are collected as playable items.
     */
    private String categoryType = "cat";
    private String fileType = "file";
    /**
     * Refreshed from preferences on every checkLoadComplete call; success is only reported while
     * it is true.
     */
    private boolean isIpSelected = false;
    private LoginView view;
    private PortalAccount loginInfo;

    /**
     * Uses the application context rather than the view's, and initialises the shared
     * LoadChannelUtils before any request can be made.
     */
    public AccountLoader(LoginView view) {
        this.view = view;
        this.context = MyApplication.getInstance();
        LoadChannelUtils.getInstance().init(context);
    }

    /**
     * Loads the children of one VOD category and recurses into its sub-categories, so the tree is
     * walked by nested asynchronous requests that all share one OnChannelsLoaded counter.
     */
    private void loadVodPackage(final OnChannelsLoaded onChannelsLoaded, final JSONParseUtils.VODBean levelVOD) {
        LoadChannelUtils.getInstance().loadVODList(parser, levelVOD.getID(), new Response.Listener<List<JSONParseUtils.VODBean>>() {
            @Override
            public void onResponse(List<JSONParseUtils.VODBean> vodList) {
                if (vodList == null || vodList.isEmpty()) {
                    Logger.info("vodBeanList is empty");
                } else {
                    // Registers the child count before any child reports, so the counter is raised
                    // before the recursive requests and onLoaded calls below.
                    onChannelsLoaded.addPackageNum(vodList.size());

                    List<JSONParseUtils.VODBean> demandVods = null;
                    for (JSONParseUtils.VODBean vodBean : vodList) {
                        // A category child gets its own request and reports through that request's
                        // callbacks, so no onLoaded is called for it here.
                        if (vodBean.getType().equals(categoryType)) {
                            loadVodPackage(onChannelsLoaded, vodBean);
                            continue;
                        } else if (vodBean.getType().equals(fileType)) {
                            if (demandVods == null) {
                                demandVods = new ArrayList<>();
                            }
                            demandVods.add(vodBean);
                        }
                        // Reached for file entries and for entries of any other type.
                        onChannelsLoaded.onLoaded();
                    }
                    // Only packages with at least one file entry are kept; a package made only of
                    // sub-categories is walked but not listed.
                    if (demandVods != null && !demandVods.isEmpty()) {
                        vodsByPackage.put(levelVOD.getName(), demandVods);
                        vodBeans.add(levelVOD);
                    }
                }

                // Reports this package itself, also when its list was empty or null.
                onChannelsLoaded.onLoaded();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.info(TAG, "errorResponseload vod list error !!!");
                // Still reports the package so the counter moves on, while the view is told that
                // loading failed.
                onChannelsLoaded.onLoaded();
                view.onLoadFailed();
            }
        });
    }

    /**
     * Only status code 1 counts as success; it stores both tokens in preferences and reads the
     * token back just to log whether it was saved. Any other code leaves isLoginSuccess false.
     */
    private void handleLoginResponse(JSONParseUtils.LoginBean loginBean) {
        int statusCode = loginBean.getStatus().getCode();
        isLoginSuccess = false;
        switch (statusCode) {
            case 1:
                SharedPreferencesUtil.saveLoginToken(context, loginBean.getLogin_token());
                SharedPreferencesUtil.saveToken(context, loginBean.getToken());
                String token = SharedPreferencesUtil.getToken(context, "");
                LogUtil.d(TAG, "TokenExpires =   " + loginBean.getTokenExpires());
                Logger.info(TAG, "token saved : " + !TextUtils.isEmpty(token));
                isLoginSuccess = true;
                break;
            default:
                break;

        }
    }

    /**
     * Requests the CDN server list, stores it as ServerEntity objects in IptvDataManager and,
     * unless the first-login preference is set, pings the servers in the background.
     */
    private void loadCdns() {
        if (cdnBeans == null) {
            cdnBeans = new ArrayList<>();
        }

        LoadChannelUtils.getInstance().loadCdnData(parser, new Response.Listener<List<JSONParseUtils.CDNBean>>() {
            @Override
            public void onResponse(List<JSONParseUtils.CDNBean> cdnBeanList) {

                // An empty or null list throws inside the Volley callback instead of reporting a
                // failure to the view.
                if (cdnBeanList == null || cdnBeanList.isEmpty()) {
                    throw new RuntimeException("cdnBeanList can't be null");
                }
                IptvDataManager.getInstance().addServers(
                        ParsedDataCache.getInstance().buildServerEntities(cdnBeanList));

                Logger.info(TAG, cdnBeanList.size() + "");
                boolean firstLogin = SharedPreferencesUtil.getFirstLogin(context, false);
                Logger.info(TAG, "firstLogin .." + firstLogin);
                // The first-login preference defaults to false, so a fresh install pings; it is
                // saved as true by the failure paths and by checkLoadComplete on success.
                if (!firstLogin) {
                    new ServerPingTask(IptvDataManager.getInstance().getServers()).execute();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                view.onLoadFailed();
                // Sets the CDN part of the all-failed condition; checkLoadComplete is not called
                // here, so the flag only counts when a later callback runs it.
                isCdnFailed = true;
                SharedPreferencesUtil.saveFirstLogin(context, true);
            }
        });
    }

    /**
     * Starts the VOD tree at the root id "0", creating the collections on first use so results
     * from every package land in the same lists.
     */
    private void loadVodList() {
        if (vodBeans == null) {
            vodBeans = new ArrayList<>();
        }
        if (extraVodBeans == null) {
            extraVodBeans = new ArrayList<>();
        }

        if (vodsByPackage == null) {
            vodsByPackage = new HashMap<>();
        }
        LoadChannelUtils.getInstance().loadVODList(parser, "0", new Response.Listener<List<JSONParseUtils.VODBean>>() {
            @Override
            public void onResponse(List<JSONParseUtils.VODBean> vodList) {
                Logger.warn(TAG, "test size == " + vodList.size());
                if (vodList == null) {
                    throw new RuntimeException("vodBeenList can't be null");
                }
                // An empty root marks VOD as loaded and the package load as failed before checking
                // completion.
                if (vodList.isEmpty()) {
                    Logger.warn(TAG, "vodBeenList is empty !!!");
                    isVodLoaded = true;
                    isPackageFailed = true;
                    checkLoadComplete();

                } else {
                    LogUtil.d("load vodBeanList success");

                    // One counter covers the whole tree; the onLoadedFinish override converts the
                    // collected packages into categories and VOD entities and marks VOD as loaded
                    // and finished.
                    OnChannelsLoaded onChannelsLoaded = new OnChannelsLoaded(channelCount) {
                        @Override
                        protected void showSomeChannels() {
                        }

                        @Override
                        protected void onLoadedFinish() {
                            LogUtil.d(TAG, "onLoadFinished");
                            IptvDataManager.getInstance().addVodCategories(ParsedDataCache.getInstance().buildVodCategories(vodBeans));
                            IptvDataManager.getInstance().addVodList(ParsedDataCache.getInstance().buildVodEntities(vodsByPackage));
                            isVodLoaded = true;
                            isVodFinished = true;
                            checkLoadComplete();

                        }
                    };
                    // Top-level entries are counted first; categories are then loaded recursively
                    // and every other entry reports at once.
                    onChannelsLoaded.addPackageNum(vodList.size());
                    for (JSONParseUtils.VODBean vodBean : vodList) {
                        if (vodBean.getType().equals(categoryType)) {
                            loadVodPackage(onChannelsLoaded, vodBean);
                            continue;
                        }
                        vodBean.getType().equals(fileType);
                        // Root entries that are not categories are counted as loaded without being
                        // stored in vodsByPackage.
                        onChannelsLoaded.onLoaded();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The load counts as finished but not as loaded, and failure is reported to the
                // view.
                isVodFinished = true;
                Logger.info("load vodBeanList failed");
                view.onLoadFailed();
            }
        });
    }

    /**
     * Loads the live packages in one request and stores them both as categories and as channels.
     */
    private void loadPackageList2() {
        LoadChannelUtils.getInstance().loadPackageList(parser, new Response.Listener<List<JSONParseUtils.PackageBean>>() {
            @Override
            public void onResponse(List<JSONParseUtils.PackageBean> categoryList) {
                Logger.warn(TAG, "test packageList == " + categoryList.size());
                if (categoryList == null && categoryList.isEmpty()) {
                    throw new RuntimeException("CategoryList can't be null");
                }

                IptvDataManager.getInstance().addCategories(ParsedDataCache.getInstance().buildCategories(categoryList));
                IptvDataManager.getInstance().addChannels(ParsedDataCache.getInstance().buildChannelEntities(categoryList));
                Logger.info(TAG, "packagesize" + categoryList.size());
                // Success sets the live flag and checks completion; the error path sets the
                // package-failed flag but does not call checkLoadComplete.
                isPackageLoaded = true;
                checkLoadComplete();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.info(TAG, "errorResponse" + error.getMessage());
                isPackageFailed = true;
                SharedPreferencesUtil.saveFirstLogin(context, true);
                view.onLoadFailed();
            }
        });
    }

    /**
     * 逐个 ping 服务器，按耗时排序
     */
    private class ServerPingTask extends AsyncTask<String, Integer, Map<Integer, ServerEntity>> {
        private List<ServerEntity> servers;

        private ServerPingTask(List<ServerEntity> servers) {
            this.servers = servers;
        }

        @Override
        protected Map<Integer, ServerEntity> doInBackground(String... params) {
            // TreeMap sorts by key, so the result iterates from fastest to slowest; two servers
            // with the same whole-millisecond time share a key and the later one replaces the
            // earlier.
            Map<Integer, ServerEntity> integerServerEntityMap = new TreeMap<>();
            Process p;

            for (int i = 0; i < servers.size(); i++) {
                ServerEntity server = servers.get(i);
                try {
                    p = Runtime.getRuntime().exec(new String[]{"ping", "-c", "3", "-w", "100", server.getIP()});
                    p.waitFor();
                    InputStream input = p.getInputStream();
                    BufferedReader in = new BufferedReader(new InputStreamReader(input));
                    StringBuffer stringBuffer = new StringBuffer();
                    String content = "";
                    while ((content = in.readLine()) != null) {
                        stringBuffer.append(content).append("\r\n");
                    }
                    String[] infoLists;
                    // For a three-reply run the summary is normally the eighth line, e.g. "rtt
                    // min/avg/max/mdev = 1.2/3.4/5.6/0.7 ms"; extractPathSegment takes the text
                    // between its fourth and fifth '/', here 3.4, the average.
                    String lineInfo = (infoLists = stringBuffer.toString().split("\r\n"))[7];
                    String lineInfo2 = extractPathSegment(lineInfo);
                    // The time is truncated to whole milliseconds, so 3.4 becomes 3; too few
                    // output lines or unparsable text throw and that server is skipped by the
                    // catch below.
                    integerServerEntityMap.put((int) Double.parseDouble(lineInfo2), server);
                    Logger.info(TAG, "map    >>>>  " + integerServerEntityMap.size());
                    Logger.info(TAG, "Line time    >>>>  " + lineInfo);
                } catch (Exception o) {
                    o.printStackTrace();
                }
            }
            return integerServerEntityMap;
        }

        @Override
        protected void onPostExecute(Map<Integer, ServerEntity> integerServerEntityMap) {
            Logger.info(TAG, "integerServerEntityMap..........==  " + integerServerEntityMap.size());
            // Runs on the main thread and hands the ordered map to the view; it is empty if every
            // ping failed.
            view.showServerPingResults(integerServerEntityMap);
        }
    }

    /**
     * 返回第 pos 个 '/' 的位置
     */
    public int findSlashPosition(int pos, String str) {
        Pattern p = Pattern.compile("/");
        Matcher m = p.matcher(str);
        int count = 0;
        while (m.find()) {
            count++;
            if (count == pos) {
                break;
            }
        }
        return m.start();

    }

    /**
     * 取第 4 个与第 5 个 '/' 之间的内容
     */
    public String extractPathSegment(String str) {
        // A null or empty line gives an empty string, which Double.parseDouble then rejects inside
        // the ping loop's try.
        if (!TextUtils.isEmpty(str)) {
            // Start is one past the fourth slash and end is the fifth slash itself, so neither
            // slash is included.
            str = str.substring(findSlashPosition(4, str) + 1, findSlashPosition(5, str));
        } else {
            str = "";
        }
        return str;
    }

    /**
     * Needs setLoginInfo first; a null account, empty username or empty password is reported to
     * the view and no request is sent.
     */
    public void login() {
        if (loginInfo == null) {
            Logger.debug(TAG, "mLoginInfo is null !!!");
            view.onLoadFailed();
            return;
        }
        if (parser == null) {
            parser = new JSONParseUtils(MyApplication.getInstance());
        }
        if (loginParams == null) {
            loginParams = new HashMap<>();
        }
        String username = loginInfo.getAccount();
        String password = loginInfo.getPassword();
        if (TextUtils.isEmpty(username)) {
            view.onAccountEmpty();
            return;
        } else if (TextUtils.isEmpty(password)) {
            view.onPasswordEmpty();
            return;
        }
        int networkType = NetworkUtil.getNetworkType(context);
        // Network type 2 sends name and password, type 1 prefers a saved login token and falls
        // back to the credentials; any other value adds no parameters but the request is still
        // sent.
        if (networkType == 2) {
            Logger.debug(TAG, "loginType : login by username and password !!!");
            loginParams.put("name", username);
            loginParams.put("pwd", password);
        } else if (networkType == 1) {
            Logger.debug(TAG, "loginType : login by loginToken !!!");
            String loginToken = SharedPreferencesUtil.getLoginToken(context, "");
            if (!TextUtils.isEmpty(loginToken)) {
                Logger.debug(TAG, "loginToken found");
                loginParams.put("login_token", loginToken);
            } else {
                Logger.debug(TAG, "loginToken is empty !!!");
                loginParams.put("name", username);
                loginParams.put("pwd", password);
            }
        } else {
            Logger.debug(TAG, "no network connection !!!");
        }
        // Flags are cleared before the request so results from an earlier attempt cannot complete
        // this one.
        isCdnFailed = false;
        isPackageLoaded = false;
        isPackageFailed = false;
        isVodFinished = false;
        isVodLoaded = false;
        view.showLoading();
        LoadChannelUtils.getInstance().loginV2(loginParams, parser, new Response.Listener<JSONParseUtils.LoginBean>() {
            @Override
            public void onResponse(JSONParseUtils.LoginBean loginBean) {
                // Stored data is cleared before the response is checked, so even a rejected login
                // leaves IptvDataManager empty.
                IptvDataManager.getInstance().clearAll();
                Logger.info(TAG, "dataManager clear success");
                IptvDataManager.getInstance().clearAll();
                handleLoginResponse(loginBean);
                if (isLoginSuccess) {
                    // Only after success are the account details saved, the returned URL stored in
                    // AppPrefs and the credentials in AccountStore; then the three loads start
                    // together and may finish in any order.
                    String saveUrl = IptvDataManager.getInstance().saveLoginInfo(loginInfo.getUrl(),
                            loginInfo.getPort(),
                            loginInfo.getAccount(),
                            loginInfo.getPassword(),
                            loginInfo.getMacAddress());

                    AppPrefs.setSaveUrl(context, saveUrl);
                    AccountStore.setAccount(context, username);
                    AccountStore.setPassword(context, password);
                    loadCdns();
                    loadPackageList2();
                    loadVodList();
                } else {
                    Logger.info("login failed");
                    view.onLoginError(loginBean.getStatus().getError());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.info("login error" + error.getMessage());
                view.onLoadFailed();
            }
        });
    }

    public void setLoginInfo(PortalAccount loginInfo) {
        this.loginInfo = loginInfo;
    }

    /**
     * Called after load results; reports success only when live and VOD are loaded and the
     * IP-selected preference is true, and failure only when the package-failed, VOD-finished and
     * CDN-failed flags are all set. Otherwise it does nothing and waits for the next call.
     */
    public void checkLoadComplete() {
        isIpSelected = SharedPreferencesUtil.getSelectedIP(context);
        Logger.info("mSelectedIP : " + isIpSelected + "  isLiveLoadSuccess : " + isPackageLoaded + "  isVODLoadSuccess : " + isVodLoaded);
        // The loaded flags are pushed to the data manager on every call, also when neither branch
        // below fires.
        IptvDataManager.getInstance().setLoadedFlags(isPackageLoaded, isVodLoaded);
        if (isPackageLoaded && isVodLoaded && isIpSelected) {
            // Saves true here, since isIpSelected is true in this branch, which keeps later logins
            // from pinging servers.
            SharedPreferencesUtil.saveFirstLogin(context, isIpSelected);
            view.onLoadSuccess();
        } else if (isPackageFailed && isVodFinished && isCdnFailed) {
            Logger.info("load error load error ");
            SharedPreferencesUtil.saveFirstLogin(context, true);
            view.onLoadFailed();
        }
    }


}
