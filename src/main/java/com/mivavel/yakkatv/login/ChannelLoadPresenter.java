/*
 * Logs in a PortalAccount through ApiClient and ChannelRepository, then fills IptvDataManager with
 * the account's expiry date, VOD and live categories, VOD channels and a series list. loadAccount
 * configures the client, fetches user info and, when auth is not 0, starts four independent RxJava
 * requests whose results are observed on the main thread. Three of them set a flag when they end,
 * and notifyIfAllLoaded tells the LoginView of success once all three are set; the VOD category
 * request is not part of that check.
 */
package com.mivavel.yakkatv.login;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.MyApplication;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.login2.LoginView;
import com.mivavel.yakkatv.remote.ChannelRepository;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.JsonParser;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.TimeFormatter;
import com.mivavel.yakkatv.volley.toolbox.entity.AccountEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.VodEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import nes.com.xstreamcode.ServerConfig;
import nes.com.xstreamcode.bean.Category;
import nes.com.xstreamcode.bean.UserInfoEntity;
import nes.com.xstreamcode.bean.VodChannelEntity;
import nes.com.xstreamcode.helper.ConfigStore;
import nes.com.xstreamcode.helper.UrlBuilder;
import nes.com.xstreamcode.network.ApiClient;

/**
 * 频道加载类
 */
public class ChannelLoadPresenter extends LoginBase {
    private static final String TAG = ChannelLoadPresenter.class.getSimpleName();
    private LoginView view;
    private ChannelRepository repository;
    /**
     * Each flag is set by one request's terminal callback and is only ever set to true.
     */
    private boolean isCategoryLoaded;
    private boolean isVodLoaded;
    private boolean isSeriesLoaded;


    public ChannelLoadPresenter(LoginView view, ChannelRepository repository){
        this.view = view;
        this.repository = repository;
    }

    /**
     * 保存VOD
     */
    private void saveVodChannels(List<VodChannelEntity> vodChannelEntities) {
        List<VodEntity> vodEntityList = new ArrayList<>();
        // Maps each stream to a VodEntity whose id and stream id are both the numeric stream id as
        // text, and whose playback URL is built by UrlBuilder from the stream type, id and
        // container extension.
        for (VodChannelEntity vodChannelEntity : vodChannelEntities) {
            VodEntity vodEntity = new VodEntity();
            vodEntity.setName(vodChannelEntity.getName());
            vodEntity.setIcon(vodChannelEntity.getStream_icon());
            vodEntity.setId(vodChannelEntity.getStream_id()+"");
            vodEntity.setCategoryId(vodChannelEntity.getCategory_id());
            vodEntity.setStreamId(vodChannelEntity.getStream_id()+"");
            vodEntity.setStreamType(vodChannelEntity.getStream_type());
            vodEntity.setContainerExtension(vodChannelEntity.getContainer_extension());
            vodEntity.setStreamType(vodChannelEntity.getStream_type());
            String url = UrlBuilder.streamUrl(MyApplication.getInstance(),null,null, vodChannelEntity.getStream_type(),null,
                    null,vodChannelEntity.getStream_id()+"",vodChannelEntity.getContainer_extension());
            vodEntity.setUrl(url);
            vodEntityList.add(vodEntity);
        }
        // Appended to the same VOD list that loadSeriesInfo also adds to.
        IptvDataManager.getInstance().addVodList(vodEntityList);
    }

