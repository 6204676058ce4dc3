/*
 * Retrofit converter factory that returns a body as a String when the declared type is String.
 */
package nes.com.epg.api;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class StringConverterFactory extends Converter.Factory {

    private StringConverterFactory(){

    }

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {

        if (type == String.class) {
            return new StringResponseConverter<>();
        }

        // The base implementation returns null, which makes Retrofit try the next factory, such as
        // Gson.
        return super.responseBodyConverter(type, annotations, retrofit);
    }

    private static final class StringResponseConverter<T> implements Converter<ResponseBody, T> {

        @Override
        public T convert(ResponseBody value) throws IOException {
            String body = value.string();
            value.close();
            return (T) body;
        }
    }
}
