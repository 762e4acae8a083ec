/*
 * Holds a result with an Integer code, a message and a single DataBean, which carries profit and
 * rule strings plus lists of TypeBean and VipBean. Unlike TaskListData and TaskLogsData, data here
 * is one object rather than a list, and there is no type field. TypeBean and VipBean are nested in
 * TaskTypeData beside DataBean yet are reached through DataBean's lists. All accessors only store
 * and return values.
 */
package com.telsalia.horse.union;

import java.util.List;

public class TaskTypeData {

    /**
     * An Integer, not an int, so an unset code is null; writing getCode() == 0 or passing it where
     * an int is expected unboxes it and throws NullPointerException, so check for null first.
     */
    private Integer code;
    private String msg;
    /**
     * Null until setData runs, so reaching getData().getType() passes through two possible nulls:
     * data itself and then the list.
     */
    private DataBean data;

    /**
     * May return null, unlike the int getCode of the other result classes here.
     */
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
     * Static nested, so it can be built without an outer TaskTypeData and set via setData.
     */
    public static class DataBean {

        /**
         * profit, union_profit and union_com_profit are independent Strings, and TypeBean has its
         * own separate profit field; nothing copies a value from one into another.
         */
        private String profit;
        private String union_profit;
        private String union_com_profit;
        private String rule;
        /**
         * Here type is a list of TypeBean, whereas in TaskListData and TaskLogsData the field
         * named type is a String.
         */
        private List<TypeBean> type;
        private List<VipBean> vip;

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public String getUnion_profit() {
            return union_profit;
        }

        public void setUnion_profit(String union_profit) {
            this.union_profit = union_profit;
        }

        public String getUnion_com_profit() {
            return union_com_profit;
        }

        public void setUnion_com_profit(String union_com_profit) {
            this.union_com_profit = union_com_profit;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public List<TypeBean> getType() {
            return type;
        }

        public void setType(List<TypeBean> type) {
            this.type = type;
        }

        public List<VipBean> getVip() {
            return vip;
        }

        public void setVip(List<VipBean> vip) {
            this.vip = vip;
        }

    }

    /**
     * Static nested directly in TaskTypeData, not inside DataBean, so it is named
     * TaskTypeData.TypeBean even though only DataBean holds lists of it.
     */
    public static class TypeBean {

        private String task_type_id;
        private String task_type_name;
        /**
         * The is_ flags are Strings, not booleans, so they may be null and any test on them is a
         * string comparison.
         */
        private String is_security;
        private String is_reward_extend;
        private String is_com;
        private String min_reward;
        private String degree;
        private String min_num;
        private String delay_hour;
        /**
         * The min_ and long_ hour pairs are Strings, so checking that a value lies between
         * min_examine_hour and long_examine_hour needs both parsed; compared as text,
         * "9".compareTo("12") is positive, putting 9 after 12.
         */
        private String min_examine_hour;
        private String long_examine_hour;
        private String min_refer_hour;
        private String long_refer_hour;
        private String profit;

        public String getTask_type_id() {
            return task_type_id;
        }

        public void setTask_type_id(String task_type_id) {
            this.task_type_id = task_type_id;
        }

        public String getTask_type_name() {
            return task_type_name;
        }

        public void setTask_type_name(String task_type_name) {
            this.task_type_name = task_type_name;
        }

        public String getDelay_hour() {
            return delay_hour;
        }

        public void setDelay_hour(String delay_hour) {
            this.delay_hour = delay_hour;
        }

        public String getMin_examine_hour() {
            return min_examine_hour;
        }

        public void setMin_examine_hour(String min_examine_hour) {
            this.min_examine_hour = min_examine_hour;
        }

        public String getLong_examine_hour() {
            return long_examine_hour;
        }

        public void setLong_examine_hour(String long_examine_hour) {
            this.long_examine_hour = long_examine_hour;
        }

        public String getMin_refer_hour() {
            return min_refer_hour;
        }

        public void setMin_refer_hour(String min_refer_hour) {
            this.min_refer_hour = min_refer_hour;
        }

        public String getLong_refer_hour() {
            return long_refer_hour;
        }

        public void setLong_refer_hour(String long_refer_hour) {
            this.long_refer_hour = long_refer_hour;
        }

        public String getDegree() {
            return degree;
        }

        public void setDegree(String degree) {
            this.degree = degree;
        }

        public String getMin_reward() {
            return min_reward;
        }

        public void setMin_reward(String min_reward) {
            this.min_reward = min_reward;
        }

        public String getMin_num() {
            return min_num;
        }

        public void setMin_num(String min_num) {
            this.min_num = min_num;
        }

        public String getIs_security() {
            return is_security;
        }

        public void setIs_security(String is_security) {
            this.is_security = is_security;
        }

        public String getIs_reward_extend() {
            return is_reward_extend;
        }

        public void setIs_reward_extend(String is_reward_extend) {
            this.is_reward_extend = is_reward_extend;
        }

        public String getIs_com() {
            return is_com;
        }

        public void setIs_com(String is_com) {
            this.is_com = is_com;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

    }

    /**
     * Static nested like TypeBean and reached through DataBean.getVip; every field is a String.
     */
    public static class VipBean {

        private String level_id;
        /**
         * A String, so sorting a VipBean list by it as text puts "10" before "2"; parse it to an
         * int for numeric order.
         */
        private String sort;
        /**
         * task_fee and com_task_fee are stored separately and nothing here relates them;
         * arithmetic on either needs parsing, and Double.parseDouble throws NullPointerException
         * on a null value.
         */
        private String task_fee;
        private String com_task_fee;

        public String getLevel_id() {
            return level_id;
        }

        public void setLevel_id(String level_id) {
            this.level_id = level_id;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getTask_fee() {
            return task_fee;
        }

        public void setTask_fee(String task_fee) {
            this.task_fee = task_fee;
        }

        public String getCom_task_fee() {
            return com_task_fee;
        }

        public void setCom_task_fee(String com_task_fee) {
            this.com_task_fee = com_task_fee;
        }

    }
}
