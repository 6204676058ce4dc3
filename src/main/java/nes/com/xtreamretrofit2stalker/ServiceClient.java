/*
 * Routes the app's portal requests through one shared client. init2 stores a PortalConfig, builds
 * one Retrofit instance for its base URL and creates one of five API interfaces. The interface is
 * chosen by whether the config is enabled and, if not, by substrings of its URL. Most request
 * methods repeat that same choice to pick the interface and header set: bearer headers for the
 * enabled interface, token headers otherwise. They then deliver the RxJava result to
 * caller-supplied Consumers, mostly on the Android main thread. Token-dependent calls need login
 * to have run, and fetchProfile and activate chain it first. UrlHelper turns relative paths from
 * responses into absolute URLs on the current portal.
 */
package nes.com.xtreamretrofit2stalker;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nes.com.xtreamretrofit2stalker.api.CatchApi;
import nes.com.xtreamretrofit2stalker.api.OmniApi;
import nes.com.xtreamretrofit2stalker.api.PortalApi;
import nes.com.xtreamretrofit2stalker.api.PortalApi2;
import nes.com.xtreamretrofit2stalker.api.StalkerApi;
import nes.com.xtreamretrofit2stalker.api.StringConverterFactory;
import nes.com.xtreamretrofit2stalker.api.VodListConverterFactory;
import nes.com.xtreamretrofit2stalker.api.VodUrlConverterFactory;
import nes.com.xtreamretrofit2stalker.util.Logger;
import nes.com.xtreamretrofit2stalker.util.StalkerParams.StalkerRequests;
import nes.com.xtreamretrofit2stalker.bean.ActiveCodeInfoBean;
import nes.com.xtreamretrofit2stalker.bean.AllChannelListBean;
import nes.com.xtreamretrofit2stalker.bean.CatchUpLinkBean;
import nes.com.xtreamretrofit2stalker.bean.CategoryList;
import nes.com.xtreamretrofit2stalker.bean.EPGBean;
import nes.com.xtreamretrofit2stalker.bean.EPGWeekBean;
import nes.com.xtreamretrofit2stalker.bean.ExpiredDateBean;
import nes.com.xtreamretrofit2stalker.bean.FavoriteBean;
import nes.com.xtreamretrofit2stalker.bean.LiveLinkBean;
import nes.com.xtreamretrofit2stalker.bean.LoginTokenBean;
import nes.com.xtreamretrofit2stalker.bean.ProfileBean;
import nes.com.xtreamretrofit2stalker.bean.RadioBean;
import nes.com.xtreamretrofit2stalker.bean.VodListBean;
import nes.com.xtreamretrofit2stalker.bean.VodUrl;

