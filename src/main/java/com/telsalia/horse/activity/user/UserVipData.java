/*
 * Holds a response whose data is one DataBean, not a list, carrying a UserBean and a list of
 * ListBean entries. UserBean has level_id, level_sort and level_expire_time; each ListBean has
 * level_id, sort, name, prices, days, several fee fields, task_post_max and give fields. UserBean
 * and ListBean are nested in UserVipData itself, not in DataBean. All values are Strings with no
 * checks, and references stay null until set.
 */
package com.telsalia.horse.activity.user;

import java.util.List;

public class UserVipData {

    private int code;
    private String msg;
    /**
     * One object here, unlike the list in UserFromData; if unset, getData returns null, so reading
     * getUser or getList needs a null check first.
     */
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
         * user and list are set independently; either may be null while the other is present.
         */
        private UserBean user;
        private List<ListBean> list;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }

    public static class UserBean {

        /**
         * UserBean and ListBean both carry a level_id String; nothing here links them, so any
         * matching of a user to a list entry is done by the caller comparing those strings.
         */
        private String level_id;
        private String level_sort;
        /**
         * level_expire_time is raw text; no format check or comparison with the current time
         * happens here.
         */
        private String level_expire_time;

        public String getLevel_id() {
            return level_id;
        }

        public void setLevel_id(String level_id) {
            this.level_id = level_id;
        }

        public String getLevel_sort() {
            return level_sort;
        }

        public void setLevel_sort(String level_sort) {
            this.level_sort = level_sort;
        }

        public String getLevel_expire_time() {
            return level_expire_time;
        }

        public void setLevel_expire_time(String level_expire_time) {
            this.level_expire_time = level_expire_time;
        }
    }

    public static class ListBean {

        private String level_id;
        /**
         * sort here and level_sort in UserBean are Strings, so any ordering by them needs parsing:
         * comparing the text puts "10" before "9".
         */
        private String sort;
        private String name;
        private String price;
        /**
         * price and old_price are kept as text; no relation between them is enforced.
         */
        private String old_price;
        private String days;
        /**
         * The fee fields, task_post_max and give_num are all Strings, so any calculation parses
         * them first and handles null or non-numeric values.
         */
        private String task_fee;
        private String top_fee;
        private String balance_fee;
        private String income_fee;
        private String task_post_max;
        private String give_num;
        private String give_account;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOld_price() {
            return old_price;
        }

        public void setOld_price(String old_price) {
            this.old_price = old_price;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getTask_fee() {
            return task_fee;
        }

        public void setTask_fee(String task_fee) {
            this.task_fee = task_fee;
        }

        public String getTop_fee() {
            return top_fee;
        }

        public void setTop_fee(String top_fee) {
            this.top_fee = top_fee;
        }

        public String getBalance_fee() {
            return balance_fee;
        }

        public void setBalance_fee(String balance_fee) {
            this.balance_fee = balance_fee;
        }

        public String getIncome_fee() {
            return income_fee;
        }

        public void setIncome_fee(String income_fee) {
            this.income_fee = income_fee;
        }

        public String getTask_post_max() {
            return task_post_max;
        }

        public void setTask_post_max(String task_post_max) {
            this.task_post_max = task_post_max;
        }

        public String getGive_num() {
            return give_num;
        }

        public void setGive_num(String give_num) {
            this.give_num = give_num;
        }

        public String getGive_account() {
            return give_account;
        }

        public void setGive_account(String give_account) {
            this.give_account = give_account;
        }
    }
}
