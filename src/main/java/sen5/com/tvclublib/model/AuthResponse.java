/*
 * Reply model for a channel info request. It holds a Live part, with the channel and its url, and
 * a Session part with token, expire and now. The private fields are read from JSON with Gson, as
 * the SerializedName annotation shows. Only getLive and Live.getUrl expose values; everything else
 * shows up only in toString.
 */
package sen5.com.tvclublib.model;

import com.google.gson.annotations.SerializedName;

public class AuthResponse {
    private static final String TAG = AuthResponse.class.getSimpleName();

    private Live live;

    private Session session;

    public Live getLive() {
        return live;
    }

    @Override
    public String toString() {
        return "ChannelInfoBean{" +
                "live=" + live +
                ", session=" + session +
                '}';
    }

    /**
     * Has no getters, so its token and times are visible only through toString.
     */
    public static class Session {

        private String token;
        private int expire;
        private int now;

        @Override
        public String toString() {
            return "SessionBean{" +
                    "token='" + token + '\'' +
                    ", expire=" + expire +
                    ", now=" + now +
                    '}';
        }
    }

    public static class Live {

        private Channel channel;
        private String url;

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return "LiveBean{" +
                    "channel=" + channel +
                    ", url='" + url + '\'' +
                    '}';
        }

        public static class Channel {

            private int id;
            private String name;
            /**
             * protected is a Java keyword, so the JSON key is mapped onto protectedFlag.
             */
            @SerializedName("protected")
            private int protectedFlag;
            private int records;

            @Override
            public String toString() {
                return "ChannelBean{" +
                        "id=" + id +
                        ", name='" + name + '\'' +
                        ", protectedX=" + protectedFlag +
                        ", records=" + records +
                        '}';
            }
        }
    }
}
