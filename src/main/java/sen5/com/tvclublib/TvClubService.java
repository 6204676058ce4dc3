/*
 * Singleton that sends TV club API calls through one Volley RequestQueue and hands each reply to
 * the caller's Volley listeners. start creates and starts the queue, and stop stops and drops it,
 * so login and the fetch methods must run between the two or requestQueue.add fails on null. login
 * queues a CachingRequest built from ApiUrls.authUrl. The three fetch methods take the session
 * token from the static CachingRequest.lastResult, build a URL with ApiUrls and queue a typed
 * request.
 */
package sen5.com.tvclublib;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import sen5.com.tvclublib.model.AuthResponse;
import sen5.com.tvclublib.model.ChannelsResponse;
import sen5.com.tvclublib.model.PayloadResponse;
import sen5.com.tvclublib.model.ResultResponse;
import sen5.com.tvclublib.request.CachingRequest;
import sen5.com.tvclublib.request.GetChannelsByGroupIdRequest;
import sen5.com.tvclublib.request.LoginRequest2;
import sen5.com.tvclublib.request.ObjectRequest;
import sen5.com.tvclublib.util.ApiUrls;
import sen5.com.tvclublib.util.Logger;

public class TvClubService {

	private static final String TAG = TvClubService.class.getSimpleName();
	/**
	 * volatile makes the double-checked locking in getInstance safe, so no thread sees a partly
	 * built instance.
	 */
	private static volatile TvClubService instance;
	private RequestQueue requestQueue;
	private boolean started = false;

	private TvClubService() {
	}

	/**
	 * The outer check skips the lock once the instance exists; the inner check stops two threads
	 * that both saw null from creating two instances.
	 */
	public static TvClubService getInstance() {
		if (instance == null) {
			synchronized (TvClubService.class) {
				if (instance == null) {
					instance = new TvClubService();
				}
			}
		}
		return instance;
	}

	/**
	 * Logged in means the cached result has a session with a non-null token; a null at any step of
	 * that chain counts as not logged in and logs a warning.
	 */
	private boolean isLoggedIn() {
		if (CachingRequest.lastResult == null ||
				CachingRequest.lastResult.getSession() == null
				|| CachingRequest.lastResult.getSession().getToken() == null) {
			Logger.warn(TAG, "Not login");
			return false;
		} else return true;
	}

	public void start(Context context) {
		started = true;
		// Repeated start calls reuse the existing queue; only the first call after construction or
		// after stop builds a new one from context.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context);
			requestQueue.start();
		}
	}

	public void fetchGroups(Response.Listener<PayloadResponse> responseListener, Response.ErrorListener errorListener) {
		// When not logged in, nothing is queued and neither listener is ever called, so the caller
		// gets no reply at all.
		if (isLoggedIn()) {
			String token = CachingRequest.lastResult.getSession().getToken();
			ObjectRequest gr = new ObjectRequest(ApiUrls.groupsUrl(token),
					responseListener, errorListener);
			requestQueue.add(gr);
		}
	}

	/**
	 * Unlike the fetch methods, login does not check isLoggedIn; it only needs a started queue.
	 */
	public void login(String url, Response.Listener<ResultResponse> responseListener, Response.ErrorListener errorListener) {
		CachingRequest loginRequest = new CachingRequest(
				ApiUrls.authUrl(url),
				responseListener,
				errorListener
		);
		requestQueue.add(loginRequest);
	}

	public void stop() {
		started = false;
		if (requestQueue != null) {
			requestQueue.stop();
			// Clearing the field lets a later start build a fresh queue instead of reusing the
			// stopped one.
			requestQueue = null;
		}
	}

	/**
	 * id goes into the channels URL next to the token; nothing is sent if there is no token.
	 */
	public void fetchChannelList(String id, Response.Listener<ChannelsResponse> responseListener, Response.ErrorListener errorListener) {
		if (isLoggedIn()) {
			String token = CachingRequest.lastResult.getSession().getToken();
			GetChannelsByGroupIdRequest channelListReq = new GetChannelsByGroupIdRequest(
					ApiUrls.channelsUrl(token, id),
					responseListener,
					errorListener
			);
			requestQueue.add(channelListReq);
		}
	}

	/**
	 * The reply is parsed into AuthResponse, whose Live part carries the stream url. As with the
	 * other fetches, nothing is sent without a token.
	 */
	public void fetchChannelInfo(String id, Response.Listener<AuthResponse> responseListener, Response.ErrorListener errorListener) {
		if (isLoggedIn()) {
			String token = CachingRequest.lastResult.getSession().getToken();
			LoginRequest2 info = new LoginRequest2(
					ApiUrls.liveUrl(token,id,""),
					responseListener,
					errorListener
			);
			requestQueue.add(info);
		}
	}
}
