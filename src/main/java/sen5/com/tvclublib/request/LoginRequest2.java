/*
 * Volley request that decodes the whole JSON body into an AuthResponse with Gson and delivers it
 * to the listener given at construction. Volley first calls parseNetworkResponse, then
 * deliverResponse, which casts the result back and passes it on through dispatchResponse. A body
 * Gson cannot read is saved to the log directory and replaced by an empty AuthResponse, so the
 * listener is called rather than the error listener.
 */
package sen5.com.tvclublib.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import sen5.com.tvclublib.model.AuthResponse;
import sen5.com.tvclublib.util.FileSaver;

public class LoginRequest2 extends Request {

  private final static String LOG_TAG = LoginRequest2.class.getSimpleName();

  private final Response.Listener<AuthResponse> listener;

  public LoginRequest2(int method,
                       String url,
                       Response.Listener<AuthResponse> listener,
                       Response.ErrorListener errorListener) {
    super(method, url, errorListener);
    this.listener = listener;
  }

  public LoginRequest2(String url,
                       Response.Listener<AuthResponse> listener,
                       Response.ErrorListener errorListener) {
    this(Method.GET, url, listener, errorListener);
  }

  protected void dispatchResponse(AuthResponse data) {
    listener.onResponse(data);
  }

  @Override
  protected void deliverResponse(Object data) {
    dispatchResponse((AuthResponse) data);
  }

  @Override
  protected Response<AuthResponse> parseNetworkResponse(NetworkResponse response) {
    String jsonString;
    try {
      // Charset comes from Content-Type; if it is unsupported, the bytes are decoded with the
      // platform default.
      jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
    } catch (UnsupportedEncodingException e) {
      jsonString = new String(response.data);
    }

    AuthResponse parsed;
    try {
      Gson gson = new Gson();
      parsed = gson.fromJson(jsonString, AuthResponse.class);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      FileSaver.saveToLogDir(jsonString, "LoginRequest.txt");
      parsed = new AuthResponse();
    }

    return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
  }
}
