/*
 * Response envelope whose data is a single TaskLogsData.LogsBean rather than a list, beside code
 * and msg; fields stay null or 0 until set.
 */
package com.telsalia.horse.union;

public class ViewLogsData {

    private int code;
    private String msg;
    private TaskLogsData.LogsBean data;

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

    public TaskLogsData.LogsBean getData() {
        return data;
    }

    public void setData(TaskLogsData.LogsBean data) {
        this.data = data;
    }
}
