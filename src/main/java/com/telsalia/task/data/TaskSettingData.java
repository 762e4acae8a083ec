/*
 * Holds a response carrying a numeric code, a message and a block of task setting values. Every
 * member is a plain getter or setter with no checks or conversions.
 */
package com.telsalia.task.data;

import java.util.List;

public class TaskSettingData {
    /**
     * Integer rather than int, so it stays null, not 0, when never set.
     */
    private Integer code;
    private String msg;
    /**
     * Null until setData is called.
     */
    private TaskSettingData.DataBean data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Holds the setting values. Every price and amount is a String, so callers must parse it
     * themselves, and an unset one stays null.
     */
    public static class DataBean {
        private String task_cash_min_price; // 现金最低单价
        /**
         * No range or format is enforced on this or the other String values.
         */
        private String task_cash_rate;
        private String task_cash_account;
        private String task_give_price;
        private String task_give_number;
        private String speed_cost; // 加速收费
        private String speed_cost_mark; // 加速收费说明
        /**
         * A list of Integer values, null when unset.
         */
        private List<Integer> is_fast_audit_list; // 优先审核列表
        private String task_top_price; // 置顶收费
        private String task_sort_price; // 排序收费

        public String getTask_cash_min_price() {
            return task_cash_min_price;
        }

        public void setTask_cash_min_price(String task_cash_min_price) {
            this.task_cash_min_price = task_cash_min_price;
        }

        public String getTask_cash_rate() {
            return task_cash_rate;
        }

        public void setTask_cash_rate(String task_cash_rate) {
            this.task_cash_rate = task_cash_rate;
        }

        public String getTask_cash_account() {
            return task_cash_account;
        }

        public void setTask_cash_account(String task_cash_account) {
            this.task_cash_account = task_cash_account;
        }

        public String getTask_give_price() {
            return task_give_price;
        }

        public void setTask_give_price(String task_give_price) {
            this.task_give_price = task_give_price;
        }

        public String getTask_give_number() {
            return task_give_number;
        }

        public void setTask_give_number(String task_give_number) {
            this.task_give_number = task_give_number;
        }

        public String getSpeed_cost() {
            return speed_cost;
        }

        public void setSpeed_cost(String speed_cost) {
            this.speed_cost = speed_cost;
        }

        public String getSpeed_cost_mark() {
            return speed_cost_mark;
        }

        public void setSpeed_cost_mark(String speed_cost_mark) {
            this.speed_cost_mark = speed_cost_mark;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made by a caller show up in this
         * bean.
         */
        public List<Integer> getIs_fast_audit_list() {
            return is_fast_audit_list;
        }

        /**
         * Stores the given list reference as is; later changes to that list are seen here.
         */
        public void setIs_fast_audit_list(List<Integer> is_fast_audit_list) {
            this.is_fast_audit_list = is_fast_audit_list;
        }

        public String getTask_top_price() {
            return task_top_price;
        }

        public void setTask_top_price(String task_top_price) {
            this.task_top_price = task_top_price;
        }

        public String getTask_sort_price() {
            return task_sort_price;
        }

        public void setTask_sort_price(String task_sort_price) {
            this.task_sort_price = task_sort_price;
        }
    }
}
