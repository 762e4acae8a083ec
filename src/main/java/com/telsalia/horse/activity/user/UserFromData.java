/*
 * Holds a response of an int code, a msg string and a list of DataBean entries with uid, nickname,
 * system, is_new, is_task, abnormal, referee_count and create_time, all as Strings. SearchFromData
 * reuses this same DataBean for a single entry, so changing a field here changes both shapes. Only
 * getters and setters exist; unset values read 0 or null.
 */
package com.telsalia.horse.activity.user;

import java.util.List;

public class UserFromData {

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

    /**
     * Public and static nested, which lets SearchFromData hold one of these directly.
     */
    public static class DataBean {

        private String uid;
        private String nickname;
        private String system;
        /**
         * is_new and is_task are Strings, not booleans; which values mean true is decided by the
         * code that reads them.
         */
        private String is_new;
        private String is_task;
        private String abnormal;
        /**
         * referee_count is text, so any arithmetic needs parsing and a plan for null or
         * non-numeric values.
         */
        private String referee_count;
        private String create_time;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSystem() {
            return system;
        }

        public void setSystem(String system) {
            this.system = system;
        }

        public String getIs_new() {
            return is_new;
        }

        public void setIs_new(String is_new) {
            this.is_new = is_new;
        }

        public String getIs_task() {
            return is_task;
        }

        public void setIs_task(String is_task) {
            this.is_task = is_task;
        }

        public String getAbnormal() {
            return abnormal;
        }

        public void setAbnormal(String abnormal) {
            this.abnormal = abnormal;
        }

        public String getReferee_count() {
            return referee_count;
        }

        public void setReferee_count(String referee_count) {
            this.referee_count = referee_count;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
