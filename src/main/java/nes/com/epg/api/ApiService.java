/*
 * One Retrofit GET taking its path unencoded and emitting the body.
 */
package nes.com.epg.api;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiService {

    @GET("{path}")
    Observable<String> fetch(@Path(value="path", encoded=true) String path);

}
