/*
 * Holds a response of an int code, a msg string and a list of DataBean entries, each with
 * activity_id, activity_type, title, reward_num, reward_unit and user_task_status as Strings.
 * Nothing is computed or checked; fields read null and code reads 0 until set.
 */
package com.telsalia.horse.activity.user;

import java.util.List;

public class UserNewData {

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

        private String activity_id;
        private String activity_type;
        private String title;
        /**
         * reward_num is kept as text and apart from reward_unit, so arithmetic on it needs parsing
         * and the two are combined only by whoever reads them.
         */
        private String reward_num;
        private String reward_unit;
        /**
         * user_task_status is an unchecked String; the set of valid values is not defined here.
         */
        private String user_task_status;

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public String getActivity_type() {
            return activity_type;
        }

        public void setActivity_type(String activity_type) {
            this.activity_type = activity_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getReward_num() {
            return reward_num;
        }

        public void setReward_num(String reward_num) {
            this.reward_num = reward_num;
        }

        public String getReward_unit() {
            return reward_unit;
        }

        public void setReward_unit(String reward_unit) {
            this.reward_unit = reward_unit;
        }

        public String getUser_task_status() {
            return user_task_status;
        }

        public void setUser_task_status(String user_task_status) {
            this.user_task_status = user_task_status;
        }
    }
}
