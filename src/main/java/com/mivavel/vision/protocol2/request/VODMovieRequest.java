/*
 * Volley GET request whose reply is parsed into one VOD channel object by the shared parser and
 * delivered to the listener.
 */
package com.mivavel.vision.protocol2.request;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mivavel.vision.protocol2.utils.JSONParseUtils;
import com.mivavel.vision.protocol2.utils.JSONParseUtils.VODChannelBean;

import java.io.UnsupportedEncodingException;

public class VODMovieRequest extends Request<VODChannelBean> {

	private final Response.Listener<VODChannelBean> listener;
	private final JSONParseUtils mJsonParseUtils;

	public VODMovieRequest(String url, JSONParseUtils jsonParseUtils, Response.Listener<VODChannelBean> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, errorListener);
		mJsonParseUtils = jsonParseUtils;
		this.listener = listener;
	}

	@Override
	protected void deliverResponse(VODChannelBean response) {
		listener.onResponse(response);
	}

	@Override
	protected Response<VODChannelBean> parseNetworkResponse(NetworkResponse response) {
		VODChannelBean beans = null;

		String channelJson;
		try {
			channelJson = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			channelJson = new String(response.data);
		}

		if (!TextUtils.isEmpty(channelJson)) {
			beans = mJsonParseUtils.parseVodChannelJson(channelJson);
		}

		return Response.success(beans,
				HttpHeaderParser.parseCacheHeaders(response));
	}

}
