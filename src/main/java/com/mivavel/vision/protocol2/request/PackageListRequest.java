/*
 * Volley POST request whose reply is decoded to text and parsed by the shared parser into a list
 * of packages for the listener given at construction.
 */
package com.mivavel.vision.protocol2.request;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mivavel.vision.protocol2.utils.JSONParseUtils;
import com.mivavel.vision.protocol2.utils.JSONParseUtils.PackageBean;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class PackageListRequest extends Request<List<PackageBean>> {

	private final Response.Listener<List<PackageBean>> mListener;
	private final JSONParseUtils mJsonParseUtils;

	public PackageListRequest(String url, JSONParseUtils jsonParseUtils, Response.Listener<List<PackageBean>> listener, Response.ErrorListener errorListener) {
		// There is no getParams override, so Volley's default sends this POST without form fields.
		super(Method.POST, url, errorListener);
		mListener = listener;
		this.mJsonParseUtils = jsonParseUtils;
	}

	@Override
	protected void deliverResponse(List<PackageBean> response) {
		mListener.onResponse(response);
	}

	@Override
	protected Response<List<PackageBean>> parseNetworkResponse(NetworkResponse response) {

		String categoryJson;
		try {
			categoryJson = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			categoryJson = new String(response.data);
		}

		List<PackageBean> beans = null;
		if (!TextUtils.isEmpty(categoryJson)) {
			beans = mJsonParseUtils.parsePackageJson((categoryJson));
		}

		return Response.success(beans,
				HttpHeaderParser.parseCacheHeaders(response));
	}
}
