/*
 * Fetches a channel listing with Volley and turns its JSON body into an AllChannelsEntity that
 * holds one flat list of channels and one list of categories. Volley calls parseNetworkResponse
 * off the main thread. That method decodes the bytes, hands the text to parseChannels, and wraps
 * the outcome either as a success with cache headers or as a ParseError. Volley then passes a
 * successful result to deliverResponse, which forwards it through notifyListener to the listener
 * given at construction. Each channel holds a reference to the same CategoryEntity object that
 * appears in the category list, so a change made through one is seen by the other.
 */
package com.mivavel.yakkatv.volley.toolbox;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.volley.toolbox.entity.AllChannelsEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelListRequest2 extends Request<AllChannelsEntity> {

    private static final String logTag = ChannelListRequest2.class.getSimpleName();
    /**
     * Receives successful results, including a null one for an empty body; failures go to the
     * error listener handed to the superclass.
     */
    private final Response.Listener<AllChannelsEntity> listener;

    public ChannelListRequest2(int method, String url, Response.Listener<AllChannelsEntity> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * Returns null for a null or empty body. On a JSON error an IllegalArgumentException is
     * thrown, because the lists are only set after the whole array has been read.
     */
    private AllChannelsEntity parseChannels(String response) {
        // The null result is not treated as an error: parseNetworkResponse wraps it in
        // Response.success, so the listener receives null.
        if (TextUtils.isEmpty(response)) {
            Logger.d(logTag, "response empty");
            return null;
        }
        AllChannelsEntity allChannelsEntity = new AllChannelsEntity();
        try {
            List<ChannelEntity> channelEntityList = new ArrayList<>();
            List<CategoryEntity> categoryEntityList = new ArrayList<>();
            // The body must be a top-level JSON array with one object per category, and any other
            // shape throws JSONException here. Example:
            // [{"Name":"News","ID":"3","channels":[{"Name":"A"},{"Name":"B"}]},{"Name":"Kids","channels":[]}]
            // yields two categories and two channels. Both channels point to the News category,
            // while Kids appears only in the category list.
            JSONArray jsonArray = new JSONArray(response);
            for (int num = 0; num < jsonArray.length(); num++) {
                JSONObject jsonObject = jsonArray.getJSONObject(num);
                CategoryEntity category = new CategoryEntity();
                // optString does not throw for a missing key and yields an empty string instead,
                // so absent category fields do not stop the parse.
                category.setTitle(jsonObject.optString("Name"));
                category.setId(jsonObject.optString("ID"));
                category.setIcon(jsonObject.optString("ColumnPic"));
                category.setAuditing(jsonObject.optString("Auditing"));
                // Unlike the optional fields, "channels" is required: getJSONArray throws when it
                // is missing or not an array, and one such category fails the whole response.
                JSONArray channels = jsonObject.getJSONArray("channels");
                for (int ii = 0; ii < channels.length(); ii++) {
                    JSONObject channel = channels.getJSONObject(ii);
                    ChannelEntity channelEntity = new ChannelEntity();
                    // Links the channel to the shared category object; setCategoryEntity also
                    // copies the category title, already set above, into the channel's
                    // package-name field.
                    channelEntity.setCategoryEntity(category);
                    channelEntity.setUrl(channel.optString("Address"));
                    channelEntity.setIcon(channel.optString("KeyPicture"));
                    channelEntity.setTitle(channel.optString("Name"));
                    channelEntity.setId(channel.optString("ID"));
                    channelEntityList.add(channelEntity);
                }
                // Both lists keep the JSON order, and a category with an empty channels array is
                // still added here.
                categoryEntityList.add(category);
            }
            allChannelsEntity.setCategoryEntityList(categoryEntityList);
            allChannelsEntity.setChannelEntityList(channelEntityList);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new IllegalArgumentException(e);
        }
        return allChannelsEntity;
    }

    protected void notifyListener(AllChannelsEntity response) {
        listener.onResponse(response);
    }

    @Override
    protected void deliverResponse(AllChannelsEntity allChannelsEntity) {
        notifyListener(allChannelsEntity);
    }

    @Override
    protected Response<AllChannelsEntity> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Decodes with the charset named in the Content-Type header;
            // HttpHeaderParser.parseCharset falls back to ISO-8859-1 when the header names none.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default charset instead of
            // failing the request.
            parsed = new String(response.data);
        }
        Logger.log(logTag, "parsed == " + parsed);
        AllChannelsEntity allChannelsEntity;
        // Only the IllegalArgumentException from parseChannels becomes a ParseError; a null result
        // from an empty body continues to the success path.
        try {
            allChannelsEntity = parseChannels(parsed);
        } catch (IllegalArgumentException e) {
            return Response.error(new ParseError(e));
        }
        // parseCacheHeaders builds the cache entry from the response headers, so Volley's usual
        // cache rules apply to this listing.
        return Response.success(allChannelsEntity, HttpHeaderParser.parseCacheHeaders(response));
    }
}
