/*
 * Holds a reply as a nested JsBean, with an error flag and a type string, beside a free text
 * string. Every value is only stored and read through plain accessors.
 */
package nes.com.xtreamretrofit2stalker.bean;

public class ActiveCodeInfoBean {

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

    public static class JsBean {

        private boolean error;
        private String type;

        public String getType() {
            return type;
        }

        public boolean isError() {
            return error;
        }

        public void setError(boolean error) {
            this.error = error;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "JsBean{" +
                    "error=" + error +
                    ", type='" + type + '\'' +
                    '}';
        }
    }
}
