/*
 * Requests a server list with Volley and maps its JSON array to ServerEntity objects with Gson.
 * parseNetworkResponse decodes the body, deserialises it and returns a success that carries the
 * response's cache headers. deliverResponse hands the list to the listener through notifyListener.
 */
package com.mivavel.yakkatv.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivavel.yakkatv.volley.toolbox.entity.ServerEntity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;

public class ServerListRequest extends Request<List<ServerEntity>> {
    private static final String logTag = ServerListRequest.class.getSimpleName();
    private final Response.Listener<List<ServerEntity>> listener;

    public ServerListRequest(int method, String url, Response.Listener<List<ServerEntity>> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    protected void notifyListener(List<ServerEntity> response) {
        listener.onResponse(response);
    }

    @Override
    protected void deliverResponse(List<ServerEntity> serverEntities) {
        notifyListener(serverEntities);
    }

    @Override
    protected Response<List<ServerEntity>> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        List<ServerEntity> serverEntities = null;
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type at run time, so Gson
        // builds ServerEntity elements rather than generic maps.
        Type type = new TypeToken<List<ServerEntity>>() {
        }.getType();
        // Gson matches JSON keys to field names and returns null for an empty body, and the
        // listener then receives that null.
        serverEntities = gson.fromJson(parsed, type);
        return Response.success(serverEntities, HttpHeaderParser.parseCacheHeaders(response));
    }
}
