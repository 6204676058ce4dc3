/*
 * Holds a text string and a list of Category records as plain mutable data, with getters and
 * setters that store and return values unchanged. The toString methods render the outer object and
 * then each Category through the list's own toString.
 */
package nes.stalker.bean;

import java.util.List;

/**
 * Both fields start null, so a new instance prints as CategoryList{text='null', js=null}.
 */
public class CategoryList {
    private static final String TAG = CategoryList.class.getSimpleName();

    private String text;
    /**
     * Stored by reference: setJs keeps the caller's list and getJs returns that same list, so
     * changes made on either side are shared.
     */
    private List<Category> js;

    public List<Category> getJs() {
        return js;
    }

    public String getText() {
        return text;
    }

    public void setJs(List<Category> js) {
        this.js = js;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "CategoryList{" +
                "text='" + text + '\'' +
                ", js=" + js +
                '}';
    }

    /**
     * Every field is a String that starts null. number holds text, so under String comparison "10"
     * sorts before "9".
     */
    public static class Category {
        private String id;
        private String title;
        private String number;
        private String modified;
        private String alias;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getModified() {
            return modified;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        @Override
        public String toString() {
            return "Category{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", number='" + number + '\'' +
                    ", modified='" + modified + '\'' +
                    ", alias='" + alias + '\'' +
                    '}';
        }
    }
}
