/*
 * Holds a list of on-demand entries shaped like the live channel entries plus an image field, and
 * lets entries be ordered by name. Each entry's compareTo hands off to compareName, so sorting a
 * list of entries puts named entries first in String order and entries with a null or empty name
 * last.
 */
package com.mivavel.mitv.bean;

import android.text.TextUtils;

import java.util.List;

public class VodBean {
    @Override
    public String toString() {
        return "VodBean{" +
                "chanels=" + chanels +
                '}';
    }

    private List<ChanelsBean> chanels;

    public List<ChanelsBean> getChanels() {
        return chanels;
    }

    public void setChanels(List<ChanelsBean> chanels) {
        this.chanels = chanels;
    }

    public static class ChanelsBean implements Comparable<ChanelsBean>{
        @Override
        public String toString() {
            return "ChanelsBean{" +
                    "ch='" + ch + '\'' +
                    ", name='" + name + '\'' +
                    ", img='" + img + '\'' +
                    '}';
        }

        private String ch;
        private String name;
        private String img;
        private String category_id;
        private String category_name;

        /**
         * TextUtils.isEmpty treats null and empty names alike. A null argument returns 1, placing
         * this entry after it; two empty names compare equal; an empty name sorts after any
         * non-empty one. Otherwise String.compareTo decides, which is case sensitive: "Banana"
         * sorts before "apple" because 'B' is 66 and 'a' is 97.
         */
        private int compareName(ChanelsBean that) {
            if (that == null)
                return 1;

            if (TextUtils.isEmpty(getName())) {
                if (TextUtils.isEmpty(that.getName())) {
                    return 0;
                }
                return 1;
            }

            if (TextUtils.isEmpty(that.getName()))
                return -1;

            return this.getName().compareTo(that.getName());
        }

        @Override
        public int compareTo(ChanelsBean that) {
            return compareName(that);
        }


        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getCh() {
            return ch;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public void setCh(String ch) {
            this.ch = ch;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