import okhttp3.Cache;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceClient {

    private static final String TAG = ServiceClient.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile ServiceClient instance = null;
    /**
     * Set by every login response, including a null or incomplete one, and cleared by release.
     */
    private LoginTokenBean loginToken = null;
    private PortalConfig serverConfig;
    private boolean initialized = false;
    /**
     * After init2 only the field matching the config is assigned, so each request method must pick
     * the same interface init2 created or it dereferences null.
     */
    private PortalApi2 stalkerApi;
    private StalkerApi portalApi;
    private CatchApi magApi;
    private OmniApi smboxApi;
    private PortalApi volkaApi;

    private ServiceClient() {

    }

    /**
     * Lazy double-checked singleton. The constructor does nothing, so the instance is unusable for
     * requests until init2 has stored a config.
     */
    public static ServiceClient getInstance() {
        if (instance == null) {
            synchronized (ServiceClient.class) {
                if (instance == null) {
                    instance = new ServiceClient();
                }
            }
        }
        return instance;
    }

    /**
     * Application interceptors run in the order added: the header one, then the 503 retry loop,
     * then logging. Logging is set to NONE, so it records nothing. A disk cache of 10 * 1024 *
     * 1024 = 10,485,760 bytes is added only when a context with a cache dir is given. init2 passes
     * null, so its client has no cache.
     */
    private OkHttpClient buildClient(Context context, boolean useHeaderInterceptor, boolean useRetryInterceptor) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // retryOnConnectionFailure covers connection-level failures only; HTTP 503 answers are
        // handled separately by retryInterceptor. Only the connect timeout is changed, so read and
        // write timeouts keep OkHttp's defaults.
        builder.retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS);

        if (useHeaderInterceptor) {
            builder.addInterceptor(headerInterceptor);
        }

        if (useRetryInterceptor) {
            builder.addInterceptor(retryInterceptor);
        }

        HttpLoggingInterceptor logInter = new HttpLoggingInterceptor();
        logInter.setLevel(HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(logInter);

        if (context != null) {
            File cacheDirectory = context.getCacheDir();
            if (cacheDirectory != null) {
                File httpCacheDirectory = new File(cacheDirectory, "HttpResponseCache");
                int cacheSize = 10 * 1024 * 1024;
                Cache cache = new Cache(httpCacheDirectory, cacheSize);
                builder.cache(cache);
            }
        }
        return builder.build();
    }

    /**
     * Only login calls this guard. The other request methods read serverConfig directly, so all of
     * them require init2 to have run first.
     */
    private void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Staler must be init()");
        }
    }

    /**
     * Performs the portal handshake. Its success callback is the hook other methods use to run
     * requests that need the fresh token.
     */
    public void login(final Consumer<LoginTokenBean> onSuccess,
                      final Consumer<Throwable> onError) {

        checkInitialized();

        // The enabled flag wins over any URL check, and the URL substrings are tested in a fixed
        // order where the first match wins. This order must mirror init2, since only the interface
        // created there is non-null.
        Observable<LoginTokenBean> observable = serverConfig.isEnabled() ?
                stalkerApi.login(StalkerRequests.getDefaultHeaders(), StalkerRequests.getHandshakeParams())
                        .observeOn(io.reactivex.schedulers.Schedulers.io()) :

                serverConfig.buildUrl().contains("blomc.mag") ?
                        magApi.login(StalkerRequests.getDefaultHeaders(), StalkerRequests.getHandshakeParams())
                                .observeOn(io.reactivex.schedulers.Schedulers.io()) :

                        serverConfig.buildUrl().contains("billing.smbox.info") ?
                                smboxApi.login(StalkerRequests.getDefaultHeaders(), StalkerRequests.getHandshakeParams())
                                        .observeOn(io.reactivex.schedulers.Schedulers.io()) :

                                serverConfig.buildUrl().contains("mag.volka.tv") ?
                                        volkaApi.login(StalkerRequests.getDefaultHeaders(), StalkerRequests.getHandshakeParams())
                                                .observeOn(io.reactivex.schedulers.Schedulers.io()) :

                                        portalApi.login(StalkerRequests.getDefaultHeaders(), StalkerRequests.getHandshakeParams())
                                                .observeOn(io.reactivex.schedulers.Schedulers.io());


        // The token is stored before it is validated, so getLoginToken can return a bean whose js
        // is null. Both callbacks run on the io scheduler, not the main thread.
        observable.subscribe(new Consumer<LoginTokenBean>() {
            @Override
            public void accept(LoginTokenBean loginTokenBean) throws Exception {
                loginToken = loginTokenBean;
                Logger.logDebug(TAG, "token received");
                if (loginTokenBean != null && loginTokenBean.getJs() != null) {
                    if (onSuccess != null) {
                        onSuccess.accept(loginTokenBean);
                    }
                } else {
                    // Unlike onSuccess, onError is used without a null check, so callers must pass
                    // a non-null error consumer.
                    onError.accept(new IllegalStateException("null == loginTokenBean"));
                }
            }
        }, onError);
    }

    /**
     * Chains login, profile and category requests. onSuccess receives the profile and onCategories
     * the category list, and any failure along the chain reaches onError.
     */
    public void fetchProfile(final Consumer<ProfileBean> onSuccess,
                             final Consumer<CategoryList> onCategories,
                             final Consumer<Throwable> onError) {

        fetchProfileToken(new Consumer<ProfileBean>() {

                              @Override
                              public void accept(final ProfileBean profileBean) throws Exception {

                                  if (profileBean != null) {

                                      Logger.logInfo(TAG, "profileBean == " + profileBean.toString());
                                      // The profile is delivered on the io thread, because
                                      // fetchProfileToken observes on io, before the category
                                      // request is started.
                                      onSuccess.accept(profileBean);

                                      // Categories are skipped only when js is present with an
                                      // empty id. A profile whose js is null still goes on to
                                      // request categories.
                                      if (profileBean.getJs() != null) {
                                          if (TextUtils.isEmpty(profileBean.getJs().getId())) {
                                              return;
                                          }
                                      }

                                      // The enabled interface uses postGenreList with bearer
                                      // headers. The others use getVodCategories with token
                                      // headers, all with the same genre params.
                                      Observable<CategoryList> observable = serverConfig.isEnabled() ?
                                              stalkerApi.postGenreList(StalkerRequests.getBearerHeaders(), StalkerRequests.getGenresParams()) : serverConfig.buildUrl().contains("blomc.mag") ?
                                              magApi.getVodCategories(StalkerRequests.getTokenHeaders(), StalkerRequests.getGenresParams()) :
                                              serverConfig.buildUrl().contains("billing.smbox.info") ?
                                                      smboxApi.getVodCategories(StalkerRequests.getTokenHeaders(), StalkerRequests.getGenresParams()) :
                                                      serverConfig.buildUrl().contains("mag.volka.tv") ?
                                                              volkaApi.getVodCategories(StalkerRequests.getTokenHeaders(), StalkerRequests.getGenresParams())
                                                              : portalApi.getVodCategories(StalkerRequests.getTokenHeaders(), StalkerRequests.getGenresParams());

                                      // Categories arrive on the main thread while the profile
                                      // arrived on io, so the two callbacks of one fetch run on
                                      // different threads.
                                      observable
                                              .observeOn(AndroidSchedulers.mainThread())
                                              .subscribe(onCategories, onError);
                                  } else {
                                      Logger.logWarning(TAG, "null == response");
                                      onError.accept(new IllegalStateException("null == profileBean"));
                                  }
                              }
                          }
                , onError);
    }

    /**
     * chId, date and page are passed through unchanged to the chosen EPG endpoint. The result is
     * delivered on the main thread.
     */
    public void loadEpg(final Consumer<EPGBean> onSuccess,
                        final Consumer<Throwable> onError,
                        final String chId,
                        final String date,
                        final String page) {

        Logger.logInfo(TAG, "chId == " + chId + " date == " + date + " page == " + page);

        Observable<EPGBean> epgBeanj = serverConfig.isEnabled() ?
                stalkerApi.getEpgData(StalkerRequests.getBearerHeaders(), chId, date, page) : serverConfig.buildUrl().contains("blomc.mag") ?
                magApi.getEpgTable(StalkerRequests.getTokenHeaders(), chId, date, page) :
                serverConfig.buildUrl().contains("billing.smbox.info") ?
                        smboxApi.getEpgTable(StalkerRequests.getTokenHeaders(), chId, date, page) :
                        serverConfig.buildUrl().contains("mag.volka.tv") ?
                                volkaApi.getEpgTable(StalkerRequests.getTokenHeaders(), chId, date, page)
                                : portalApi.getEpgTable(StalkerRequests.getTokenHeaders(), chId, date, page);

        epgBeanj.observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);


    }

    public void loadVodList(final String cmd,
                            final Consumer<VodListBean> onSuccess,
                            final Consumer<Throwable> onError) {

        // On the enabled path an empty string goes in the second slot and cmd in the third of
        // getVodOrderedList. loadVodByGenre fills those same slots with a genre id and a page.
        Observable<VodListBean> vodListBeanj = serverConfig.isEnabled() ?
                stalkerApi.getVodOrderedList(StalkerRequests.getBearerHeaders(), "", cmd) : serverConfig.buildUrl().contains("blomc.mag") ?
                magApi.getVodList(StalkerRequests.getTokenHeaders(), cmd) :
                serverConfig.buildUrl().contains("billing.smbox.info") ?
                        smboxApi.getVodList(StalkerRequests.getTokenHeaders(), cmd) :
                        serverConfig.buildUrl().contains("mag.volka.tv") ?
                                volkaApi.getVodList(StalkerRequests.getTokenHeaders(), cmd) : portalApi.getVodList(StalkerRequests.getTokenHeaders(), cmd);

        vodListBeanj.observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    /**
     * Logs in first so the token headers carry a fresh token, then asks for activation info.
     * smboxApi is assigned only when the config is not enabled and its URL matched that
     * interface's host in init2.
     */
    public void activate(final String activationCode, final String deviceId,
                         final Consumer<ActiveCodeInfoBean> onSuccess,
                         final Consumer<Throwable> onError) {

        final Consumer<LoginTokenBean> toketh = new Consumer<LoginTokenBean>() {
            @Override
            public void accept(LoginTokenBean loginTokenBean) throws Exception {
                smboxApi.getActivationInfo(StalkerRequests.getTokenHeaders(), activationCode, deviceId).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(onSuccess, onError);
            }
        };

        login(toketh, onError);
    }

    public void loadVodListPage(final String cmd,
                                final String movie_id,
                                final String page,
                                final Consumer<VodListBean> onSuccess,
                                final Consumer<Throwable> onError) {

        // Uses stalkerApi alone, which init2 creates only for an enabled config.
        Observable<VodListBean> vodListBeanj =
                stalkerApi.getVodList(StalkerRequests.getBearerHeaders(), cmd, movie_id, page);

        vodListBeanj.observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    public void setFavorite(String fav_id, boolean set,
                            final Consumer<FavoriteBean> onSuccess,
                            final Consumer<Throwable> onError) {

        // The flag picks the action string: true sends "set_fav" and false sends "del_fav" for the
        // same fav_id.
        Observable<FavoriteBean> affStatusj = set ? stalkerApi.setFavoriteVod(StalkerRequests.getBearerHeaders(), "set_fav", fav_id)
                : stalkerApi.setFavoriteVod(StalkerRequests.getBearerHeaders(), "del_fav", fav_id);

        affStatusj.observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    /**
     * Marks the client initialized, then builds the API for the given config. A second call
     * replaces the config and creates the interface for it, while API fields set by an earlier
     * call keep their values unless release ran in between.
     */
    public void init2(final PortalConfig portalConfig) {

        initialized = true;

        serverConfig = portalConfig;
        String baseUrl = portalConfig.buildUrl();
        Logger.logInfo(TAG, "server base address 1 " + baseUrl);

        // For that host, a base ending in ":80/c/" becomes "/c/". replaceAll removes every ":80"
        // it finds. The routing checks below call buildUrl() again, so they test the unstripped
        // URL.
        if (baseUrl.contains("mag.volka.tv") && baseUrl.contains(":80")) {
            baseUrl = baseUrl.replaceAll(":80", "");
        }
        Logger.logInfo(TAG, "server base address 2 " + baseUrl);

        // Retrofit asks converter factories in the order added and uses the first that returns a
        // converter. The custom ones therefore go before Gson, which accepts any type. The call
        // adapter makes each returned Observable subscribe on the io scheduler.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(buildClient(null, false, true))
                .addConverterFactory(VodUrlConverterFactory.create())
                .addConverterFactory(VodListConverterFactory.create())
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.io()))
                .build();


        // Exactly one API field is assigned per call, using the same enabled-then-host order as
        // the request methods.
        if (portalConfig.isEnabled()) {
            stalkerApi = retrofit.create(PortalApi2.class);
        } else {
            if (portalConfig.buildUrl().contains("blomc.mag")) {
                magApi = retrofit.create(CatchApi.class);
            } else if (portalConfig.buildUrl().contains("billing.smbox.info")) {
                smboxApi = retrofit.create(OmniApi.class);
            } else if (portalConfig.buildUrl().contains("mag.volka.tv")) {
                volkaApi = retrofit.create(PortalApi.class);
            } else {
                portalApi = retrofit.create(StalkerApi.class);
            }
        }
    }

    /**
     * Null before the first login response and after release.
     */
    public LoginTokenBean getLoginToken() {
        return loginToken;
    }

    /**
     * Logs in, then requests the profile with the matching header set. Both the login result and
     * the profile are handled on the io thread.
     */
    public void fetchProfileToken(final Consumer<ProfileBean> onSuccess, final Consumer<Throwable> onError) {

        final Consumer<LoginTokenBean> toketh = new Consumer<LoginTokenBean>() {
            @Override
            public void accept(LoginTokenBean loginTokenBean) throws Exception {

                if (serverConfig.isEnabled()) {
                    Logger.logDebug(TAG, "loginToken received");
                }

                Observable<ProfileBean> observable = serverConfig.isEnabled() ?
                        stalkerApi.getProfile(StalkerRequests.getBearerHeaders(), StalkerRequests.getProfileParams())
                        : serverConfig.buildUrl().contains("blomc.mag") ?
                        magApi.getProfile(StalkerRequests.getTokenHeaders(), StalkerRequests.getProfileParams())
                        : serverConfig.buildUrl().contains("billing.smbox.info") ?
                        smboxApi.getProfile(StalkerRequests.getTokenHeaders(), StalkerRequests.getProfileParams())
                        : serverConfig.buildUrl().contains("mag.volka.tv") ?
                        volkaApi.getProfile(StalkerRequests.getTokenHeaders(), StalkerRequests.getProfileParams())
                        :
                        portalApi.getProfile(StalkerRequests.getTokenHeaders(), StalkerRequests.getProfileParams());

                observable
                        .observeOn(io.reactivex.schedulers.Schedulers.io())
                        .subscribe(onSuccess, onError);
            }
        };

        // Every profile fetch therefore starts with a fresh handshake, which replaces loginToken.
        login(toketh, onError);
    }

    /**
     * Uses stalkerApi alone, so it needs an enabled config. genre and page go straight to the
     * request.
     */
    public void loadChannelList(final String genre, final String page,
                                final Consumer<AllChannelListBean> onSuccess,
                                final Consumer<Throwable> onError) {

        Observable<AllChannelListBean> channelsj = stalkerApi.getChannelList(StalkerRequests.getBearerHeaders(), genre, page);

        channelsj.observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    /**
     * Builds create-link params from cmd and sends them to the interface chosen by the usual
     * enabled-then-host order.
     */
    protected void fetchVodUrl(final String cmd, final Consumer<VodUrl> onSuccess, final Consumer<Throwable> onError) {

        Observable<VodUrl> vodUrlj = serverConfig.isEnabled() ?
                stalkerApi.postVodLink(StalkerRequests.getBearerHeaders(), StalkerRequests.getCreateLinkParams(cmd)) :
                serverConfig.buildUrl().contains("blomc.mag") ?
                        magApi.getVodUrl(StalkerRequests.getTokenHeaders(), StalkerRequests.getCreateLinkParams(cmd)) :
                        serverConfig.buildUrl().contains("billing.smbox.info") ?
                                smboxApi.getVodUrl(StalkerRequests.getTokenHeaders(), StalkerRequests.getCreateLinkParams(cmd)) :
                                serverConfig.buildUrl().contains("mag.volka.tv") ?
                                        volkaApi.getVodUrl(StalkerRequests.getTokenHeaders(), StalkerRequests.getCreateLinkParams(cmd)) : portalApi.getVodUrl(StalkerRequests.getTokenHeaders(), StalkerRequests.getCreateLinkParams(cmd));

        vodUrlj.observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    /**
     * Uses stalkerApi alone, so it needs an enabled config.
     */
    public void loadVodByGenre(final String genre_id, final String page, final Consumer<VodListBean> onSuccess, final Consumer<Throwable> onError) {

        Observable<VodListBean> vodByGenrej = stalkerApi.getVodOrderedList(StalkerRequests.getBearerHeaders(), genre_id, page);

        vodByGenrej.observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    /**
     * Returns the client to the uninitialized state, so login throws until init2 runs again.
     * smboxApi and volkaApi keep their values here.
     */
    public void release() {
        initialized = false;
        serverConfig = null;
        loginToken = null;
        stalkerApi = null;
        portalApi = null;
        magApi = null;
    }

    /**
     * Adds a fixed extra header to every request. It is attached only when buildClient is called
     * with useHeaderInterceptor true.
     */
    Interceptor headerInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Headers headers = request.headers().newBuilder()
                    .add("Authorization demo", "something important")
                    .build();
            Request request1 = request.newBuilder().headers(headers).build();
            return chain.proceed(request1);
        }
    };

    /**
     * The loop sleeps 500, 1000, 1500, 2000, 2500 and 3000 ms before retries one to six. That is
     * at most 10.5 s of sleep and 7 requests in total. The last response is returned whatever its
     * code.
     */
    Interceptor retryInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            Response response = chain.proceed(request);

            Logger.logDebugFromCaller("---------------------------intercept = " + response.code());
            int tryCount = 0;

            // retry up to 6 times with a growing delay while the server answers 503
            while (503 == response.code() && tryCount < 6) {


                Log.d("intercept", "Request is not successful HTTP_UNAVAILABLE - " + tryCount);

                tryCount++;
                try {
                    long delayMillis = (tryCount * 500);
                    // The sleep blocks the thread running the call, an io scheduler thread here.
                    // An interrupt is caught and the loop carries on.
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // retry the request
                response.close();
                response = chain.proceed(request);

            }
            // pass the last response on
            return response;
        }
    };

    /**
     * Requests a playable live URL only for configs that are not enabled. With an enabled config
     * the method returns without calling either callback.
     */
    public void loadLiveLink(String cmd, final Consumer<LiveLinkBean> onSuccess, final Consumer<Throwable> onError) {

        if (!serverConfig.isEnabled()) {
            Observable<LiveLinkBean> liveLinkBeanj;

            // getInstance() is this same singleton, so this is serverConfig's URL.
            String serverLiveLinkAddress = getInstance().getServerConfig().buildUrl();
            Logger.logInfo(TAG, "serverAddress : " + serverLiveLinkAddress);

            // This substring is tested first and uses createLiveLinkUrl rather than
            // createLiveLink. A URL matching several substrings takes the earliest branch.
            if (serverLiveLinkAddress.contains("realtv")) {
                Logger.logInfo(TAG, "play realLive TV !!!");
                liveLinkBeanj = portalApi.createLiveLinkUrl(StalkerRequests.getTokenHeaders(), "ffrt " + cmd);
            }
            else if (serverConfig.buildUrl().contains("blomc.mag")) {
                liveLinkBeanj = magApi.createLiveLink(StalkerRequests.getTokenHeaders(), "ffrt " + cmd);
            }
            else if (serverConfig.buildUrl().contains("billing.smbox.info")) {
                liveLinkBeanj = smboxApi.createLiveLink(StalkerRequests.getTokenHeaders(), "ffrt " + cmd);
            }
            else if (serverConfig.buildUrl().contains("mag.volka.tv")) {
                liveLinkBeanj = volkaApi.createLiveLink(StalkerRequests.getTokenHeaders(), "ffrt " + cmd);
            }
            else if (serverLiveLinkAddress.contains("y666.me")) {
                // Only this host gets the "ffmpeg " prefix, so cmd "x" is sent as "ffmpeg x".
                // Every other branch sends "ffrt x".
                liveLinkBeanj = portalApi.createLiveLink(StalkerRequests.getTokenHeaders(), "ffmpeg " + cmd);
            }
            else {
                liveLinkBeanj = portalApi.createLiveLink(StalkerRequests.getTokenHeaders(), "ffrt " + cmd);
            }

            liveLinkBeanj.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onSuccess, onError);

        }
    }

    /**
     * Fetches the full channel list with the all-channels params through the usual interface
     * choice, delivering on the main thread.
     */
    public void loadAllChannels(final Consumer<AllChannelListBean> onSuccess, final Consumer<Throwable> onError) {
        Observable<AllChannelListBean> all_channelsj = serverConfig.isEnabled() ?
                stalkerApi.postChannelList(StalkerRequests.getBearerHeaders(), StalkerRequests.getAllChannelsParams()) :
                serverConfig.buildUrl().contains("blomc.mag") ?
                        magApi.getAllChannels(StalkerRequests.getTokenHeaders(), StalkerRequests.getAllChannelsParams()) :
                        serverConfig.buildUrl().contains("billing.smbox.info") ?
                                smboxApi.getAllChannels(StalkerRequests.getTokenHeaders(), StalkerRequests.getAllChannelsParams()) :
                                serverConfig.buildUrl().contains("mag.volka.tv") ?
                                        volkaApi.getAllChannels(StalkerRequests.getTokenHeaders(), StalkerRequests.getAllChannelsParams()) :
                                        portalApi.getAllChannels(StalkerRequests.getTokenHeaders(), StalkerRequests.getAllChannelsParams());

        all_channelsj.observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    /**
     * The enabled interface is asked for series categories, the others for getCategories, all with
     * the same params.
     */
    public void loadCategories(final Consumer<CategoryList> onSuccess, final Consumer<Throwable> onError) {
        Observable<CategoryList> categoriesj = serverConfig.isEnabled() ?
                stalkerApi.postSeriesCategories(StalkerRequests.getBearerHeaders(), StalkerRequests.getCategoriesParams()) :
                serverConfig.buildUrl().contains("blomc.mag") ?
                        magApi.getCategories(StalkerRequests.getTokenHeaders(), StalkerRequests.getCategoriesParams()) :
                        serverConfig.buildUrl().contains("billing.smbox.info") ?
                                smboxApi.getCategories(StalkerRequests.getTokenHeaders(), StalkerRequests.getCategoriesParams()) :
                                serverConfig.buildUrl().contains("mag.volka.tv") ?
                                        volkaApi.getCategories(StalkerRequests.getTokenHeaders(), StalkerRequests.getCategoriesParams()) :
                                        portalApi.getCategories(StalkerRequests.getTokenHeaders(), StalkerRequests.getCategoriesParams());

        categoriesj.observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    /**
     * Static helpers that read the singleton's current config. When a URL cannot be resolved they
     * return it unchanged.
     */
    public static final class UrlHelper {

        /**
         * find() needs a scheme, then a colon followed by one to four digits later in the string.
         * With no end anchor, a longer port still matches on its first four digits.
         */
        private static final Pattern PORT_PATTERN = Pattern.compile("((http|https)://)(.*):\\d{1,4}");

        // Turns a relative path into a full URL on the current portal
        public static String resolveUrl(String url) {
            // Absolute URLs are detected case-insensitively anywhere in the string. Null or empty
            // input and an uninitialized client return the input as is.
            if (!getInstance().isInitialized()
                    || getInstance().getServerConfig() == null
                    || TextUtils.isEmpty(url)
                    || url.toLowerCase().contains("http://")
                    || url.toLowerCase().contains("https://")) {
                return url;
            }
            // One leading slash is dropped so joining with the slash-terminated base below does
            // not double it.
            if (url.startsWith("/")) {
                url = url.substring(1);
            }

            String serverAddress = getInstance().getServerConfig().buildUrl();
            boolean isEnabled = getInstance().getServerConfig().isEnabled();

            Logger.logDebug(TAG, "serverAddress == " + serverAddress);

            // For this host the url is appended to the full base address with no further trimming.
            if (serverAddress.contains("realtv")) {
                return serverAddress + url;
            }

            // Only for configs that are not enabled, every "stb" occurrence anywhere in the
            // address is removed, including any inside the host name.
            if (!isEnabled && serverAddress.contains("stb")) {
                serverAddress = serverAddress.replaceAll("stb", "");
            }

            // Everything from the last colon on is cut. For a base with host h, port 8080 and path
            // /c/, the result is just the scheme and h, then a slash is added, so url lands at the
            // host root.
            if (hasPort(serverAddress)) serverAddress = serverAddress.substring(0, serverAddress.lastIndexOf(":"));

            if (!serverAddress.endsWith("/")) {
                serverAddress = serverAddress + "/";
            }

            // replace removes every "stalker_portal" in url but leaves the slash that followed it.
            if (serverAddress.contains("stalker_portal") && url.contains("stalker_portal")) {
                url = url.replace("stalker_portal", "");
            }

            return serverAddress + url;
        }

        /**
         * Returns false for null or empty input, otherwise whether PORT_PATTERN occurs anywhere in
         * the address.
         */
        public static boolean hasPort(String serverAddress) {
            if (TextUtils.isEmpty(serverAddress)) {
                return false;
            }

            Matcher matcher = PORT_PATTERN.matcher(serverAddress);

            if (matcher.find()) {
                Logger.logInfo(TAG, "Contains port == " + serverAddress);
                return true;
            } else {
                Logger.logInfo(TAG, "Not contains port == " + serverAddress);
            }

            return false;
        }

        // Builds a channel logo URL for portals that serve logos from a known path
        public static String resolveLogoUrl(String url) {

            // Same guards as resolveUrl, so only relative, non-empty paths on an initialized
            // client get a logo base.
            if (!getInstance().isInitialized()
                    || getInstance().getServerConfig() == null
                    || TextUtils.isEmpty(url)
                    || url.toLowerCase().contains("http://")
                    || url.toLowerCase().contains("https://")) {
                return url;
            }

            if (TextUtils.isEmpty(url)) {
                return "";
            }


            String serverAddress = getInstance().getServerConfig().buildUrl();
            getInstance().getServerConfig().isEnabled();

            // Every "stb" in the base is replaced by the logo path, then the string is cut at its
            // last colon and given a trailing slash.
            if (serverAddress.contains("billing.smbox.info")) {

                Logger.logDebug(TAG, "serverAddress == " + serverAddress);

                String newServAddr = serverAddress.replaceAll("stb", "misc/logos/120");
                serverAddress = newServAddr.substring(0, newServAddr.lastIndexOf(":"));

                if (!serverAddress.endsWith("/")) {
                    serverAddress = serverAddress + "/";
                }

                return serverAddress + url;

            } else if (serverAddress.contains("portal.suptv.me")) {

                Logger.logDebug(TAG, "serverAddress == " + serverAddress);

                // For a base of scheme, host h, port 80 and path /stb/, the cut keeps scheme and
                // h. No "stb" remains, so "/stalker_portal" is added, then "/" and
                // "misc/logos/120/", and url follows.
                String newServAddr = serverAddress.substring(0, serverAddress.lastIndexOf(":"));

                if (newServAddr.contains("stb")) {
                    newServAddr = newServAddr.replace("stb", "");
                }

                if (!newServAddr.contains("stalker_portal")) {
                    newServAddr = newServAddr + "/stalker_portal";
                }

                if (!newServAddr.endsWith("/")) {
                    newServAddr = newServAddr + "/";
                }

                newServAddr = newServAddr + "misc/logos/120/";

                return newServAddr + url;

            } else if (serverAddress.contains("mag.volka.tv")) {

                // For this host the portal address is ignored and a fixed external logo base is
                // used.
                return "http://logo.ddnb.tn/logomag2/" + url;

            }
            // Relative logo paths from any other host are returned unchanged.
            return url;
        }
    }

    /**
     * True from init2 until release.
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * A null or empty catId takes the create-link path built from cmd alone. Any other value asks
     * the server to build the link from catId and cmd.
     */
    public void fetchVodUrlForCategory(String catId, final String cmd, final Consumer<VodUrl> onSuccess, final Consumer<Throwable> onError) {

        if (TextUtils.isEmpty(catId)) {
            fetchVodUrl(cmd, onSuccess, onError);

        } else {
            fetchVodUrlFromServer(catId, cmd, onSuccess, onError);
        }
    }

    /**
     * Returns silently when there is no config. cmd "123" is sent as "auto /media/123.mpg".
     */
    public void loadCatchUpLink(String cmd, final Consumer<CatchUpLinkBean> onSuccess, final Consumer<Throwable> onError) {
        if (serverConfig == null) {
            return;
        }

        cmd = "auto /media/" + cmd + ".mpg";

        // Only two branches here: stalkerApi when enabled, portalApi otherwise.
        Observable<CatchUpLinkBean> stringj = serverConfig.isEnabled() ?
                stalkerApi.createCatchUpLink(StalkerRequests.getBearerHeaders(), cmd) : portalApi.getCatchUpLink(StalkerRequests.getTokenHeaders(), cmd);


        stringj.observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    /**
     * Null before init2 and after release.
     */
    public PortalConfig getServerConfig() {
        return serverConfig;
    }

    /**
     * Bearer headers go to the enabled interface and the three host-specific ones, token headers
     * only to the fallback portalApi.
     */
    protected void fetchVodUrlFromServer(String catId, final String cmd, final Consumer<VodUrl> onSuccess, final Consumer<Throwable> onError) {

        Observable<VodUrl> vodUrlj = serverConfig.isEnabled() ?
                stalkerApi.createVodLink(StalkerRequests.getBearerHeaders(), catId, cmd) :
                serverConfig.buildUrl().contains("blomc.mag") ?
                        magApi.createVodLink(StalkerRequests.getBearerHeaders(), catId, cmd) :
                        serverConfig.buildUrl().contains("billing.smbox.info") ?
                                smboxApi.createVodLink(StalkerRequests.getBearerHeaders(), catId, cmd) :
                                serverConfig.buildUrl().contains("mag.volka.tv") ?
                                        volkaApi.createVodLink(StalkerRequests.getBearerHeaders(), catId, cmd) :
                                        portalApi.createVodLink(StalkerRequests.getTokenHeaders(), catId, cmd);

        vodUrlj.observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    /**
     * fav_ids goes to the set-favorite endpoint: setFavoriteChannel when enabled, setFavorite
     * otherwise.
     */
    public void loadFavorites(String fav_ids, final Consumer<FavoriteBean> onSuccess, final Consumer<Throwable> onError) {

        Observable<FavoriteBean> faveListBeanj = serverConfig.isEnabled() ?
                stalkerApi.setFavoriteChannel(StalkerRequests.getBearerHeaders(), fav_ids) : serverConfig.buildUrl().contains("blomc.mag") ?
                magApi.setFavorite(StalkerRequests.getTokenHeaders(), fav_ids) :
                serverConfig.buildUrl().contains("billing.smbox.info") ?
                        smboxApi.setFavorite(StalkerRequests.getTokenHeaders(), fav_ids) :
                        serverConfig.buildUrl().contains("mag.volka.tv") ?
                                volkaApi.setFavorite(StalkerRequests.getTokenHeaders(), fav_ids) : portalApi.setFavorite(StalkerRequests.getTokenHeaders(), fav_ids);

        faveListBeanj.observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }


    /**
     * Requests the EPG week listing with headers only, delivering on the main thread.
     */
    public void loadEpgWeek(final Consumer<EPGWeekBean> onSuccess,
                            final Consumer<Throwable> onError) {

        Observable<EPGWeekBean> epgWeekBeanj = serverConfig.isEnabled() ?
                stalkerApi.getEpgWeek(StalkerRequests.getBearerHeaders()) : serverConfig.buildUrl().contains("blomc.mag") ?
                magApi.getEpgWeek(StalkerRequests.getTokenHeaders()) :
                serverConfig.buildUrl().contains("billing.smbox.info") ?
                        smboxApi.getEpgWeek(StalkerRequests.getTokenHeaders()) :
                        serverConfig.buildUrl().contains("mag.volka.tv") ?
                                volkaApi.getEpgWeek(StalkerRequests.getTokenHeaders()) : portalApi.getEpgWeek(StalkerRequests.getTokenHeaders());

        epgWeekBeanj.observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    /**
     * On the enabled path ids go to setFavoriteRadio. The other interfaces use the same
     * setFavorite call as loadFavorites.
     */
    public void loadFavoriteChannels(String ids, final Consumer<FavoriteBean> onSuccess, final Consumer<Throwable> onError) {

        Observable<FavoriteBean> channel_faveListBeanj = serverConfig.isEnabled() ?
                stalkerApi.setFavoriteRadio(StalkerRequests.getBearerHeaders(), ids) : serverConfig.buildUrl().contains("blomc.mag") ?
                magApi.setFavorite(StalkerRequests.getTokenHeaders(), ids) :
                serverConfig.buildUrl().contains("billing.smbox.info") ?
                        smboxApi.setFavorite(StalkerRequests.getTokenHeaders(), ids) :
                        serverConfig.buildUrl().contains("mag.volka.tv") ?
                                volkaApi.setFavorite(StalkerRequests.getTokenHeaders(), ids) : portalApi.setFavorite(StalkerRequests.getTokenHeaders(), ids);

        channel_faveListBeanj.observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    /**
     * Runs only for an enabled config. Otherwise neither callback is called.
     */
    public void loadFavoriteCategories(final Consumer<CategoryList> onSuccess, final Consumer<Throwable> onError) {
        if (serverConfig.isEnabled()) {
            stalkerApi.getSeriesCategories(StalkerRequests.getBearerHeaders()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onSuccess, onError);
        }
    }

    /**
     * This chain tests the enabled flag and two host substrings, then falls back to portalApi for
     * every other URL.
     */
    public void loadRadio(String id, final Consumer<RadioBean> onSuccess, final Consumer<Throwable> onError) {
        Logger.logInfo(TAG, "getRadio");

        Observable<RadioBean> radioBeanj = serverConfig.isEnabled() ?
                stalkerApi.getRadioList(StalkerRequests.getBearerHeaders(), id) :
                serverConfig.buildUrl().contains("billing.smbox.info") ?
                        smboxApi.getRadioList(StalkerRequests.getTokenHeaders(), id) :
                        serverConfig.buildUrl().contains("mag.volka.tv") ?
                                volkaApi.getRadioList(StalkerRequests.getTokenHeaders(), id) : portalApi.getRadioList(StalkerRequests.getTokenHeaders(), id);


        radioBeanj.observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);


    }

    public void loadExpiredDate(final Consumer<ExpiredDateBean> onSuccess, final Consumer<Throwable> onError) {

        Observable<ExpiredDateBean> expiredDateBeanj = serverConfig.isEnabled() ?
                stalkerApi.getAccountInfo(StalkerRequests.getBearerHeaders()) :
                serverConfig.buildUrl().contains("blomc.mag") ?
                        magApi.getAccountInfo(StalkerRequests.getTokenHeaders()) :
                        serverConfig.buildUrl().contains("billing.smbox.info") ?
                                smboxApi.getAccountInfo(StalkerRequests.getTokenHeaders()) :
                                serverConfig.buildUrl().contains("mag.volka.tv") ?
                                        volkaApi.getAccountInfo(StalkerRequests.getTokenHeaders()) : portalApi.getAccountInfo(StalkerRequests.getTokenHeaders());

        // delay holds each result for 500 ms on RxJava's computation scheduler before it is moved
        // to the main thread. Errors are not delayed.
        expiredDateBeanj.delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }
}
