/*
 * Lets Retrofit hand back raw response bodies as Strings. The factory returns a converter only for
 * methods declared to return String and passes every other type to the base class, which returns
 * null, so Retrofit tries the next registered converter factory.
 */
package nes.com.xtreamretrofit2stalker.api;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class StringConverterFactory extends Converter.Factory {
    private static final String TAG = StringConverterFactory.class.getSimpleName();

    public StringConverterFactory() {
    }

    /**
     * Creates an instance.
     */
    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {

        // The test is an exact class match, so a method declared as CharSequence or Object falls
        // through to other factories.
        if (type == String.class) {
            return new StringResponseConverter();
        }
        return super.responseBodyConverter(type, annotations, retrofit);
    }

    final class StringResponseConverter implements Converter<ResponseBody, String> {
        public String readBody(ResponseBody body) throws IOException {
            try {
                // string() reads the whole body into memory, decoding it with the charset from
                // Content-Type or UTF-8 when none is given. The finally block closes the body even
                // when reading throws.
                return body.string();
            } finally {
                body.close();
            }
        }

        @Override
        public String convert(ResponseBody value) throws IOException {
            return readBody(value);
        }
    }
}
