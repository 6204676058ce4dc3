/*
 * Volley GET request that decodes the response body into text and hands it to the shared JSON
 * parser, delivering the resulting list of CDN entries to the listener supplied at construction.
 */
package com.mivavel.vision.protocol2.request;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mivavel.vision.protocol2.utils.JSONParseUtils;
import com.mivavel.vision.protocol2.utils.JSONParseUtils.CDNBean;
import com.mivavel.vision.protocol.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class CDNRequest extends Request<List<CDNBean>> {

	private JSONParseUtils mJSONParseUtils;
	private Response.Listener<List<CDNBean>> mListener;

	public CDNRequest(String url, JSONParseUtils mJSONParseUtils, Response.Listener<List<CDNBean>> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, errorListener);
		this.mJSONParseUtils = mJSONParseUtils;
		mListener = listener;
	}

	@Override
	protected void deliverResponse(List<CDNBean> response) {
		mListener.onResponse(response);
	}

	@Override
	protected Response<List<CDNBean>> parseNetworkResponse(NetworkResponse response) {
		String cdnJson;
		try {
			cdnJson = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			cdnJson = new String(response.data);
		}

		List<CDNBean> cdnBeans = null;
		if (!TextUtils.isEmpty(cdnJson)) {
			cdnBeans = mJSONParseUtils.parseCdnJson(cdnJson);
		} else {
			LogUtil.e(VolleyLog.TAG, "parse is empty !!");
		}

		return Response.success(cdnBeans,
				HttpHeaderParser.parseCacheHeaders(response));
	}
}
