/*
 * Holds one response listing cash orders. It has an int status code, a message, and a DataBean
 * that wraps a count and a list of ListBean rows. Every member is a plain field with a getter and
 * setter, so nothing is checked or converted. No constructor sets anything, so a caller reading
 * getData().getList() must handle null at each step. Every row value, including amounts, times and
 * flags, is kept as a String.
 */
package com.telsalia.horse.activity.account;

import java.util.List;

public class ExtractLogsData {

    /**
     * Primitive int, so an instance that was never given a code reports 0 rather than null.
     */
    private int code;
    private String msg;
    /**
     * Stays null until setData is called, and getData returns the same object that was stored.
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
         * The count is a String, not a number, and nothing here ties it to the size of list. A
         * caller that needs arithmetic must parse it and handle a null or non-numeric value.
         */
        private String count;
        /**
         * Holds the list reference the setter received, not a copy, so later changes to that list
         * show through getList.
         */
        private List<ListBean> list;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }

    /**
     * One row; all fourteen fields are Strings that stay null until their setters run.
     */
    public static class ListBean {

        private String cash_order_id;
        private String uid;
        private String realname;
        private String cash_type;
        private String cash_text;
        private String cash_account;
        private String account_type;
        /**
         * The amount is kept as text, so parsing and rounding are left to whoever reads it.
         */
        private String apply_price;
        private String status;
        private String audit_des;
        /**
         * A flag held as a String, so a caller compares text rather than testing a boolean.
         */
        private String is_abnormal;
        private String oaid;
        private String oaid_count;
        private String create_time;

        public String getCash_order_id() {
            return cash_order_id;
        }

        public void setCash_order_id(String cash_order_id) {
            this.cash_order_id = cash_order_id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getCash_type() {
            return cash_type;
        }

        public void setCash_type(String cash_type) {
            this.cash_type = cash_type;
        }

        public String getCash_text() {
            return cash_text;
        }

        public void setCash_text(String cash_text) {
            this.cash_text = cash_text;
        }

        public String getCash_account() {
            return cash_account;
        }

        public void setCash_account(String cash_account) {
            this.cash_account = cash_account;
        }

        public String getAccount_type() {
            return account_type;
        }

        public void setAccount_type(String account_type) {
            this.account_type = account_type;
        }

        public String getApply_price() {
            return apply_price;
        }

        public void setApply_price(String apply_price) {
            this.apply_price = apply_price;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAudit_des() {
            return audit_des;
        }

        public void setAudit_des(String audit_des) {
            this.audit_des = audit_des;
        }

        public String getIs_abnormal() {
            return is_abnormal;
        }

        public void setIs_abnormal(String is_abnormal) {
            this.is_abnormal = is_abnormal;
        }

        public String getOaid() {
            return oaid;
        }

        public void setOaid(String oaid) {
            this.oaid = oaid;
        }

        public String getOaid_count() {
            return oaid_count;
        }

        public void setOaid_count(String oaid_count) {
            this.oaid_count = oaid_count;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
