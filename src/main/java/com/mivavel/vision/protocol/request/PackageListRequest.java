/*
 * Volley request that fetches a package list, or the sub-package list of a parent, and parses it
 * into PackageBean objects with the supplied parser. LoadChannelUtil builds the URL and picks the
 * plain or sub-package form. This class only decodes and parses the body in parseNetworkResponse
 * on a worker thread. Volley then passes the result to deliverResponse, which forwards it to the
 * success listener.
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

public class PackageListRequest extends Request<List<PackageBean>> {

    private static final String TAG = PackageListRequest.class.getSimpleName();
    private final Response.Listener<List<PackageBean>> mListener;
    private final ChannelJSONParserUtil mChannelJSONParseUtil;
    /**
     * Passed unchanged to parsePackageList along with the body text.
     */
    private final PackageBean mParent;

    public PackageListRequest(int method, String url, PackageBean parent, ChannelJSONParserUtil parseUtil,
            Response.Listener<List<PackageBean>> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        LogUtil.i(TAG, "url == " + url);
        mListener = listener;
        mChannelJSONParseUtil = parseUtil;
        mParent = parent;
    }

    /**
     * GET-only constructor used by both package loaders in LoadChannelUtil.
     */
    public PackageListRequest(String url, PackageBean parent, ChannelJSONParserUtil parseUtil,
            Response.Listener<List<PackageBean>> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        LogUtil.i(TAG, "url == " + url);
        mListener = listener;
        mChannelJSONParseUtil = parseUtil;
        mParent = parent;
    }

    @Override
    protected void deliverResponse(List<PackageBean> response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<List<PackageBean>> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Decodes the body with the header charset, or with the platform default when that
            // charset is unsupported.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        // An empty body yields success with a null list, not an error. The parsed list is cached
        // according to the response's cache headers.
        return Response.success(!TextUtils.isEmpty(parsed) ? mChannelJSONParseUtil.parsePackageList(mParent, parsed) : null,
                HttpHeaderParser.parseCacheHeaders(response));
    }
}
