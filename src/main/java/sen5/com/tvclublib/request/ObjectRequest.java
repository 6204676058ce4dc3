/*
 * Volley request that turns a JSON body into a PayloadResponse with Gson and hands it to the
 * listener given at construction. Volley runs parseNetworkResponse to produce the result, then
 * deliverResponse, which casts it back and forwards it through dispatchResponse. Parsing failures
 * are written to the log directory instead of being reported as errors.
 */
package sen5.com.tvclublib.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import sen5.com.tvclublib.model.PayloadResponse;
import sen5.com.tvclublib.util.FileSaver;

public class ObjectRequest extends Request {

  private final static String LOG_TAG = ObjectRequest.class.getSimpleName();

  private final Response.Listener<PayloadResponse> listener;

  public ObjectRequest(int method,
                       String url,
                       Response.Listener<PayloadResponse> listener,
                       Response.ErrorListener errorListener) {
    super(method, url, errorListener);
    this.listener = listener;
  }

  public ObjectRequest(String url,
                       Response.Listener<PayloadResponse> listener,
                       Response.ErrorListener errorListener) {
    this(Method.GET, url, listener, errorListener);
  }

  protected void dispatchResponse(PayloadResponse data) {
    listener.onResponse(data);
  }

  @Override
  protected void deliverResponse(Object data) {
    dispatchResponse((PayloadResponse) data);
  }

  @Override
  protected Response<PayloadResponse> parseNetworkResponse(NetworkResponse response) {
    String jsonString;
    try {
      // Falls back to the platform default charset when the one named in Content-Type is not
      // supported.
      jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
    } catch (UnsupportedEncodingException e) {
      jsonString = new String(response.data);
    }

    PayloadResponse parsed;
    try {
      Gson gson = new Gson();
      parsed = gson.fromJson(jsonString, PayloadResponse.class);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      FileSaver.saveToLogDir(jsonString, "LoginRequest.txt");
      // This empty object is returned through Response.success, so a malformed body reaches the
      // listener, not the error listener.
      parsed = new PayloadResponse();
    }

    return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
  }
}
