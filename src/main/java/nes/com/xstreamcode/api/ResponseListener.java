/*
 * Adds a success callback that gets the body as a String, so implementers handle both outcomes.
 */
package nes.com.xstreamcode.api;

public interface ResponseListener extends ErrorListener{
    void onResponse(String response);
}
