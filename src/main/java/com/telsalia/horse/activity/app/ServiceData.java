/*
 * Holds a response whose DataBean carries several String text fields, two group_ String fields, a
 * list of ContactBean entries and a list of QuestionBean entries. Every member is a plain field
 * with a getter and setter, and nothing is parsed or checked. Nested objects and lists stay null
 * until their setters run. QuestionBean holds a boolean open flag next to its text.
 */
package com.telsalia.horse.activity.app;

import java.util.List;

public class ServiceData {

    /**
     * Primitive int, so it reads 0 if it was never set.
     */
    private int code;
    private String msg;
    /**
     * Null until set, so calling getData().getContact() on a fresh instance throws
     * NullPointerException.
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

        private String company;
        private String business;
        private String work;
        /**
         * Held as a String, so leading zeros and long values pass through unchanged with no
         * numeric range limit.
         */
        private String group_qq_number;
        private String group_qq_key;
        /**
         * Both lists hold the exact references passed to their setters and are null until then. An
         * empty list and a missing list are separate states, and a caller must handle both.
         */
        private List<ContactBean> contact;
        private List<QuestionBean> question;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getBusiness() {
            return business;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        public String getWork() {
            return work;
        }

        public void setWork(String work) {
            this.work = work;
        }

        public String getGroup_qq_number() {
            return group_qq_number;
        }

        public void setGroup_qq_number(String group_qq_number) {
            this.group_qq_number = group_qq_number;
        }

        public String getGroup_qq_key() {
            return group_qq_key;
        }

        public void setGroup_qq_key(String group_qq_key) {
            this.group_qq_key = group_qq_key;
        }

        public List<ContactBean> getContact() {
            return contact;
        }

        public void setContact(List<ContactBean> contact) {
            this.contact = contact;
        }

        public List<QuestionBean> getQuestion() {
            return question;
        }

        public void setQuestion(List<QuestionBean> question) {
            this.question = question;
        }
    }

    public static class ContactBean {

        /**
         * The type and status fields are free-form Strings, and no set of accepted values is
         * defined in this class.
         */
        private String type;
        private String title;
        private String number;
        private String status;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    public static class QuestionBean {

        private String title;
        private String text;
        private String url;
        /**
         * The only primitive field among the nested types, so it starts as false. setOpen changes
         * it on the shared object itself, so every holder of that reference sees the new value.
         */
        private boolean open;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }
}
