/*
 * Models a value nested four levels deep: ServerInfoBean holds a JsBean, which holds one DataBean,
 * which holds nine strings plus an UpdatedBean with two more strings. Every level only stores and
 * returns what its setters receive. Reading a deep value such as vclub therefore needs each outer
 * level to be non-null first.
 */
package nes.com.xtreamretrofit2stalker.bean;

public class ServerInfoBean {

    private JsBean js;

    /**
     * Returns null until setJs runs, so a chain like getJs().getData().getUpdated().getVclub()
     * throws NullPointerException at the first level that was never set.
     */
    public JsBean getJs() {
        return js;
    }

    public void setJs(JsBean js) {
        this.js = js;
    }

    /**
     * Like the outer ServerInfoBean, declares no toString, so printing either one gives Object's
     * class-name-and-hash form instead of field values.
     */
    public static class JsBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Keeps all nine scalar values as Strings, including need_confirm, reboot_after_ok and
         * auto_hide_timeout, so any parsing is left to callers; no method here converts or checks
         * them.
         */
        public static class DataBean {
            private String msgs;
            private String event;
            private String msg;
            private String additional_services_on;
            private String need_confirm;
            private String reboot_after_ok;
            private String auto_hide_timeout;
            private String send_time;
            private UpdatedBean updated;
            private String id;

            public String getAdditional_services_on() {
                return additional_services_on;
            }

            public String getAuto_hide_timeout() {
                return auto_hide_timeout;
            }

            public String getEvent() {
                return event;
            }

            public String getId() {
                return id;
            }

            public String getMsg() {
                return msg;
            }

            public String getMsgs() {
                return msgs;
            }

            public String getNeed_confirm() {
                return need_confirm;
            }

            public String getReboot_after_ok() {
                return reboot_after_ok;
            }

            public String getSend_time() {
                return send_time;
            }

            public UpdatedBean getUpdated() {
                return updated;
            }

            public void setAdditional_services_on(String additional_services_on) {
                this.additional_services_on = additional_services_on;
            }

            public void setAuto_hide_timeout(String auto_hide_timeout) {
                this.auto_hide_timeout = auto_hide_timeout;
            }

            public void setEvent(String event) {
                this.event = event;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public void setMsgs(String msgs) {
                this.msgs = msgs;
            }

            public void setNeed_confirm(String need_confirm) {
                this.need_confirm = need_confirm;
            }

            public void setReboot_after_ok(String reboot_after_ok) {
                this.reboot_after_ok = reboot_after_ok;
            }

            public void setSend_time(String send_time) {
                this.send_time = send_time;
            }

            public void setUpdated(UpdatedBean updated) {
                this.updated = updated;
            }

            @Override
            public String toString() {
                // Orders the fields alphabetically rather than by declaration. It prints updated
                // by string concatenation, which calls UpdatedBean's inherited Object.toString
                // because that class declares none, so its vclub and anec values do not appear.
                return "DataBean{" +
                        "additional_services_on='" + additional_services_on + '\'' +
                        ", auto_hide_timeout='" + auto_hide_timeout + '\'' +
                        ", event='" + event + '\'' +
                        ", id='" + id + '\'' +
                        ", msg='" + msg + '\'' +
                        ", msgs='" + msgs + '\'' +
                        ", need_confirm='" + need_confirm + '\'' +
                        ", reboot_after_ok='" + reboot_after_ok + '\'' +
                        ", send_time='" + send_time + '\'' +
                        ", updated=" + updated +
                        '}';
            }

            /**
             * Innermost level of the nesting, read through DataBean.getUpdated; its two strings
             * stay null until their setters run.
             */
            public static class UpdatedBean {
                private String vclub;
                private String anec;

                public String getAnec() {
                    return anec;
                }

                public String getVclub() {
                    return vclub;
                }

                public void setAnec(String anec) {
                    this.anec = anec;
                }

                public void setVclub(String vclub) {
                    this.vclub = vclub;
                }
            }
        }
    }
}
