/*
 * Holds three independent strings, name, url and icon, each null until its setter is called.
 */
package com.mivavel.yakkatv.volley.toolbox.entity;

public class StringTripleEntity {
    private String name;
    private String url;
    private String icon;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}
