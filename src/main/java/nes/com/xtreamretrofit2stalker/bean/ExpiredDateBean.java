/*
 * Wraps two Strings, mac and phone, inside a js node with plain getters and setters and no
 * toString, so printing either class shows only the default Object form.
 */
package nes.com.xtreamretrofit2stalker.bean;

public class ExpiredDateBean {
    private JsBean js;

    public JsBean getJs() {
        return js;
    }

    public void setJs(JsBean js) {
        this.js = js;
    }

    public static class JsBean {
        private String mac;
        private String phone;

        public String getMac() {
            return mac;
        }

        public String getPhone() {
            return phone;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
