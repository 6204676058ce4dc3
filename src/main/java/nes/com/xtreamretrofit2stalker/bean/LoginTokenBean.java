/*
 * Holds a two-level value: an outer text string plus a nested JsBean carrying token and random
 * strings, each read and written through plain getters and setters. Nothing is validated, so every
 * field stays null until its setter runs.
 */
package nes.com.xtreamretrofit2stalker.bean;

public class LoginTokenBean {

    private static final String TAG = LoginTokenBean.class.getSimpleName();

    private JsBean js;
    private String text;

    public JsBean getJs() {
        return js;
    }

    public String getText() {
        return text;
    }

    public void setJs(JsBean js) {
        this.js = js;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // Hands the js part to JsBean.toString, so an unset js prints as js=null while a set one
        // prints its token and random.
        return "LoginTokenBean{" +
                "js=" + js +
                ", text='" + text + '\'' +
                '}';
    }

    public static class JsBean {
        private String token;
        private String random;

        public String getRandom() {
            return random;
        }

        public String getToken() {
            return token;
        }

        public void setRandom(String random) {
            this.random = random;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Override
        public String toString() {
            // Quotes each value, so a missing token shows as token='null' rather than being left
            // out.
            return "JsBean{" +
                    "token='" + token + '\'' +
                    ", random='" + random + '\'' +
                    '}';
        }
    }
}
