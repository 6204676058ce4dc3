/*
 * Describes a paged list of entries in three nested levels: RadioBean wraps a text string and a
 * JsBean, JsBean carries the paging counters and a list of DataBean entries, and each DataBean
 * holds one entry's strings and an int fav. No method computes or checks anything; values go in
 * through setters and come out through getters unchanged, and toString walks the same nesting from
 * outer to inner.
 */
package nes.com.xtreamretrofit2stalker.bean;

import java.util.List;

public class RadioBean {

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
        return "RadioBean{" +
                "js=" + js +
                ", text='" + text + '\'' +
                '}';
    }

    /**
     * Mixes types: total_items is a String while max_page_items, selected_item and cur_page are
     * ints that default to 0, so a total such as "25" has to be parsed before it can be compared
     * with a page size such as 10.
     */
    public static class JsBean {
        private String total_items;
        private int max_page_items;
        private int selected_item;
        private int cur_page;
        private List<DataBean> data;

        public int getCur_page() {
            return cur_page;
        }

        /**
         * Returns the stored list reference itself, so changes a caller makes to it show up in
         * this bean too; it is null until setData is called.
         */
        public List<DataBean> getData() {
            return data;
        }

        public int getMax_page_items() {
            return max_page_items;
        }

        public int getSelected_item() {
            return selected_item;
        }

        public String getTotal_items() {
            return total_items;
        }

        public void setCur_page(int cur_page) {
            this.cur_page = cur_page;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setMax_page_items(int max_page_items) {
            this.max_page_items = max_page_items;
        }

        public void setSelected_item(int selected_item) {
            this.selected_item = selected_item;
        }

        public void setTotal_items(String total_items) {
            this.total_items = total_items;
        }

        @Override
        public String toString() {
            // Prints data through List.toString, which calls DataBean.toString on each element, so
            // one call renders the whole page of entries.
            return "JsBean{" +
                    "total_items='" + total_items + '\'' +
                    ", max_page_items=" + max_page_items +
                    ", selected_item=" + selected_item +
                    ", cur_page=" + cur_page +
                    ", data=" + data +
                    '}';
        }

        /**
         * Stores every field except fav as a String, so whatever text is set is kept as given,
         * with no conversion or range check.
         */
        public static class DataBean {
            private String id;
            private String name;
            private String number;
            private String cmd;
            private String count;
            private String status;
            private String volume_correction;
            private int fav;

            public String getCmd() {
                return cmd;
            }

            public String getCount() {
                return count;
            }

            public int getFav() {
                return fav;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getNumber() {
                return number;
            }

            public String getStatus() {
                return status;
            }

            public String getVolume_correction() {
                return volume_correction;
            }

            public void setCmd(String cmd) {
                this.cmd = cmd;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public void setFav(int fav) {
                this.fav = fav;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setVolume_correction(String volume_correction) {
                this.volume_correction = volume_correction;
            }

            @Override
            public String toString() {
                // Lists the seven string fields in declaration order; the int fav does not appear
                // in this output.
                return "DataBean{" +
                        "id='" + id + '\'' +
                        ", name='" + name + '\'' +
                        ", number='" + number + '\'' +
                        ", cmd='" + cmd + '\'' +
                        ", count='" + count + '\'' +
                        ", status='" + status + '\'' +
                        ", volume_correction='" + volume_correction + '\'' +
                        '}';
            }
        }
    }
}
