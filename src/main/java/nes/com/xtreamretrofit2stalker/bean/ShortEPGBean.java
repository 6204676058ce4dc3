/*
 * Carries a list of JsBean records, each holding one item's text fields, several ids, int
 * timestamps and a duration alongside four time strings. The outer class only stores and returns
 * the list, and each record only stores and returns its eighteen fields. Nothing keeps the int
 * timestamps, the duration and the time strings consistent with each other.
 */
package nes.com.xtreamretrofit2stalker.bean;

import java.util.List;

public class ShortEPGBean {

    /**
     * Holds the simple class name, here "ShortEPGBean".
     */
    private static final String TAG = ShortEPGBean.class.getSimpleName();

    /**
     * Unlike the other beans, js here is a list rather than a single JsBean, so callers iterate it
     * and must handle both null, before setJs runs, and an empty list.
     */
    private List<JsBean> js;

    public List<JsBean> getJs() {
        return js;
    }

    public void setJs(List<JsBean> js) {
        this.js = js;
    }

    /**
     * Declares no toString, so printing the list shows Object's class-name-and-hash form for each
     * element instead of its field values.
     */
    public static class JsBean {
        private String name;
        private String descr;
        private String category;
        private String actor;
        private String director;
        /**
         * Stored as int, so values are limited to the int range, up to 2147483647; no setter
         * widens, checks or converts them.
         */
        private int start_timestamp;
        private int stop_timestamp;
        /**
         * mark_memo and mark_archive are ints that read as 0 when never set, so an unset value
         * cannot be told apart from an explicit 0.
         */
        private int mark_memo;
        private int mark_archive;
        private String id;
        private String ch_id;
        private String time;
        private String time_to;
        /**
         * Kept independently of the two timestamps: setting start and stop does not update
         * duration, and setting duration changes neither.
         */
        private int duration;
        private String real_id;
        private String correct;
        private String t_time;
        private String t_time_to;

        public String getActor() {
            return actor;
        }

        public String getCategory() {
            return category;
        }

        public String getCh_id() {
            return ch_id;
        }

        public String getCorrect() {
            return correct;
        }

        public String getDescr() {
            return descr;
        }

        public String getDirector() {
            return director;
        }

        public int getDuration() {
            return duration;
        }

        public String getId() {
            return id;
        }

        public int getMark_archive() {
            return mark_archive;
        }

        public int getMark_memo() {
            return mark_memo;
        }

        public String getName() {
            return name;
        }

        public String getReal_id() {
            return real_id;
        }

        public int getStart_timestamp() {
            return start_timestamp;
        }

        public int getStop_timestamp() {
            return stop_timestamp;
        }

        public String getT_time() {
            return t_time;
        }

        public String getT_time_to() {
            return t_time_to;
        }

        public String getTime() {
            return time;
        }

        public String getTime_to() {
            return time_to;
        }

        public void setActor(String actor) {
            this.actor = actor;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCh_id(String ch_id) {
            this.ch_id = ch_id;
        }

        public void setCorrect(String correct) {
            this.correct = correct;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public void setDirector(String director) {
            this.director = director;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMark_archive(int mark_archive) {
            this.mark_archive = mark_archive;
        }

        public void setMark_memo(int mark_memo) {
            this.mark_memo = mark_memo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setReal_id(String real_id) {
            this.real_id = real_id;
        }

        public void setStart_timestamp(int start_timestamp) {
            this.start_timestamp = start_timestamp;
        }

        public void setStop_timestamp(int stop_timestamp) {
            this.stop_timestamp = stop_timestamp;
        }

        public void setT_time(String t_time) {
            this.t_time = t_time;
        }

        public void setT_time_to(String t_time_to) {
            this.t_time_to = t_time_to;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTime_to(String time_to) {
            this.time_to = time_to;
        }
    }
}
