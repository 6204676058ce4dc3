/*
 * Holds one process-wide client for two HTTPS backends, a live IPTV host and a VOD host, and sends
 * its stored account, hash and serial number as query parameters on every call. init must succeed
 * first: it stores the credentials, builds an SSL context from the platform's default trust
 * manager, and creates one OkHttp client and Retrofit instance per host. Each request runs on the
 * IO scheduler the call adapter was built with, and its result or error is delivered on the
 * Android main thread. Until init succeeds, login and loginVod report an IllegalStateException
 * through onError, while the fetch methods run neither callback.
 */
package com.mivavel.mitv;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mivavel.mitv.api.ApiService;
import com.mivavel.mitv.api.StringConverterFactory;
import com.mivavel.mitv.api.VodApiService;
import com.mivavel.mitv.util.LogUtils;
import com.mivavel.mitv.bean.IPTVChannelBean;
import com.mivavel.mitv.bean.LoginBean;
import com.mivavel.mitv.bean.PackageBean;
import com.mivavel.mitv.bean.VodBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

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

public class NetworkManager {

    private static final String TAG = NetworkManager.class.getSimpleName();
    /**
     * Created lazily by getInstance and shared by all callers, so one init call sets the
     * credentials for every user of the manager.
     */
    private static NetworkManager instance;
    /**
     * Set only at the end of a successful init, after both API services exist; every request
     * method checks it first.
     */
    private boolean initialized = false;
    private ApiService apiService;
    private VodApiService vodApiService;
    private String serialNumber = "";
    private String account = "";
    private String hash = "";
    private SSLContext sslContext;
    /**
     * Stored and returned as given; no request in this class sends it.
     */
    private String token;

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating an instance.
     */
    public static NetworkManager getInstance() {
        if (null == instance) {
            synchronized (NetworkManager.class) {
                if (null == instance) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Appends a fixed User-Agent value to each outgoing request; Headers.Builder.add appends
     * rather than replaces, so a User-Agent already on the request is kept alongside it.
     */
    Interceptor userAgentInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            Headers headers = original.headers()
                    .newBuilder()
                    .add("User-Agent", "MITV 1.1")
                    .build();
            return chain.proceed(original.newBuilder().headers(headers).build());
        }
    };
    /**
     * Repeats a request that answers 503 up to six more times, waiting tryCount × 500 ms before
     * each attempt: 500, 1000, …, 3000 ms, at most 10.5 s of sleep in total. Any other status, or
     * a 503 after the sixth retry, is returned to the caller unchanged.
     */
    Interceptor retryInterceptor = new Interceptor() {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            okhttp3.Response response = chain.proceed(request);
            LogUtils.logDebug("---------------------------intercept = "+response.code());
            int tryCount = 0;
            while (503 == response.code() && tryCount < 6) {
                Log.d("intercept", "Request is not successful HTTP_UNAVAILABLE - " + tryCount);
                tryCount++;

                // retry the request
                long delay = tryCount * 500;
                try {
                    // An interrupt during the wait is only printed; the retry still goes ahead.
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The previous response is closed before proceeding again so that its body and
                // connection are released; only the last response reaches the caller.
                response.close();
                response = chain.proceed(request);
            }

            return response;
        }
    };

    /**
     * addInterceptor adds the User-Agent interceptor and addCache adds the retry interceptor; the
     * 10 MiB disk cache is added only when context is non-null, and init passes null. The socket
     * factory is read from sslContext, so initSsl must run first.
     */
    private OkHttpClient createHttpClient(Context context, boolean addInterceptor, boolean addCache) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .sslSocketFactory(sslContext.getSocketFactory(), createTrustManager());
        // retryOnConnectionFailure covers connection-level failures, separately from the 503 loop
        // in retryInterceptor.
        builder.retryOnConnectionFailure(true)
                .connectTimeout(15L, TimeUnit.SECONDS);


        // Add interceptor
        if (addInterceptor) {
            builder.addInterceptor(userAgentInterceptor);
        }

        // Add retry Interceptor
        if (addCache) {
            // Application interceptors run in the order added, so the retry loop receives the
            // request that already carries the User-Agent header and reuses it on each attempt.
            builder.addInterceptor(retryInterceptor);
        }
        // Added after the other interceptors, so it runs innermost. Its level is NONE, so requests
        // and responses, whose query parameters carry the credentials, are not written to the log.
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(logInterceptor);

        // Add Cache
        if (context != null) {
            File cacheDir = context.getCacheDir();
            if (cacheDir != null) {
                File httpCacheDirectory = new File(cacheDir, "HttpResponseCache");
                int cacheSize = 10 * 1024 * 1024; // 10 MiB
                Cache cache = new Cache(httpCacheDirectory, cacheSize);
                builder.cache(cache);
            }
        }

        return builder.build();
    }

