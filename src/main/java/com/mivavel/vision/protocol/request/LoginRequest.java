/*
 * Volley request for the login call: it sends a GET by default and parses the reply into an
 * AuthentificationBean. The body is decoded and parsed on a Volley worker thread in
 * parseNetworkResponse. The result then goes through deliverResponse to the success listener, and
 * network errors go to the error listener.
 */
package com.mivavel.vision.protocol.request;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mivavel.vision.protocol.utils.ChannelJSONParserUtil;
import com.mivavel.vision.protocol.utils.ChannelJSONParserUtil.AuthentificationBean;
import com.mivavel.vision.protocol.utils.LogUtil;

import java.io.UnsupportedEncodingException;

public class LoginRequest extends Request<AuthentificationBean> {

    private static final String TAG = LoginRequest.class.getSimpleName();
    private final Response.Listener<AuthentificationBean> mListener;
    private final ChannelJSONParserUtil mChannelJSONParseUtil;

    /**
     * Allows a method other than GET. LoadChannelUtil only calls the GET constructor below.
     */
    public LoginRequest(int method, String url, ChannelJSONParserUtil parseUtil,
            Response.Listener<AuthentificationBean> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        LogUtil.i(TAG, "url == " + url);
        mListener = listener;
        mChannelJSONParseUtil = parseUtil;
    }

    public LoginRequest(String url, ChannelJSONParserUtil parseUtil,
            Response.Listener<AuthentificationBean> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        LogUtil.i(TAG, "url == " + url);
        mListener = listener;
        mChannelJSONParseUtil = parseUtil;
    }

    @Override
    protected void deliverResponse(AuthentificationBean response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<AuthentificationBean> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Decodes using the charset named in the response headers. An unsupported charset
            // falls back to the platform default encoding in the catch.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        // An empty body is still reported as success with a null bean. Callers must check for null
        // before reading login data.
        return Response.success(!TextUtils.isEmpty(parsed) ? mChannelJSONParseUtil.parseLogin(parsed) : null,
                HttpHeaderParser.parseCacheHeaders(response));
    }
}
