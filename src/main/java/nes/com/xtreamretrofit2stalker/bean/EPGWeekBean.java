/*
 * Holds a list of records under js, each with two text forms and an int today value; unlike the
 * other wrappers, js here is a List rather than a single node.
 */
package nes.com.xtreamretrofit2stalker.bean;

import java.util.List;

public class EPGWeekBean {
    private static final String TAG = EPGWeekBean.class.getSimpleName();

    private List<JsBean> js;

    public List<JsBean> getJs() {
        return js;
    }

    public void setJs(List<JsBean> js) {
        this.js = js;
    }

    public static class JsBean {
        private String f_human;
        private String f_mysql;
        /**
         * today is an int, 0 until set, and neither class defines toString, so printing one shows
         * only the default Object form.
         */
        private int today;

        public String getF_human() {
            return f_human;
        }

        public String getF_mysql() {
            return f_mysql;
        }

        public int getToday() {
            return today;
        }

        public void setF_human(String f_human) {
            this.f_human = f_human;
        }

        public void setF_mysql(String f_mysql) {
            this.f_mysql = f_mysql;
        }

        public void setToday(int today) {
            this.today = today;
        }
    }
}
