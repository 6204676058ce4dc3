/*
 * Holds a js node with an id, a cmd string, three ints and an error string, stored beside a
 * separate text string, with plain accessors that store and return fields unchanged.
 */
package nes.com.xtreamretrofit2stalker.bean;

public class LiveLinkBean {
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
        private String id;
        private String cmd;
        private int streamer_id;
        private int link_id;
        private int load;
        /**
         * error reads null until set, and streamer_id, link_id and load read 0 until set, so null
         * and 0 are the only signs that a value is absent.
         */
        private String error;

        public String getId() {
            return id;
        }

        public String getCmd() {
            return cmd;
        }

        public int getStreamer_id() {
            return streamer_id;
        }

        public int getLink_id() {
            return link_id;
        }

        public int getLoad() {
            return load;
        }

        public String getError() {
            return error;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public void setStreamer_id(int streamer_id) {
            this.streamer_id = streamer_id;
        }

        public void setLink_id(int link_id) {
            this.link_id = link_id;
        }

        public void setLoad(int load) {
            this.load = load;
        }

        public void setError(String error) {
            this.error = error;
        }

        @Override
        public String toString() {
            // Only this inner class defines toString; the outer class prints in the default Object
            // form, so print getJs() to see these values.
            return "JsBean{" +
                    "id='" + id + '\'' +
                    ", cmd='" + cmd + '\'' +
                    ", streamer_id=" + streamer_id +
                    ", link_id=" + link_id +
                    ", load=" + load +
                    ", error='" + error + '\'' +
                    '}';
        }
    }
}
