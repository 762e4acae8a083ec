/*
 * Holds a response made of an int code and a list of DataBean entries, each with three String
 * fields. Unlike most responses here it has no msg field, and its getters and setters only pass
 * references through.
 */
package com.telsalia.horse.activity.admin;

import java.util.List;

public class AdminWordData {

    private int code;
    /**
     * Null until set, and returned as the same list object the setter received.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String service_question_id;
        /**
         * The mode is a String, and this class defines no set of allowed values for it.
         */
        private String mode;
        private String text;

        public String getService_question_id() {
            return service_question_id;
        }

        public void setService_question_id(String service_question_id) {
            this.service_question_id = service_question_id;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
