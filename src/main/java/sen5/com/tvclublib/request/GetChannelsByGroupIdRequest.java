/*
 * Volley request that builds a ChannelsResponse by walking the JSON body with org.json and handing
 * each part to Gson: the top-level info, every entry of the channels array with its own info and
 * optional epg, and the session. Volley calls parseNetworkResponse, then deliverResponse casts the
 * result and passes it through dispatchResponse to the listener. Parse errors never become a
 * Volley error; the listener always gets a ChannelsResponse, possibly only partly filled.
 */
package sen5.com.tvclublib.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sen5.com.tvclublib.model.ChannelsResponse;
import sen5.com.tvclublib.util.FileSaver;
import sen5.com.tvclublib.util.Logger;

public class GetChannelsByGroupIdRequest extends Request {

  private final static String LOG_TAG = GetChannelsByGroupIdRequest.class.getSimpleName();

  private final Response.Listener<ChannelsResponse> listener;

  public GetChannelsByGroupIdRequest(int method,
                                     String url,
                                     Response.Listener<ChannelsResponse> listener,
                                     Response.ErrorListener errorListener) {
    super(method, url, errorListener);
    this.listener = listener;
  }

  public GetChannelsByGroupIdRequest(String url,
                                     Response.Listener<ChannelsResponse> listener,
                                     Response.ErrorListener errorListener) {
    this(Method.GET, url, listener, errorListener);
  }

  protected void dispatchResponse(ChannelsResponse data) {
    listener.onResponse(data);
  }

  @Override
  protected void deliverResponse(Object data) {
    dispatchResponse((ChannelsResponse) data);
  }

  @Override
  protected Response<ChannelsResponse> parseNetworkResponse(NetworkResponse response) {
    String jsonString;
    try {
      jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
    } catch (UnsupportedEncodingException e) {
      jsonString = new String(response.data);
    }

    // Created before parsing so a failure part way keeps whatever was already set: if the session
    // key is missing, info and channels are filled and only session stays unset.
    ChannelsResponse parsed = new ChannelsResponse();
    try {
      Gson gson = new Gson();
      JSONObject root = new JSONObject(jsonString);
      parsed.setInfo(gson.fromJson(root.getString("info"), ChannelsResponse.ChannelsInfo.class));
      JSONArray channelsInJson = root.getJSONArray("channels");
      List<ChannelsResponse.Channel> channelList = new ArrayList<>();
      for (int i = 0; i < channelsInJson.length(); i++) {
        JSONObject channelInJson = channelsInJson.getJSONObject(i);
        ChannelsResponse.Channel.ChannelInfo info = gson.fromJson(channelInJson.getString("info"), ChannelsResponse.Channel.ChannelInfo.class);
        ChannelsResponse.Channel channel = new ChannelsResponse.Channel();
        channel.setInfo(info);
        // A channel whose epg is missing or malformed is still added, only without epg, so one bad
        // epg does not end the whole parse.
        try {
          ChannelsResponse.Channel.EpgInfo epgInfo =  gson.fromJson(channelInJson.getString("epg"), ChannelsResponse.Channel.EpgInfo.class);
          channel.setEpg(epgInfo);
        } catch (JsonSyntaxException | JSONException e) {
          Logger.warn(LOG_TAG, "epg == null");
        }
        channelList.add(channel);
      }
      // Set only after the loop, so an error in any channel's info jumps to the outer catch with
      // no channels stored at all.
      parsed.setChannels(channelList);
      ChannelsResponse.Session session = gson.fromJson(root.getString("session"), ChannelsResponse.Session.class);
      parsed.setSession(session);
    } catch (JSONException e) {
      e.printStackTrace();
      Logger.info(LOG_TAG, "parsed == " + jsonString);
      FileSaver.saveToLogDir(jsonString, "GetChannelsByGroupIdRequest.txt");
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      FileSaver.saveToLogDir(jsonString, "GetChannelsByGroupIdRequest.txt");
    }

    return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
  }
}
