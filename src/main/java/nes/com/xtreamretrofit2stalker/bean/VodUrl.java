/*
 * Holds one result through a single JsBean field, which carries an id, a cmd string, an error
 * string and two ints, load and from_cache. There is no logic beyond accessors and toString.
 */
package nes.com.xtreamretrofit2stalker.bean;

public class VodUrl {
    private static final String TAG = VodUrl.class.getSimpleName();
    /**
     * Null until setJs runs, and getJs returns this reference, so callers must check it before
     * reading its fields.
     */
    private JsBean js;

    public JsBean getJs() {
        return js;
    }

    public void setJs(JsBean js) {
        this.js = js;
    }

    public static class JsBean {
        private String id;
        private String cmd;
        /**
         * load and from_cache read 0 when never set, while error reads null.
         */
        private int load;
        private String error;
        private int from_cache;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCmd() {
            return cmd;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public int getLoad() {
            return load;
        }

        public void setLoad(int load) {
            this.load = load;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public int getFrom_cache() {
            return from_cache;
        }

        public void setFrom_cache(int from_cache) {
            this.from_cache = from_cache;
        }

        @Override
        public String toString() {
            return "JsBean{" +
                    "id='" + id + '\'' +
                    ", cmd='" + cmd + '\'' +
                    ", load=" + load +
                    ", error='" + error + '\'' +
                    ", from_cache=" + from_cache +
                    '}';
        }
    }
}
