/*
 * Lets Retrofit services return a response body as raw text: a String result type gets a converter
 * that reads the body and closes it, and any other type is passed on to the next registered
 * factory.
 */
package com.mivavel.mitv.api;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class StringConverterFactory extends Converter.Factory {

    private final static String TAG = StringConverterFactory.class.getSimpleName();

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The base class returns null here, which makes Retrofit try the next factory; in
        // NetworkManager that is Gson.
        if (type == String.class) {
            return new StringBodyConverter();
        }

        return super.responseBodyConverter(type, annotations, retrofit);
    }

    final class StringBodyConverter implements Converter {

        public String readBody(ResponseBody body) throws IOException {
            try {
                return body.string();
            } finally {
                // Closed in finally so that the body is released even when reading it fails.
                body.close();
            }
        }

        @Override
        public Object convert(Object value) throws IOException {
            return readBody((ResponseBody) value);
        }
    }

}
