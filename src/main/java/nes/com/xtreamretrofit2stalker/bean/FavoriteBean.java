/*
 * Wraps a single boolean js; a value that was never set reads as false, the same as a stored
 * false.
 */
package nes.com.xtreamretrofit2stalker.bean;

public class FavoriteBean {
    /**
     * js : false / true
     */
    private boolean js;

    public boolean isJs() {
        return js;
    }

    public void setJs(boolean js) {
        this.js = js;
    }

    @Override
    public String toString() {
        return "FavoriteBean{" +
                "js=" + js +
                '}';
    }
}
