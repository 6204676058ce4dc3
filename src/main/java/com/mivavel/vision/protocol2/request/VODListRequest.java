/*
 * Volley GET request that parses a VOD list reply through the shared parser and hands the
 * resulting list to the listener given at construction.
 */
package com.mivavel.vision.protocol2.request;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mivavel.vision.protocol2.utils.JSONParseUtils;
import com.mivavel.vision.protocol2.utils.JSONParseUtils.VODBean;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class VODListRequest extends Request<List<VODBean>> {

	private final Response.Listener<List<VODBean>> mListener;
	private final JSONParseUtils mJsonParseUtils;

	public VODListRequest(String url, JSONParseUtils jsonParseUtils, Response.Listener<List<VODBean>> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, errorListener);
		mListener = listener;
		mJsonParseUtils = jsonParseUtils;
	}

	@Override
	protected void deliverResponse(List<VODBean> response) {
		mListener.onResponse(response);
	}

	@Override
	protected Response<List<VODBean>> parseNetworkResponse(NetworkResponse response) {

		String vodListJson;
		try {
			vodListJson = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			vodListJson = new String(response.data);
		}

		List<VODBean> beans = null;
		if (!TextUtils.isEmpty(vodListJson)) {
			beans = mJsonParseUtils.parseVodJson(vodListJson);
		}

		return Response.success(beans,
				HttpHeaderParser.parseCacheHeaders(response));
	}

}
