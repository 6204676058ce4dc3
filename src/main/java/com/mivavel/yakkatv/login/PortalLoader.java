package com.mivavel.yakkatv.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mivavel.yakkatv.MyApplication;
import com.mivavel.yakkatv.databases.CategoryDatabase2;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.login2.LoginView;
import com.mivavel.yakkatv.login2.ServerCallback;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.NetworkUtil;
import com.mivavel.yakkatv.utils.portal.stalker.factory.StalkerEntityFactory;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelItem;
import com.mivavel.yakkatv.volley.toolbox.entity.VodEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;
import nes.com.xtreamretrofit2stalker.PortalConfig;
import nes.com.xtreamretrofit2stalker.ServiceClient;
import nes.com.xtreamretrofit2stalker.bean.ActiveCodeInfoBean;
import nes.com.xtreamretrofit2stalker.bean.AllChannelListBean;
import nes.com.xtreamretrofit2stalker.bean.CategoryList;
import nes.com.xtreamretrofit2stalker.bean.ProfileBean;
import nes.com.xtreamretrofit2stalker.bean.RadioBean;
import nes.com.xtreamretrofit2stalker.bean.VodListBean;

/**
 * Stalker portal login by URL + MAC (types 0 and 1): sets ServiceClient up with the account's
 * host and MAC, then handshake, profile, genres, all channels, radio, VOD categories and films. A
 * profile without an id means the device is not activated yet: ServerCallback.onReady asks for an
 * activation code, which activate sends. Results reach the screen through LoginView.
 */
public class PortalLoader {
    public static final String TAG = PortalLoader.class.getSimpleName();

    private LoginView view;
    private ServerCallback listener;
    private PortalAccount loginInfo;
    /** True for the Xtream-code stalker portal (type 1), false for the Infomir portal (type 0). */
    private boolean xtreamCode;
    /** Handshake and activation answers arrive on an io thread; the view is called on the main one. */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PortalLoader(LoginView view, ServerCallback listener) {
        this.view = view;
        this.listener = listener;
    }

    public void setLoginInfo(PortalAccount loginInfo, boolean xtreamCode) {
        this.loginInfo = loginInfo;
        this.xtreamCode = xtreamCode;
    }

    public void start() {
        login();
    }

