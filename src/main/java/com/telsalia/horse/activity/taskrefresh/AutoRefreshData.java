/*
 * Holds a response of an int code, a msg string and a list of DataBean entries, each with a
 * task_id, title, mode, interval, start and end times, is_repeat, refresh_count and status, all as
 * Strings. There are only getters and setters; code reads 0 and the rest read null until set.
 */
package com.telsalia.horse.activity.taskrefresh;

import java.util.List;

public class AutoRefreshData {

    private int code;
    private String msg;
    /**
     * Stored by reference; if never set it stays null, so readers check before iterating.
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

        private String task_id;
        private String title;
        private String mode;
        /**
         * interval is text with no unit or range enforced here; anything that schedules from it
         * must parse it and cope with null or bad values.
         */
        private String interval;
        /**
         * start_time and end_time are independent Strings; nothing checks that one comes before
         * the other.
         */
        private String start_time;
        private String end_time;
        private String is_repeat;
        /**
         * refresh_count is a String, so any arithmetic on it means parsing it first.
         */
        private String refresh_count;
        private String status;

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String getInterval() {
            return interval;
        }

        public void setInterval(String interval) {
            this.interval = interval;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getIs_repeat() {
            return is_repeat;
        }

        public void setIs_repeat(String is_repeat) {
            this.is_repeat = is_repeat;
        }

        public String getRefresh_count() {
            return refresh_count;
        }

        public void setRefresh_count(String refresh_count) {
            this.refresh_count = refresh_count;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
