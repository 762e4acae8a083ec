/*
 * Models a reply envelope whose data is a list of notices, each with content text, a url and an
 * end time, all as strings.
 */
package com.telsalia.horse.data;

import java.util.List;

public class NoticeData {

    private int code;
    private String msg;
    /**
     * A list, so an absent key gives null rather than an empty list; iterate only after a null
     * check.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String content;
        private String url;
        /**
         * Kept as raw text; no date parsing or expiry check happens here.
         */
        private String end_time;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
    }
}
