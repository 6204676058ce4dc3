/*
 * Volley POST request for login whose JSON reply is parsed by the shared parser into one login
 * object and passed to the listener. The two constructors differ in what they store: a token or a
 * map of form parameters.
 */
package com.mivavel.vision.protocol2.request;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mivavel.vision.protocol2.utils.JSONParseUtils;
import com.mivavel.vision.protocol2.utils.JSONParseUtils.LoginBean;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class LoginRequest extends Request<LoginBean> {

    private Response.Listener<LoginBean> mListener;
    private Map<String, String> mParams;
    private String loginToken;
    private JSONParseUtils mJsonParseUtils;

    /**
     * This form leaves mParams null, so getParams returns null and Volley's default body encoding
     * sends no form fields.
     */
    public LoginRequest(String url, String loginToken, JSONParseUtils jsonParseUtils, Response.Listener<LoginBean> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        this.loginToken = loginToken;
        this.mJsonParseUtils = jsonParseUtils;
    }

    /**
     * The map is kept by reference and returned by getParams, so Volley encodes its entries as the
     * form body when the request is sent.
     */
    public LoginRequest(String url, Map<String, String> params, JSONParseUtils jsonParseUtils, Response.Listener<LoginBean> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mParams = params;
        this.mJsonParseUtils = jsonParseUtils;
    }

    @Override
    protected void deliverResponse(LoginBean response) {
        mListener.onResponse(response);
    }

    @Override
    public Map<String, String> getParams() {
        return mParams;
    }

    @Override
    protected Response<LoginBean> parseNetworkResponse(NetworkResponse response) {
        String loginJson;
        try {
            loginJson = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            loginJson = new String(response.data);
        }

        LoginBean loginBean = null;
        if (!TextUtils.isEmpty(loginJson)) {
            loginBean = mJsonParseUtils.parseLoginJson(loginJson);
        }

        return Response.success(loginBean,
                HttpHeaderParser.parseCacheHeaders(response));
    }
}
