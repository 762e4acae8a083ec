/*
 * Holds a reply with an int status code, a message and one data block of four String values plus a
 * list of DayRewardBean entries; each entry carries vip_name and three further String values. All
 * values move through setters and getters as given.
 */
package com.telsalia.horse.activity.sign;

import java.util.List;

public class SignData {

    private int code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A String rather than a boolean, so a check needs a text comparison, and null means
         * setIs_sign was never called.
         */
        private String is_sign;
        /**
         * in_day is text; turning it into a number with Integer.parseInt throws
         * NumberFormatException for "" or null.
         */
        private String in_day;
        private String day_rule;
        private String display_account_num;
        private List<DayRewardBean> day_reward;

        public String getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(String is_sign) {
            this.is_sign = is_sign;
        }

        public String getIn_day() {
            return in_day;
        }

        public void setIn_day(String in_day) {
            this.in_day = in_day;
        }

        public String getDay_rule() {
            return day_rule;
        }

        public void setDay_rule(String day_rule) {
            this.day_rule = day_rule;
        }

        public String getDisplay_account_num() {
            return display_account_num;
        }

        public void setDisplay_account_num(String display_account_num) {
            this.display_account_num = display_account_num;
        }

        public List<DayRewardBean> getDay_reward() {
            return day_reward;
        }

        public void setDay_reward(List<DayRewardBean> day_reward) {
            this.day_reward = day_reward;
        }
    }

    /**
     * Static nested and independent of DataBean, so entries can be built alone and then collected
     * into the list passed to setDay_reward.
     */
    public static class DayRewardBean {

        private String vip_name;
        /**
         * balance, income and integral are Strings with no numeric check, so a value such as
         * "1,000" is kept as is.
         */
        private String balance;
        private String income;
        private String integral;

        public String getVip_name() {
            return vip_name;
        }

        public void setVip_name(String vip_name) {
            this.vip_name = vip_name;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }
    }
}
