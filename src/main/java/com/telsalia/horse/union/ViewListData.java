/*
 * Response envelope whose data is a single TaskListData.ListBean rather than a list, beside code
 * and msg; fields stay null or 0 until set.
 */
package com.telsalia.horse.union;

public class ViewListData {

    private int code;
    private String msg;
    private TaskListData.ListBean data;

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

    public TaskListData.ListBean getData() {
        return data;
    }

    public void setData(TaskListData.ListBean data) {
        this.data = data;
    }
}
