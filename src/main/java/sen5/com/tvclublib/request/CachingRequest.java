/*
 * Volley request that decodes a JSON body into a ResultResponse with Gson and passes it to the
 * listener given at construction. Volley calls parseNetworkResponse to build the result, then
 * deliverResponse, which casts it back and forwards it through dispatchResponse. Each parse also
 * stores its result in the static lastResult, so the latest response can be read without a
 * listener.
 */
package sen5.com.tvclublib.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import sen5.com.tvclublib.model.ResultResponse;
import sen5.com.tvclublib.util.FileSaver;
import sen5.com.tvclublib.util.Logger;

public class CachingRequest extends Request {

  /**
   * Shared by all instances and overwritten on every parse, including with the empty
   * ResultResponse used when the body is not valid JSON.
   */
  public static ResultResponse lastResult;

  private final static String LOG_TAG = CachingRequest.class.getSimpleName();

  private final Response.Listener<ResultResponse> listener;

  public CachingRequest(int method,
                        String url,
                        Response.Listener<ResultResponse> listener,
                        Response.ErrorListener errorListener) {
    super(method, url, errorListener);
    this.listener = listener;
  }

  public CachingRequest(String url,
                        Response.Listener<ResultResponse> listener,
                        Response.ErrorListener errorListener) {
    this(Method.GET, url, listener, errorListener);
  }

  protected void dispatchResponse(ResultResponse data) {
    listener.onResponse(data);
  }

  @Override
  protected void deliverResponse(Object data) {
    dispatchResponse((ResultResponse) data);
  }

  @Override
  protected Response<ResultResponse> parseNetworkResponse(NetworkResponse response) {
    String jsonString;
    try {
      // Uses the charset named in Content-Type; if the JVM does not support it, the bytes are
      // decoded with the platform default instead.
      jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
    } catch (UnsupportedEncodingException e) {
      jsonString = new String(response.data);
    }

    ResultResponse parsed;
    try {
      Gson gson = new Gson();
      parsed = gson.fromJson(jsonString, ResultResponse.class);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      Logger.warn(LOG_TAG, "parsed == " + jsonString);
      FileSaver.saveToLogDir(jsonString, "LoginRequest.txt");
      // The empty object still goes out through Response.success, so a malformed body reaches the
      // listener rather than the error listener.
      parsed = new ResultResponse();
    }
    lastResult = parsed;

    return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
  }
}
