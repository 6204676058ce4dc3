/*
 * Shared, lazily created client for the Xtream server API. init stores the ServerConfig and builds
 * a Retrofit service against its address. Each request method refuses to run until init has been
 * called, and again after reset. Credentials come from the stored config on every call.
 */
package nes.com.xstreamcode.network;

import android.net.Uri;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import nes.com.xstreamcode.ServerConfig;
import nes.com.xstreamcode.api.XtreamApi;
import nes.com.xstreamcode.bean.EntityEPG;
import nes.com.xstreamcode.helper.HttpClientFactory;
import nes.com.xstreamcode.helper.LogUtil2;
import nes.com.epg.api.StringConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {


    private static ApiClient instance;

    private ServerConfig config;

    public XtreamApi service;

    private boolean initialized;

    private ApiClient() {


    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls still yield one
     * instance.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Converters are added in order and Retrofit consults them in that order, so the string
     * converter gets the first chance at each body type before Gson. Calls are subscribed on the
     * io scheduler by the call adapter.
     */
    private void buildService(ServerConfig config) {
        Retrofit retrofit = new Retrofit.Builder()

                .addConverterFactory(StringConverterFactory.create())

                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .baseUrl(config.getAddress())
                .client(HttpClientFactory.defaultClient())
                .build();

        service = retrofit.create(XtreamApi.class);
    }


    /**
     * Throws before init and after reset, so callers get a clear error instead of using a null
     * config or service.
     */
    private void checkInitialized() {
        if (!isInitialized()) {
            throw new RuntimeException("XstreamCodePanel must be init !");
        }
    }

    public void requestEpg(String streamId, final Consumer<EntityEPG> listener, Consumer<Throwable> errorListener) {
        checkInitialized();
        String username = config.getUsername();
        String password = config.getPassword();
        LogUtil2.debug("----username = " + username + "----" + streamId);
        // Results and errors are delivered on the Android main thread.
        service.getSimpleDataTable(username, password, streamId).observeOn(AndroidSchedulers.mainThread()).subscribe(listener, errorListener);
    }

    /**
     * Makes no network call: it builds the timeshift stream URL from the base address and passes
     * it to the listener right away, on the calling thread. Only username and password are
     * escaped; streamId, startTime and duration are inserted exactly as given. An exception thrown
     * by the listener is caught and printed.
     */
    public void requestTimeshift(String streamId, String startTime, String duration, final Consumer<String> listener, Consumer<Throwable> errorListener) {
        checkInitialized();
        String username = config.getUsername();
        String password = config.getPassword();
        String url = config.getAddress();

        LogUtil2.debug("----username = " + username + "----" + streamId);
        String finalUrl = url + "streaming/timeshift.php?username=" + Uri.encode(username) + "&password=" + Uri.encode(password) + "&stream=" + streamId + "&start=" + startTime + "&duration=" + duration;
        try {

            listener.accept(finalUrl);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The flag is set before the service is built, so if building throws, isInitialized already
     * reports true.
     */
    public void init(ServerConfig serverConfig) {
        initialized = true;
        config = serverConfig;
        buildService(config);
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Clears the config and service. init must be called again before any request.
     */
    public void reset() {
        initialized = false;
        config = null;
        service = null;
    }

    public XtreamApi getService() {
        return service;
    }
}