    /**
     * Loads the platform's default trust store (a null KeyStore) and returns its first
     * X509TrustManager; a security error or the lack of such a manager becomes an
     * IllegalStateException. Used both for the SSL context and for sslSocketFactory, which takes
     * the matching trust manager.
     */
    public X509TrustManager createTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no X509TrustManager");
    }

    /**
     * A failure is only logged, so sslContext keeps its previous value, which is null before the
     * first successful call.
     */
    private void initSsl() {
        try {
            TrustManager[] trustManagers = {createTrustManager()};
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
        } catch (Exception e) {
            LogUtils.logError("ssl出现异常");
        }
    }


    /**
     * Sends the stored credentials to the live host's login endpoint.
     */
    public void login(Consumer<LoginBean> onSuccess, Consumer<Throwable> onError) {
        if (isInitialized()) {
            apiService.login(account, hash, serialNumber)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onSuccess, onError);
        } else {
            try {
                // Consumer.accept is declared to throw Exception, hence the try; an exception
                // thrown by onError itself is only printed.
                onError.accept(new IllegalStateException("no init"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Fetches the live channels of one category; when not initialized, neither callback runs.
     */
    public void fetchChannels(String categoryId, Consumer<IPTVChannelBean> onSuccess, Consumer<Throwable> onError) {
        if (isInitialized()) {
            apiService.getChannels(account, hash, serialNumber, categoryId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onSuccess, onError);
        }
    }

    /**
     * If any of the three values is null or empty, returns and leaves every field and the
     * initialized flag unchanged. Otherwise overwrites the credentials and rebuilds both services,
     * so a second call switches accounts.
     */
    public void init(String ac, String hsh, String sn) {
        if (TextUtils.isEmpty(ac) || TextUtils.isEmpty(hsh) || TextUtils.isEmpty(sn)) {
            LogUtils.logWarn(TAG, "TextUtils.isEmpty(ac) || TextUtils.isEmpty(hsh) || TextUtils.isEmpty(sn)");
            return;
        }
        // Must run before createHttpClient, which takes its socket factory from sslContext.
        initSsl();
        account = ac;
        hash = hsh;
        serialNumber = sn;
        // Retrofit asks converter factories in the order added, so methods returning String get
        // the raw body and every other type falls through to Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://iptv.provider.example/")
                .client(createHttpClient(null, true, true))
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();

        // A second client and Retrofit instance for the VOD host, built the same way.
        Retrofit vod = new Retrofit.Builder()
                .baseUrl("https://vod.provider.example/")
                .client(createHttpClient(null, true, true))
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
        apiService = retrofit.create(ApiService.class);
        vodApiService = vod.create(VodApiService.class);
        // Set last so that isInitialized becomes true only once both services are assigned.
        initialized = true;
    }

    public String getAccount() {
        return account;
    }

    /**
     * Same as login, but against the VOD host.
     */
    public void loginVod(Consumer<LoginBean> onSuccess, Consumer<Throwable> onError) {
        if (isInitialized()) {
            vodApiService.vodLogin(account, hash, serialNumber)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onSuccess, onError);
        } else {
            try {
                onError.accept(new IllegalStateException("no init"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * VOD counterpart of fetchChannels; it also runs no callback when not initialized.
     */
    public void fetchVodChannels(String categoryId, Consumer<VodBean> onSuccess, Consumer<Throwable> onError) {
        if (isInitialized()) {
            vodApiService.getVodChannels(account, hash, serialNumber, categoryId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onSuccess, onError);
        }
    }

    public String getSerialNumber() {
        return serialNumber;
    }


    /**
     * Fetches the live host's category packages; it runs no callback when not initialized.
     */
    public void fetchPackages(Consumer<PackageBean> consumer, Consumer<Throwable> error) {

        if (isInitialized()) {
            apiService.getPackages(account, hash, serialNumber)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer, error);
        }
    }

    public String getToken() {
        return token;
    }

    public void fetchVodPackages(Consumer<PackageBean> consumer, Consumer<Throwable> error) {

        if (isInitialized()) {
            vodApiService.getVodPackages(account, hash, serialNumber)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer, error);
        }
    }


    public boolean isInitialized() {
        return initialized;
    }
}
