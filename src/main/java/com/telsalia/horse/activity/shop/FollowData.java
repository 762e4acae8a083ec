/*
 * Holds a reply with an int status code, a message and a list of entries, each pairing uid with
 * fans_uid plus an is_mutual flag and a creation time, all kept as Strings.
 */
package com.telsalia.horse.activity.shop;

import java.util.List;

public class FollowData {

    private int code;
    private String msg;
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

        private String uid;
        private String fans_uid;
        /**
         * Kept as text, not boolean, so a test on it compares strings, and an unset value is null
         * rather than false.
         */
        private String is_mutual;
        /**
         * No parsing happens here, so an empty or malformed time passes through unchanged.
         */
        private String create_time;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getFans_uid() {
            return fans_uid;
        }

        public void setFans_uid(String fans_uid) {
            this.fans_uid = fans_uid;
        }

        public String getIs_mutual() {
            return is_mutual;
        }

        public void setIs_mutual(String is_mutual) {
            this.is_mutual = is_mutual;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
