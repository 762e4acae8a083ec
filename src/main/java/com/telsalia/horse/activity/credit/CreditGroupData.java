/*
 * Holds a reply made of an int status code, a text message and a list of entries, each entry
 * carrying five String values; every part is filled through setters and read back through getters
 * with no checks or conversion.
 */
package com.telsalia.horse.activity.credit;

import java.util.List;

public class CreditGroupData {

    /**
     * Starts at 0 and keeps it until setCode runs, so a holder that was never filled cannot be
     * told apart from one whose code was set to 0.
     */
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

    /**
     * Static nested, so entries need no outer instance; sort and the task values are Strings, so
     * comparing two sort values with String.compareTo puts "10" before "9".
     */
    public static class DataBean {

        private String sort;
        private String title;
        private String credit_score;
        private String join_task;
        private String publish_task;

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCredit_score() {
            return credit_score;
        }

        public void setCredit_score(String credit_score) {
            this.credit_score = credit_score;
        }

        public String getJoin_task() {
            return join_task;
        }

        public void setJoin_task(String join_task) {
            this.join_task = join_task;
        }

        public String getPublish_task() {
            return publish_task;
        }

        public void setPublish_task(String publish_task) {
            this.publish_task = publish_task;
        }
    }
}
