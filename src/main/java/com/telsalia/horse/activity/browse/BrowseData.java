/*
 * Holds a response whose DataBean carries several String settings and a list of ListBean rows.
 * Each row carries ids, a title, a price, a surplus_num value and is_browse and status flags, all
 * as Strings. The class has no logic: values go in through setters and come out unchanged through
 * getters. Nested objects stay null until they are set.
 */
package com.telsalia.horse.activity.browse;

import java.util.List;

public class BrowseData {

    /**
     * Primitive int, so it reads 0 if it was never set.
     */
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
         * These values are Strings, so a caller must parse price, browse_time, browse_min_num and
         * browse_min_price. The caller also decides what to do with null or malformed text.
         */
        private String price;
        private String browse_time;
        private String browse_min_num;
        private String browse_min_price;
        /**
         * Stored and returned exactly as given; the class does nothing else with it.
         */
        private String secret_key;
        /**
         * The same reference the setter received, and null until it is set.
         */
        private List<ListBean> list;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getBrowse_time() {
            return browse_time;
        }

        public void setBrowse_time(String browse_time) {
            this.browse_time = browse_time;
        }

        public String getBrowse_min_num() {
            return browse_min_num;
        }

        public void setBrowse_min_num(String browse_min_num) {
            this.browse_min_num = browse_min_num;
        }

        public String getBrowse_min_price() {
            return browse_min_price;
        }

        public void setBrowse_min_price(String browse_min_price) {
            this.browse_min_price = browse_min_price;
        }

        public String getSecret_key() {
            return secret_key;
        }

        public void setSecret_key(String secret_key) {
            this.secret_key = secret_key;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }

    public static class ListBean {

        private String browse_id;
        private String task_id;
        private String uid;
        private String title;
        /**
         * A row-level price, separate from DataBean.price; this class does not link the two.
         */
        private String price;
        /**
         * Kept as a String, so a caller that decrements or compares it must parse it first.
         */
        private String surplus_num;
        /**
         * Flag text rather than a boolean, compared as a String.
         */
        private String is_browse;
        private String status;
        private String create_time;

        public String getBrowse_id() {
            return browse_id;
        }

        public void setBrowse_id(String browse_id) {
            this.browse_id = browse_id;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSurplus_num() {
            return surplus_num;
        }

        public void setSurplus_num(String surplus_num) {
            this.surplus_num = surplus_num;
        }

        public String getIs_browse() {
            return is_browse;
        }

        public void setIs_browse(String is_browse) {
            this.is_browse = is_browse;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
