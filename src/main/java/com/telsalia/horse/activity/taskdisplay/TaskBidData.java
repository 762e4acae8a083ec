/*
 * Holds a response of an int code, a msg string and a list of DataBean entries. Each entry puts
 * bid fields (bid_id, bid_log_id, bid_title, seat, price, status, uid) beside task fields
 * (task_id, title, type and platform names, price, integral, repeat flag, surplus and completed
 * numbers) and an update_time. Only getters and setters exist: no field is checked, derived or
 * kept consistent with another, so code reads 0 and every reference reads null until set.
 */
package com.telsalia.horse.activity.taskdisplay;

import java.util.List;

public class TaskBidData {

    /**
     * Kept as an int, unlike every value inside DataBean.
     */
    private int code;
    private String msg;
    /**
     * setData keeps the caller's list object, not a copy, so later edits to that list show through
     * getData.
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

    /**
     * Static nested, so entries can be built on their own without a TaskBidData instance.
     */
    public static class DataBean {

        private String bid_id;
        private String bid_log_id;
        private String bid_title;
        private String seat;
        /**
         * price and task_price are separate Strings; nothing here relates one to the other or
         * checks that either is numeric.
         */
        private String price;
        private String status;
        private String uid;
        private String task_id;
        private String task_title;
        private String task_type_name;
        private String task_platform_name;
        private String task_price;
        private String task_integral;
        /**
         * task_is_repeat is a String, not a boolean; which values count as a repeat is left to the
         * code that reads it.
         */
        private String task_is_repeat;
        /**
         * task_surplus_number and task_completed_number are text, so any sum or comparison needs
         * parsing first, with null and non-numeric values handled by the caller.
         */
        private String task_surplus_number;
        private String task_completed_number;
        /**
         * update_time is raw text with no format enforced.
         */
        private String update_time;

        public String getBid_id() {
            return bid_id;
        }

        public void setBid_id(String bid_id) {
            this.bid_id = bid_id;
        }

        public String getBid_log_id() {
            return bid_log_id;
        }

        public void setBid_log_id(String bid_log_id) {
            this.bid_log_id = bid_log_id;
        }

        public String getBid_title() {
            return bid_title;
        }

        public void setBid_title(String bid_title) {
            this.bid_title = bid_title;
        }

        public String getSeat() {
            return seat;
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getTask_title() {
            return task_title;
        }

        public void setTask_title(String task_title) {
            this.task_title = task_title;
        }

        public String getTask_type_name() {
            return task_type_name;
        }

        public void setTask_type_name(String task_type_name) {
            this.task_type_name = task_type_name;
        }

        public String getTask_platform_name() {
            return task_platform_name;
        }

        public void setTask_platform_name(String task_platform_name) {
            this.task_platform_name = task_platform_name;
        }

        public String getTask_price() {
            return task_price;
        }

        public void setTask_price(String task_price) {
            this.task_price = task_price;
        }

        public String getTask_integral() {
            return task_integral;
        }

        public void setTask_integral(String task_integral) {
            this.task_integral = task_integral;
        }

        public String getTask_is_repeat() {
            return task_is_repeat;
        }

        public void setTask_is_repeat(String task_is_repeat) {
            this.task_is_repeat = task_is_repeat;
        }

        public String getTask_surplus_number() {
            return task_surplus_number;
        }

        public void setTask_surplus_number(String task_surplus_number) {
            this.task_surplus_number = task_surplus_number;
        }

        public String getTask_completed_number() {
            return task_completed_number;
        }

        public void setTask_completed_number(String task_completed_number) {
            this.task_completed_number = task_completed_number;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }
}
