package com.mivavel.vision.protocol2.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mivavel.vision.protocol.utils.LogUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * json数据解析类 (v2 账号接口)。
 * <pre>
 * login.php       {"status":{"code":1,"error":""},"login_token":"..","token":"..","tokenExpires":..}
 * playlist.php    [{"ID":1,"name":"..","auditing":0,"columnPic":"..","channels":[{"ID":..,"name":..,"keyPicture":..,"address":..,"fav":false}]}]
 * getServers.php  [{"ID":"1","IP":"..","name":".."}]
 * getVOD.php      ?catid= [{"ID":"..","type":"cat|file","name":"..","columnPic":"..","auditing":".."}]
 *                 ?movid= {"year":..,"genre":..,"director":..,"actors":..,"plot":..,"image":..,"poster":..,
 *                          "imdbRating":..,"country":..,"runtime":..,"url":..}
 * </pre>
 * A reply that does not parse gives null.
 */
public class JSONParseUtils<T> {

    private static final String TAG = JSONParseUtils.class.getSimpleName();
    private final Gson mGson = new Gson();
    private Context mContext;

    public JSONParseUtils(Context context) {
        mContext = context;
    }

    public LoginBean parseLoginJson(String json) {
        return parse(json, LoginBean.class);
    }

    public List<PackageBean> parsePackageJson(String json) {
        return parse(json, new TypeToken<List<PackageBean>>() {
        }.getType());
    }

    public List<CDNBean> parseCdnJson(String json) {
        return parse(json, new TypeToken<List<CDNBean>>() {
        }.getType());
    }

    public List<VODBean> parseVodJson(String json) {
        return parse(json, new TypeToken<List<VODBean>>() {
        }.getType());
    }

    public VODChannelBean parseVodChannelJson(String json) {
        return parse(json, VODChannelBean.class);
    }

    private <R> R parse(String json, Type type) {
        try {
            return mGson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            LogUtil.e(TAG, "parse error: " + e.getMessage());
            return null;
        }
    }

    public static class LoginBean {
        private StatusBean status;
        private String login_token;
        private String token;
        private long tokenExpires;

        public StatusBean getStatus() {
            return status;
        }

        public String getLogin_token() {
            return login_token;
        }

        public String getToken() {
            return token;
        }

        public long getTokenExpires() {
            return tokenExpires;
        }

        public static class StatusBean {
            /** 1 = 登录成功 */
            private int code;
            private String error;

            public int getCode() {
                return code;
            }

            public String getError() {
                return error;
            }
        }
    }

    public static class PackageBean {
        private int ID;
        private String name;
        private int auditing;
        private String columnPic;
        private List<ChannelsBean> channels;

        public int getID() {
            return ID;
        }

        public String getName() {
            return name;
        }

        public int getAuditing() {
            return auditing;
        }

        public String getColumnPic() {
            return columnPic;
        }

        public List<ChannelsBean> getChannels() {
            return channels;
        }

        public static class ChannelsBean {
            private int ID;
            private String name;
            private String keyPicture;
            private String address;
            private boolean fav;

            public int getID() {
                return ID;
            }

            public String getName() {
                return name;
            }

            public String getKeyPicture() {
                return keyPicture;
            }

            public String getAddress() {
                return address;
            }

            public boolean isFav() {
                return fav;
            }
        }
    }

    public static class CDNBean {
        private String ID;
        private String IP;
        private String name;

        public String getID() {
            return ID;
        }

        public String getIP() {
            return IP;
        }

        public String getName() {
            return name;
        }
    }

    public static class VODBean {
        private String ID;
        /** "cat" = 目录, "file" = 影片 */
        private String type;
        private String name;
        private String columnPic;
        private String auditing;

        public String getID() {
            return ID;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getColumnPic() {
            return columnPic;
        }

        public String getAuditing() {
            return auditing;
        }
    }

    public static class VODChannelBean {
        private String year;
        private String genre;
        private String director;
        private String actors;
        private String plot;
        private String image;
        private String poster;
        private String imdbRating;
        private String country;
        private String runtime;
        private String url;

        public String getYear() {
            return year;
        }

        public String getGenre() {
            return genre;
        }

        public String getDirector() {
            return director;
        }

        public String getActors() {
            return actors;
        }

        public String getPlot() {
            return plot;
        }

        public String getImage() {
            return image;
        }

        public String getPoster() {
            return poster;
        }

        public String getImdbRating() {
            return imdbRating;
        }

        public String getCountry() {
            return country;
        }

        public String getRuntime() {
            return runtime;
        }

        public String getUrl() {
            return url;
        }
    }
}
