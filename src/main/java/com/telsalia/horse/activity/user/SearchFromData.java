/*
 * Pairs an int code and msg with one UserFromData.DataBean rather than a list, reusing its user
 * fields; data stays null until set.
 */
package com.telsalia.horse.activity.user;

public class SearchFromData {

    private int code;
    private String msg;
    private UserFromData.DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public UserFromData.DataBean getData() {
        return data;
    }

    public void setData(UserFromData.DataBean data) {
        this.data = data;
    }
}
