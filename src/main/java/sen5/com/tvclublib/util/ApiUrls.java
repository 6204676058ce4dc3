/*
 * Builds request URLs for a JSON API by inserting caller values, unencoded, into fixed https
 * templates.
 */
package sen5.com.tvclublib.util;

public class ApiUrls {

  private static final String LOG_TAG = ApiUrls.class.getSimpleName();

  public static String authUrl(String md5Mac){
    return String.format("https://api.streamhost.example/0.8/json/auth?hash=%1$s", md5Mac);
  }

  public static String channelsUrl(String token, String groupId) {
    // Paging is fixed: only page 1 is requested, with a limit of 20 and sort=1.
    return String.format("https://api.streamhost.example/0.8/json/channels?token=%1$s&gid=%2$s&sort=1&limit=20&page=1", token, groupId);
  }

  public static String liveUrl(String token, String channelId, String protectedStatus) {
    // String.format writes a null argument as the text "null".
    return String.format("https://api.streamhost.example/0.8/json/live?token=%1$s&cid=%2$s&protected=%3$s", token, channelId, protectedStatus);
  }

  public static String groupsUrl(String token) {
    return String.format("https://api.streamhost.example/0.8/json/groups?token=%1$s", token);
  }
}