    public void login() {
        Context context = MyApplication.getInstance();
        if (!NetworkUtil.isNetworkAvailable(context)) {
            view.onLoginNetworkError();
            return;
        }
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.getUrl())) {
            view.onLoginFailed();
            return;
        }
        view.showLoading();
        ServiceClient.getInstance().init2(new PortalConfig.Builder(context)
                .setHost(getHost(loginInfo))
                .setMac(loginInfo.getMacAddress())
                .setEnabled(xtreamCode)
                .build());
        ServiceClient.getInstance().fetchProfile(new Consumer<ProfileBean>() {
            @Override
            public void accept(ProfileBean profileBean) throws Exception {
                Logger.info(TAG, "profile received");
                // fetchProfile loads no genres for a profile whose id is empty: the portal does
                // not know this device yet and wants an activation code.
                if (profileBean.getJs() != null && TextUtils.isEmpty(profileBean.getJs().getId())) {
                    listener.onReady();
                }
            }
        }, new Consumer<CategoryList>() {
            @Override
            public void accept(CategoryList categoryList) throws Exception {
                loadChannels(categoryList);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.info(TAG, "login failed: " + throwable);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.onLoginFailed();
                    }
                });
            }
        });
    }

    /**
     * Sends the activation code with the account's MAC; an accepted code starts the login again.
     */
    public void activate(String code) {
        if (loginInfo == null) {
            view.onLoginFailed();
            return;
        }
        view.showLoading();
        ServiceClient.getInstance().activate(code, loginInfo.getMacAddress(), new Consumer<ActiveCodeInfoBean>() {
            @Override
            public void accept(ActiveCodeInfoBean activeCodeInfoBean) throws Exception {
                if (activeCodeInfoBean == null || activeCodeInfoBean.getJs() == null || activeCodeInfoBean.getJs().isError()) {
                    final String text = activeCodeInfoBean == null ? "" : activeCodeInfoBean.getText();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.onLoginError(text);
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            login();
                        }
                    });
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                listener.onError(String.valueOf(throwable.getMessage()));
            }
        });
    }

    private void loadChannels(final CategoryList categoryList) {
        view.showChannelLoading();
        ServiceClient.getInstance().loadAllChannels(new Consumer<AllChannelListBean>() {
            @Override
            public void accept(AllChannelListBean allChannelListBean) throws Exception {
                StalkerEntityFactory factory = new StalkerEntityFactory();
                List<CategoryEntity> categories = new ArrayList<>();
                Map<String, String> titles = new HashMap<>();
                if (categoryList.getJs() != null) {
                    for (CategoryList.Category category : categoryList.getJs()) {
                        categories.add(factory.createCategory(category.getId(), category.getTitle(), null));
                        titles.put(category.getId(), category.getTitle());
                    }
                }
                List<ChannelEntity> channels = new ArrayList<>();
                for (AllChannelListBean.Informations.DataBean bean : allChannelListBean.getJs().getData()) {
                    channels.add(factory.createChannel(bean.getId(), bean.getTv_genre_id(), titles.get(bean.getTv_genre_id()), bean));
                }
                IptvDataManager.getInstance().clearAll();
                IptvDataManager.getInstance().setLoginType(loginInfo.getType());
                IptvDataManager.getInstance().setCategoryItems(categoryList.getJs());
                IptvDataManager.getInstance().addCategories(categories);
                IptvDataManager.getInstance().addChannels(channels);
                Logger.info(TAG, "categories = " + categories.size() + " channels = " + channels.size());
                loadRadio();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.info(TAG, "channel list failed: " + throwable);
                view.onChannelLoadFailed();
            }
        });
    }

    /** The portal's radio stations (first page) fill the radio list the main menu offers. */
    private void loadRadio() {
        ServiceClient.getInstance().loadRadio("1", new Consumer<RadioBean>() {
            @Override
            public void accept(RadioBean radioBean) throws Exception {
                StalkerEntityFactory factory = new StalkerEntityFactory();
                List<ChannelItem> stations = new ArrayList<>();
                for (RadioBean.JsBean.DataBean bean : radioBean.getJs().getData()) {
                    stations.add(factory.createRadio(bean));
                }
                IptvDataManager.getInstance().addFavoriteItems(stations);
                // the radio list opens on its first tab (All)
                IptvDataManager.getInstance().setCurrentChannelCategory(IptvDataManager.getInstance().getCategoryTabs().get(0));
                loadVod();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.info(TAG, "radio list failed: " + throwable);
                loadVod();
            }
        });
    }

    /** The portal's VOD categories, then its films page by page, fill the VOD page and its search. */
    private void loadVod() {
        ServiceClient.getInstance().loadCategories(new Consumer<CategoryList>() {
            @Override
            public void accept(CategoryList categoryList) throws Exception {
                StalkerEntityFactory factory = new StalkerEntityFactory();
                List<CategoryEntity> categories = new ArrayList<>();
                for (CategoryList.Category category : categoryList.getJs()) {
                    categories.add(factory.createCategory(category.getId(), category.getTitle(), null));
                }
                IptvDataManager.getInstance().addVodCategories(categories);
                // stored with the login and type 1 as the Xtream login stores them, so the VOD page's
                // lookup finds each one, All included; the details page finds a film's category here
                CategoryDatabase2.saveCategories(IptvDataManager.getInstance().getVodCategories(), 1);
                IptvDataManager.getInstance().addCategoryInfos(categoryList.getJs());
                loadVodPage(1);
            }
        }, vodFailed);
    }

    private void loadVodPage(final int page) {
        ServiceClient.getInstance().loadVodList(String.valueOf(page), new Consumer<VodListBean>() {
            @Override
            public void accept(VodListBean vodListBean) throws Exception {
                StalkerEntityFactory factory = new StalkerEntityFactory();
                List<VodEntity> films = new ArrayList<>();
                for (VodListBean.JsBean.DataBean bean : vodListBean.getJs().getData()) {
                    films.add(factory.createVod(bean));
                }
                IptvDataManager.getInstance().addVodList(films);
                Logger.info(TAG, "vod page " + page + " films = " + films.size());
                if (!films.isEmpty() && page * vodListBean.getJs().getMax_page_items() < Integer.parseInt(vodListBean.getJs().getTotal_items())) {
                    loadVodPage(page + 1);
                } else {
                    view.onLoginSuccess();
                }
            }
        }, vodFailed);
    }

    private final Consumer<Throwable> vodFailed = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            Logger.info(TAG, "vod list failed: " + throwable);
            view.onLoginSuccess();
        }
    };

    /**
     * The portal host for PortalConfig: the account URL without its scheme and trailing slash, with
     * the account port added when the URL names none.
     */
    private static String getHost(PortalAccount account) {
        String host = account.getUrl().trim().replaceFirst("(?i)^https?://", "");
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        if (!TextUtils.isEmpty(account.getPort()) && !ServiceClient.UrlHelper.hasPort("http://" + host)) {
            host = host + ":" + account.getPort();
        }
        return host;
    }
}
