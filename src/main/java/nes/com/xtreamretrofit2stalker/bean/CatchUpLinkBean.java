/*
 * Wraps a single JsBean carrying a link reply: int id and load, and the strings cmd, storage_id,
 * error, download_cmd and to_file. Values are only stored and read, never derived.
 */
package nes.com.xtreamretrofit2stalker.bean;

public class CatchUpLinkBean {

    /**
     * Null until setJs runs; toString then prints CatchUpLinkBean{js=null}.
     */
    private JsBean js;

    public JsBean getJs() {
        return js;
    }

    public void setJs(JsBean js) {
        this.js = js;
    }

    @Override
    public String toString() {
        return "CatchUpLinkBean{" +
                "js=" + js +
                '}';
    }

    /**
     * Here error is a String, unlike the boolean of the same name in ActiveCodeInfoBean.JsBean, so
     * an unset value reads as null rather than false. id and load start at 0.
     */
    public static class JsBean {

        private int id;
        private String cmd;
        private String storage_id;
        private int load;
        private String error;
        private String download_cmd;
        private String to_file;

        public String getCmd() {
            return cmd;
        }

        public String getDownload_cmd() {
            return download_cmd;
        }

        public String getError() {
            return error;
        }

        public int getId() {
            return id;
        }

        public int getLoad() {
            return load;
        }

        public String getStorage_id() {
            return storage_id;
        }

        public String getTo_file() {
            return to_file;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public void setDownload_cmd(String download_cmd) {
            this.download_cmd = download_cmd;
        }

        public void setError(String error) {
            this.error = error;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLoad(int load) {
            this.load = load;
        }

        public void setStorage_id(String storage_id) {
            this.storage_id = storage_id;
        }

        public void setTo_file(String to_file) {
            this.to_file = to_file;
        }

        @Override
        public String toString() {
            // With only cmd set to "c", this returns JsBean{id=0, cmd='c', storage_id='null',
            // load=0, error='null', download_cmd='null', to_file='null'}.
            return "JsBean{" +
                    "id=" + id +
                    ", cmd='" + cmd + '\'' +
                    ", storage_id='" + storage_id + '\'' +
                    ", load=" + load +
                    ", error='" + error + '\'' +
                    ", download_cmd='" + download_cmd + '\'' +
                    ", to_file='" + to_file + '\'' +
                    '}';
        }
    }
}
