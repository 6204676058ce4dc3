/*
 * Callback contract reporting that a server is ready, or that it failed with a message.
 */
package com.mivavel.yakkatv.login2;

public interface ServerCallback {
	public void onReady();

	public void onError(String message);
}
