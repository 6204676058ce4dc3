/*
 * Fetches playlist and programme-guide text over HTTP through one shared instance built on
 * Retrofit, OkHttp and RxJava 2. setUrls must run first: it builds the client and ApiService from
 * an HttpRequest and keeps that request. loadPlaylist and loadXml then pass that request's URLs to
 * ApiService.fetch. Bodies arrive as raw strings and go to the caller's success or error consumer.
 */
package nes.com.epg;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;

import nes.com.epg.api.ApiService;
import nes.com.epg.api.StringConverterFactory;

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

public class HttpClient {

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private volatile static HttpClient instance;

    private ApiService service;
    private HttpRequest urls;

    private boolean initialized = false;

    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * Copies the request with one extra header added to its existing ones; setUrls builds its
     * client without this interceptor.
     */
    Interceptor authInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            Headers headers = originalRequest.headers().newBuilder().add("Authorization demo", "something important").build();
            return chain.proceed(originalRequest.newBuilder().headers(headers).build());
        }
    };

    /**
     * Repeats a request while the server answers 503, at most six times after the first try,
     * sleeping 300, 600, ... 1800 ms in turn, so up to 6.3 s of waiting; a seventh 503 or any
     * other status is returned as is. Each 503 response is closed before the next attempt so its
     * connection is released.
     */
    Interceptor retryInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = null;
            try {
                response = chain.proceed(request);
                int tryCount = 0;
                while(503 == response.code() && tryCount < 6) {
                    Log.d("intercept", "Request is not successful HTTP_UNAVAILABLE - " + tryCount);
                    tryCount++;
                    try {
                        Thread.sleep(tryCount * 300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    response.close();
                    response = chain.proceed(request);
                }
                return response;

            } catch (ConnectException e) {
                e.printStackTrace();
                throw e;
            }
        }
    };

    private OkHttpClient createClient(Context context, boolean isAuthorization, boolean isRetry) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (isAuthorization) {
            builder.addInterceptor(authInterceptor);
        }
        if (isRetry) {
            builder.addInterceptor(retryInterceptor);
        }
        // Added last, so every retried attempt passes through it. Its level is NONE, so playlist
        // URLs, which can carry the account, are not written to the log.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(logging);

        // A 10 MiB response cache is only added when a context supplies a cache directory; setUrls
        // passes null, so its client has no cache.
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
     * Requires setUrls to have run, since service and urls are null until then. The result is
     * delivered on an io thread, unlike loadXml.
     */
    public void loadPlaylist(Consumer<String> onSuccess, Consumer<Throwable> onError) {
        service.fetch(urls.getM3uUrl())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    public void loadXml(String type, Consumer<String> onSuccess, Consumer<Throwable> onError) {


        // An empty type calls onError synchronously and sends no request; an exception thrown by
        // onError is only printed.
        if (TextUtils.isEmpty(type)) {
            try{
                onError.accept(new Exception("TextUtils.isEmpty(extra)"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // The guide URL is the EPG base plus type and ".xml", and results are delivered on the
        // Android main thread.
        service.fetch(urls.getEpgUrl() + type + ".xml")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    public void setUrls(HttpRequest httpRequest) {
        // A null request is ignored, leaving any earlier service, urls and flag as they were.
        // StringConverterFactory is added before Gson so String bodies come back as raw text.
        if (httpRequest != null) {
            initialized = true;

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(httpRequest.getBaseUrl())
                    .client(createClient(null, false, true))
                    .addConverterFactory(StringConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.io()))
                    .build();

            urls = httpRequest;
            service = retrofit.create(ApiService.class);
        }
    }

    public HttpRequest getUrls() {
        return urls;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Only clears the flag that setUrls set; the service and URLs stay usable.
     */
    public void reset() {
        initialized = false;
    }
}
