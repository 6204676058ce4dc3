package nes.com.xstreamcode.helper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * OkHttp client of the Xtream Codes service: retries while the server answers 503, and logs each
 * request.
 */
public class HttpClientFactory {

    public static OkHttpClient defaultClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        return new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Response response = chain.proceed(request);
                        // up to 6 retries, 500 ms longer each time
                        for (int tryCount = 1; response.code() == 503 && tryCount <= 6; tryCount++) {
                            response.close();
                            try {
                                Thread.sleep(tryCount * 500L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            response = chain.proceed(request);
                        }
                        return response;
                    }
                })
                .addInterceptor(logging)
                .build();
    }
}
