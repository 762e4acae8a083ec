/*
 * Holds a response of an int code, a msg string and a list of DataBean entries, each with a uid,
 * an event_type with its type_text, a remark, an admin_id and create and end times, all kept as
 * Strings. There is no logic beyond getters and setters, so code reads 0 and each reference reads
 * null until set.
 */
package com.telsalia.horse.activity.user;

import java.util.List;

public class DarkRoomData {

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
        /**
         * event_type and type_text sit side by side; nothing here derives one from the other or
         * keeps them in step.
         */
        private String event_type;
        private String type_text;
        private String remark;
        private String admin_id;
        /**
         * create_time and end_time are raw text; their order and format are not checked.
         */
        private String create_time;
        private String end_time;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getEvent_type() {
            return event_type;
        }

        public void setEvent_type(String event_type) {
            this.event_type = event_type;
        }

        public String getType_text() {
            return type_text;
        }

        public void setType_text(String type_text) {
            this.type_text = type_text;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAdmin_id() {
            return admin_id;
        }

        public void setAdmin_id(String admin_id) {
            this.admin_id = admin_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
    }
}
