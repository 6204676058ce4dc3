package com.mivavel.yakkatv.volley.toolbox.entity;

/**
 * A login answer: a result code and its data (the token or the server's message).
 */
public class LoginEntity {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
