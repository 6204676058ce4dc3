/*
 * Sends a login call with Volley and reads the reply as plain text whose first character is a
 * numeric result code. parseNetworkResponse builds a LoginEntity from the decoded body, stores it
 * in the static lastLogin, and always returns a success. deliverResponse then passes that result
 * through notifyListener to the listener.
 */
package com.mivavel.yakkatv.volley.toolbox;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.volley.toolbox.entity.LoginEntity;

import java.io.UnsupportedEncodingException;

public class LoginRequest2 extends Request<LoginEntity> {

    /**
     * Shared by all instances and overwritten on every parse, including with null for an empty
     * body; it is written from parseNetworkResponse, which Volley runs off the main thread.
     */
    public static LoginEntity lastLogin;
    private static final String logTag = LoginRequest2.class.getSimpleName();
    private final Response.Listener<LoginEntity> listener;

    public LoginRequest2(int method, String url, Response.Listener<LoginEntity> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        Logger.log(logTag, "url == " + url);
        this.listener = listener;
    }

    protected void notifyListener(LoginEntity response) {
        listener.onResponse(response);
    }

    @Override
    protected void deliverResponse(LoginEntity loginEntity) {
        notifyListener(loginEntity);
    }

    @Override
    protected Response<LoginEntity> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        LoginEntity loginEntity = null;
        // An empty body skips parsing, so both lastLogin and the delivered result are null.
        if (!TextUtils.isEmpty(parsed)) {
            loginEntity = new LoginEntity();
            // the first character is the result code, codes 1 to 3 carry data after it
            int code = 0;
            try {
                // A first character that is not a digit, such as a letter or "-", throws
                // NumberFormatException and leaves the code at 0.
                code = Integer.parseInt(parsed.substring(0, 1));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            loginEntity.setCode(code);
            switch (code) {
                case 1:
                case 2:
                case 3:
                    // Example: "2abc" gives code 2 and data "abc"; "7xyz" gives code 7 and no
                    // data; a body of just "1" gives data "".
                    loginEntity.setData(parsed.substring(1, parsed.length()));
                    break;
                default:
                    break;
            }
        }
        lastLogin = loginEntity;
        // No branch returns an error, so a reply without a leading digit still reaches the
        // listener, with code 0.
        return Response.success(loginEntity, HttpHeaderParser.parseCacheHeaders(response));
    }
}