    /**
     * 保存服务器配置和账户到期时间
     */
    private void saveUserInfo(UserInfoEntity userInfo, PortalAccount portalAccount) {
        // The server settings are written to ConfigStore before the expiry is worked out.
        ConfigStore.saveServerConfig(MyApplication.getInstance(), portalAccount.getUrl(), portalAccount.getPort(), portalAccount.getAccount(), portalAccount.getPassword());

        AccountEntity accountEntity = new AccountEntity();
        AccountEntity.AccountExpiry accountExpiry = new AccountEntity.AccountExpiry();
        // exp_date is read as Unix seconds; a null or non-numeric value leaves 0, which is shown
        // as never expired.
        long expTimeMillis = 0;
        try {
            String expTime = userInfo.getUser_info().getExp_date();
            if (expTime != null) {
                expTimeMillis = Long.parseLong(String.valueOf(expTime));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            expTimeMillis = 0;
        }
        String expirationTime = null;
        if (expTimeMillis > 0) {
            // Seconds are multiplied by 1000 for DateFormat, e.g. 1500000000 becomes 1500000000000
            // ms, and formatted with the pattern from TimeFormatter.
            expirationTime = DateFormat.format(TimeFormatter.getDateTimePattern(MyApplication.getInstance()),
                    expTimeMillis * 1000L).toString();
            try {
                // The sample date only supplies a length: the formatted text is cut to its first
                // 10 characters, and a shorter string makes substring throw, which falls back to
                // the never-expired text.
                String pattern = "30/07/2017";
                expirationTime = expirationTime.substring(0, pattern.length());
            } catch (Exception e) {
                expirationTime = MyApplication.getInstance().getResources().getString(R.string.never_expired);
                e.printStackTrace();
            }
        } else {
            expirationTime = MyApplication.getInstance().getResources().getString(R.string.never_expired);
        }

        accountExpiry.setExpireDate(expirationTime);
        accountEntity.setExpiry(accountExpiry);
        // The expiry reaches IptvDataManager through setListener.
        IptvDataManager.getInstance().setListener(accountEntity);
    }

    /**
     * 判断频道是否加载完毕
     */
    private void notifyIfAllLoaded() {
        Logger.debug(TAG, "harper : mIsLoadedCategory : " + isCategoryLoaded + ", mIsLoadedVod : " + isVodLoaded + ", mIsLoadedSeries : " + isSeriesLoaded);
        // VOD categories are not tracked, and a failed live-category or VOD-channel request never
        // sets its flag, so success is then not reported.
        if (isCategoryLoaded && isVodLoaded && isSeriesLoaded) {
            view.onLoadSuccess();
        }
    }

    /**
     * Converts categories to CategoryEntity; both live and VOD categories are passed to
     * addVodCategories.
     */
    private void saveCategories(List<Category> categories) {
        List<CategoryEntity> categoryEntities = new ArrayList<>();
        for (Category cat : categories) {
            CategoryEntity ce = new CategoryEntity();
            ce.setId(cat.getCategory_id());
            ce.setTitle(cat.getCategory_name());
            ce.setParentId(cat.getParent_id());
            categoryEntities.add(ce);
        }
        IptvDataManager.getInstance().addVodCategories(categoryEntities);
    }

    /**
     * Errors and completion are ignored, so this request neither holds back nor triggers the
     * success report.
     */
    private void loadVodCategories(PortalAccount portalAccount) {
        repository.getVodCategories(portalAccount)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Category>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<Category> value) {
                saveCategories(value);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }


    /**
     * Builds the ApiClient configuration from the account before any repository call, then fetches
     * user info on a new thread.
     */
    public void loadAccount(final PortalAccount portalAccount) {
        view.showLoading();
        ApiClient.getInstance().init(new ServerConfig.Builder().setHost(portalAccount.getUrl()).setPort(portalAccount.getPort()).setUsername(portalAccount.getAccount()).setPassword(portalAccount.getPassword()).build());
        repository.getUserInfo(portalAccount)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UserInfoEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(UserInfoEntity value) {
                // A null value leads to no view call at all.
                if (value != null) {
                    Logger.debug(TAG, "harper : " + value.toString());
                    // An auth value of 0 is reported as an authentication failure and nothing else
                    // loads; any other value saves the user info and starts the four loads in
                    // parallel.
                    if (value.getUser_info().getAuth() == 0) {
                        view.onAuthFailed();
                    } else {
                        saveUserInfo(value, portalAccount);
                        loadVodCategories(portalAccount);
                        loadLiveCategories(portalAccount);
                        loadVodChannels(portalAccount);
                        loadSeriesInfo(portalAccount);
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                // Any error while fetching user info is also shown as an authentication failure.
                view.onAuthFailed();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void loadLiveCategories(PortalAccount portalAccount) {
        // Shows channel progress; the flag is set only on completion, so an error leaves it false
        // and calls onChannelLoadFailed instead.
        view.showChannelLoading();
        repository.getLiveCategories(portalAccount)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Category>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<Category> value) {
                saveCategories(value);
                Logger.debug(TAG, value.toString());
                Logger.debug(TAG, "harper : " + value.size());
            }

            @Override
            public void onError(Throwable e) {
                view.onChannelLoadFailed();
            }

            @Override
            public void onComplete() {
                isCategoryLoaded = true;
                notifyIfAllLoaded();
            }
        });
    }

    public void loadVodChannels(PortalAccount portalAccount) {
        repository.getVodChannels(portalAccount)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<VodChannelEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<VodChannelEntity> value) {
                // An empty or null list stores nothing but still counts as loaded once the stream
                // completes.
                if (value != null && value.size() > 0) {
                    Logger.debug(TAG, "harper : " + value.size());
                    saveVodChannels(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.debug(TAG, "harper : " + e.getMessage());
                view.onChannelLoadFailed();
            }

            @Override
            public void onComplete() {
                isVodLoaded = true;
                notifyIfAllLoaded();
            }
        });

    }


    public void loadSeriesInfo(PortalAccount portalAccount) {
        // The series list is read from the string emitted by getAuthToken and parsed by JsonParser
        // into VOD entries.
        repository.getAuthToken(portalAccount)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        Logger.debug(TAG, "harper : value : " + value);
                        if (!TextUtils.isEmpty(value)) {
                            IptvDataManager.getInstance().addVodList(JsonParser.getInstance().parseVodList(value));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors count as finished here, unlike the other tracked loads, so a
                        // missing series list never holds back the success report.
                        Logger.debug(TAG, "harper : " + e.getMessage());
                        isSeriesLoaded = true;
                        notifyIfAllLoaded();
                    }

                    @Override
                    public void onComplete() {
                        isSeriesLoaded = true;
                        notifyIfAllLoaded();
                    }
                });

    }
}
