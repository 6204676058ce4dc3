/*
 * Holds a text string and a list of Category entries, each with six string fields. Unlike the
 * single js object of the sibling beans, js here is a list. Every member is plain storage, read
 * and set through accessors.
 */
package nes.com.xtreamretrofit2stalker.bean;

import java.util.List;

public class CategoryList {

    private static final String TAG = CategoryList.class.getSimpleName();
    private String text;
    /**
     * The same list reference goes in and comes out. It is null until setJs runs and then prints
     * as js=null, while an empty list prints as js=[].
     */
    private List<Category> js;

    public String getText() {
        return text;
    }

    public List<Category> getJs() {
        return js;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setJs(List<Category> js) {
        this.js = js;
    }

    @Override
    public String toString() {
        // Concatenating js prints each Category through its own toString, in list order, inside
        // square brackets.
        return "CategoryList{" +
                "text='" + text + '\'' +
                ", js=" + js +
                '}';
    }

    /**
     * All six fields are strings that start as null. id and number stay text, so any ordering on
     * them compares characters unless the caller parses them.
     */
    public static class Category {

        private String id;
        private String title;
        private String alias;
        private String censored;
        private String number;
        private String modified;

        public String getAlias() {
            return alias;
        }

        public String getCensored() {
            return censored;
        }

        public String getId() {
            return id;
        }

        public String getModified() {
            return modified;
        }

        public String getNumber() {
            return number;
        }

        public String getTitle() {
            return title;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setCensored(String censored) {
            this.censored = censored;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            // Fields print in a different order from their declaration: id, title, number,
            // modified, then alias and censored. For example, with only id "1" and title "News"
            // set, the result is Category{id='1', title='News', number='null', modified='null',
            // alias='null', censored='null'}.
            return "Category{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", number='" + number + '\'' +
                    ", modified='" + modified + '\'' +
                    ", alias='" + alias + '\'' +
                    ", censored='" + censored + '\'' +
                    '}';

        }
    }
}
