/*
 * Holds one page of listing entries that carry names, descriptions and start and stop values. The
 * outer object wraps a js node, js holds four int paging counters and a list of entries, and each
 * entry holds text fields, int timing fields and int marker fields. All methods only store and
 * return fields, and toString on the outer object prints the whole tree on one line.
 */
package nes.com.xtreamretrofit2stalker.bean;

import java.util.List;

public class EPGBean {
    private static final String TAG = EPGBean.class.getSimpleName();

    /**
     * js starts null, so getJs() returns null until setJs has been called.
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
        return "EPGBean{" +
                "js=" + js +
                '}';
    }

    /**
     * Unlike the paging node of the channel listing, total_items here is an int, so code shared
     * between the two must treat the count differently: parse it there, read it directly here.
     */
    public static class JsBean {
        private int cur_page;
        private int selected_item;
        private int total_items;
        private int max_page_items;
        /**
         * A list that was never set reads as null rather than empty. The getter and setter pass
         * the same reference in and out without copying.
         */
        private List<DataBean> data;

        public int getCur_page() {
            return cur_page;
        }

        public int getSelected_item() {
            return selected_item;
        }

        public int getTotal_items() {
            return total_items;
        }

        public int getMax_page_items() {
            return max_page_items;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setCur_page(int cur_page) {
            this.cur_page = cur_page;
        }

        public void setSelected_item(int selected_item) {
            this.selected_item = selected_item;
        }

        public void setTotal_items(int total_items) {
            this.total_items = total_items;
        }

        public void setMax_page_items(int max_page_items) {
            this.max_page_items = max_page_items;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return "JsBean{" +
                    "cur_page=" + cur_page +
                    ", selected_item=" + selected_item +
                    ", total_items=" + total_items +
                    ", max_page_items=" + max_page_items +
                    ", data=" + data +
                    '}';
        }

        public static class DataBean {
            private String id;
            private String ch_id;
            /**
             * time, time_to, t_time and t_time_to are four independent Strings. Nothing here
             * relates them to each other or to the int timestamps, so each holds whatever was last
             * set.
             */
            private String time;
            private String time_to;
            /**
             * duration is stored independently, and the class never checks it against the
             * timestamps. For example, start 1000 and stop 1600 with duration 0 is kept exactly as
             * given.
             */
            private int duration;
            private String name;
            private String descr;
            private String real_id;
            private String category;
            private String director;
            private String actor;
            /**
             * Both timestamps are ints and so cannot hold values above 2147483647. A caller
             * subtracting them gets stop minus start, for example 1600 - 1000 = 600, with no check
             * that stop is the later one.
             */
            private int start_timestamp;
            private int stop_timestamp;
            private String t_time;
            private String t_time_to;
            /**
             * open and the three mark_ fields default to 0, so an unset marker reads the same as
             * one set to 0.
             */
            private int open;
            private int mark_memo;
            private int mark_rec;
            private int mark_archive;

            public String getId() {
                return id;
            }

            public String getCh_id() {
                return ch_id;
            }

            public String getTime() {
                return time;
            }

            public String getTime_to() {
                return time_to;
            }

            public int getDuration() {
                return duration;
            }

            public String getName() {
                return name;
            }

            public String getDescr() {
                return descr;
            }

            public String getReal_id() {
                return real_id;
            }

            public String getCategory() {
                return category;
            }

            public String getDirector() {
                return director;
            }

            public String getActor() {
                return actor;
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

            public int getOpen() {
                return open;
            }

            public int getMark_memo() {
                return mark_memo;
            }

            public int getMark_rec() {
                return mark_rec;
            }

            public int getMark_archive() {
                return mark_archive;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setCh_id(String ch_id) {
                this.ch_id = ch_id;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setTime_to(String time_to) {
                this.time_to = time_to;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setDescr(String descr) {
                this.descr = descr;
            }

            public void setReal_id(String real_id) {
                this.real_id = real_id;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setDirector(String director) {
                this.director = director;
            }

            public void setActor(String actor) {
                this.actor = actor;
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

            public void setOpen(int open) {
                this.open = open;
            }

            public void setMark_memo(int mark_memo) {
                this.mark_memo = mark_memo;
            }

            public void setMark_rec(int mark_rec) {
                this.mark_rec = mark_rec;
            }

            public void setMark_archive(int mark_archive) {
                this.mark_archive = mark_archive;
            }

            @Override
            public String toString() {
                // Prints the fields in declaration order, with Strings in single quotes and ints
                // bare; a null String shows as 'null'.
                return "DataBean{" +
                        "id='" + id + '\'' +
                        ", ch_id='" + ch_id + '\'' +
                        ", time='" + time + '\'' +
                        ", time_to='" + time_to + '\'' +
                        ", duration=" + duration +
                        ", name='" + name + '\'' +
                        ", descr='" + descr + '\'' +
                        ", real_id='" + real_id + '\'' +
                        ", category='" + category + '\'' +
                        ", director='" + director + '\'' +
                        ", actor='" + actor + '\'' +
                        ", start_timestamp=" + start_timestamp +
                        ", stop_timestamp=" + stop_timestamp +
                        ", t_time='" + t_time + '\'' +
                        ", t_time_to='" + t_time_to + '\'' +
                        ", open=" + open +
                        ", mark_memo=" + mark_memo +
                        ", mark_rec=" + mark_rec +
                        ", mark_archive=" + mark_archive +
                        '}';
            }
        }
    }
}
