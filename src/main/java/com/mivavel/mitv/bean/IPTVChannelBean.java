/*
 * Holds a list of live channel entries, each with a channel value, a display name and a category
 * id and name, as plain mutable fields with getters and setters. Setters store what they are given
 * without checks, so the list and any field stay null until set. The string forms print the outer
 * list and, for each entry, only ch and name; the category fields are left out.
 */
package com.mivavel.mitv.bean;

import java.util.List;

public class IPTVChannelBean {


    @Override
    public String toString() {
        return "IPTVChannelBean{" +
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

    public static class ChanelsBean {

        @Override
        public String toString() {
            return "ChanelsBean{" +
                    "ch='" + ch + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }

        private String ch;
        private String name;
        private String category_id;
        private String category_name;

        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getCh() {
            return ch;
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

        public void setName(String name) {
            this.name = name;
        }
    }
}
