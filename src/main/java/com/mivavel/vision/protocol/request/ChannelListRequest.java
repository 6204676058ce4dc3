/*
 * Volley request that downloads the channel list of one package and turns the body into a list
 * through the supplied parser. parseNetworkResponse decodes and parses the body on a Volley worker
 * thread. Volley then passes the result to deliverResponse, which forwards it to the success
 * listener. Failures go to the error listener given to the superclass.
 */
package com.mivavel.vision.protocol.request;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mivavel.vision.protocol.utils.ChannelJSONParserUtil;
import com.mivavel.vision.protocol.utils.ChannelJSONParserUtil.PackageBean;
import com.mivavel.vision.protocol.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class ChannelListRequest<K, V> extends Request<List<K>> {

    private static final String TAG = ChannelListRequest.class.getSimpleName();
    private final Response.Listener<List<K>> mListener;
    /**
     * The raw parser argument is stored under this typed field as an unchecked assignment, so its
     * element type must really be K.
     */
    private final ChannelJSONParserUtil<K, V> mChannelJSONParseUtil;
    private final PackageBean mParent;

    public ChannelListRequest(int method, String url, PackageBean parent,
            ChannelJSONParserUtil parseUtil, Response.Listener<List<K>> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        LogUtil.i(TAG, "url == " + url);
        mListener = listener;
        mChannelJSONParseUtil = parseUtil;
        mParent = parent;
    }

    /**
     * GET-only constructor, which is the one LoadChannelUtil uses.
     */
    public ChannelListRequest(String url, PackageBean parent,
            ChannelJSONParserUtil parseUtil, Response.Listener<List<K>> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        LogUtil.i(TAG, "url == " + url);
        mListener = listener;
        mChannelJSONParseUtil = parseUtil;
        mParent = parent;
    }

    @Override
    protected void deliverResponse(List<K> response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<List<K>> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset comes from the Content-Type header. If that charset is unsupported, the
            // catch decodes with the platform default instead.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        // An empty body still counts as success but delivers null, so the listener must accept
        // null. The cache headers decide how Volley may cache this response.
        return Response.success(!TextUtils.isEmpty(parsed) ? mChannelJSONParseUtil.parseChannelList(mParent, parsed) : null,
                HttpHeaderParser.parseCacheHeaders(response));
    }

}
