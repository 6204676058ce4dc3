/*
 * Supplies Retrofit with a converter, used only when the declared type is exactly VodUrl, that
 * builds it by hand with org.json. The body is read and closed first, then the "js" object's
 * fields are copied into a new bean with defaults for missing keys.
 */
package nes.com.xtreamretrofit2stalker.api;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import nes.com.xtreamretrofit2stalker.bean.VodUrl;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Parses {@link VodUrl} responses field by field.
 *
 */
public class VodUrlConverterFactory extends Converter.Factory {

    private static final String TAG = VodUrlConverterFactory.class.getSimpleName();

  /** Create a new instance. */
  public static VodUrlConverterFactory create() {
      return new VodUrlConverterFactory();
  }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        if (type == VodUrl.class) {
            return new VodUrlConverter();
        }else{
            return super.responseBodyConverter(type, annotations, retrofit);
        }
    }

    /**
     * Non-static inner class, so each converter holds a reference to its factory.
     */
    final class VodUrlConverter implements Converter<ResponseBody, VodUrl> {

        public VodUrl parse(ResponseBody responseBody) throws IOException {
            String v = null;
            try {
                // The body is closed even if reading throws, and that IOException reaches the
                // caller.
                v = responseBody.string();
            } finally {
                responseBody.close();
            }
            VodUrl vodUrl = null;
            try {
                JSONObject jsObj = new JSONObject(v);
                // Created only after the text parses as JSON. Invalid JSON therefore returns null,
                // while a missing "js" returns a VodUrl with no js set.
                vodUrl = new VodUrl();
                VodUrl.JsBean jsBean = new VodUrl.JsBean();
                JSONObject jsJsonObject = jsObj.getJSONObject("js");
                // The id is read as an int and turned back into text, so a missing or non-numeric
                // id becomes "0".
                jsBean.setId(jsJsonObject.optInt("id")+"");
                jsBean.setCmd(jsJsonObject.optString("cmd"));
                jsBean.setError(jsJsonObject.optString("error"));
                jsBean.setLoad(jsJsonObject.optInt("load"));
                // from_cache takes the from_cache value, and is 0 when that key is absent.
                jsBean.setFrom_cache(jsJsonObject.optInt("from_cache"));

                vodUrl.setJs(jsBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return vodUrl;
        }

        @Override
        public VodUrl convert(ResponseBody responseBody) throws IOException {
            return parse(responseBody);
        }
    }

    private final JSONObject emptyJson = new JSONObject();

}
