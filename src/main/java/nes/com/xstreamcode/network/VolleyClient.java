/*
 * Sends plain GET requests for text through one Volley request queue and forwards the body, or the
 * error, to a ResponseListener.
 */
package nes.com.xstreamcode.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import nes.com.xstreamcode.api.ResponseListener;
import nes.com.xstreamcode.helper.LogUtil2;

public class VolleyClient {

    private static final String TAG = VolleyClient.class.getSimpleName();

    private RequestQueue queue;

    /**
     * Each instance creates its own queue from the given Context.
     */
    public VolleyClient(Context context) {
        queue = Volley.newRequestQueue(context);
    }

    /**
     * The StringRequest constructor without a method sends GET. Volley calls both callbacks on the
     * main thread, and on failure the listener is notified before the error message is logged.
     */
    public void sendRequest(final String url, final ResponseListener listener) {
        Response.Listener<String> response = new Response.Listener<String>() {
            @Override
            public void onResponse(String string) {
                listener.onResponse(string);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError(volleyError);
                LogUtil2.errorTagged(TAG, "----------response error = " + volleyError.getMessage());
            }
        };

        StringRequest request = new StringRequest(url, response, errorListener);
        queue.add(request);
    }
}
