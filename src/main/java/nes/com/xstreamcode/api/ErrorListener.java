/*
 * Contract for reporting a failed Volley request through its VolleyError.
 */
package nes.com.xstreamcode.api;

import com.android.volley.VolleyError;

public interface ErrorListener {
    void onError(VolleyError volleyError);
}
