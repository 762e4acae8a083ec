/*
 * Holds a response made of an int code, a msg string and a list of DataBean entries, each with
 * string fields such as app_id, app_name, package_name, logo, down_url, the classify fields,
 * action, status, audit_remark and two times. It has only getters and setters, with no checks or
 * logic, so code reads 0 and every other field reads null until its setter runs.
 */
package com.telsalia.horse.activity.store;

import java.util.List;

public class StoreData {

    /**
     * A primitive int, so an unset code reads 0 rather than null; what each value means is decided
     * by the code that reads it.
     */
    private int code;
    private String msg;
    /**
     * setData stores the caller's list object itself, not a copy, so later edits to that list show
     * through getData; it stays null until set.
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

    /**
     * Static nested, so an entry can exist without an outer StoreData. Every field is a String,
     * including ids, times and status, so callers parse them and must cope with null or text that
     * does not parse.
     */
    public static class DataBean {

        private String app_id;
        /**
         * app_version_id and audit_app_version_id are separate values; nothing here compares them
         * or keeps them in step.
         */
        private String app_version_id;
        private String audit_app_version_id;
        private String app_name;
        private String package_name;
        private String logo;
        private String simple;
        private String down_url;
        private String classify;
        private String classify_id;
        private String classify_name;
        private String action;
        private String status;
        private String audit_remark;
        /**
         * expire_time and create_time are unparsed text; no format or order between them is
         * enforced.
         */
        private String expire_time;
        private String create_time;

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getApp_version_id() {
            return app_version_id;
        }

        public void setApp_version_id(String app_version_id) {
            this.app_version_id = app_version_id;
        }

        public String getAudit_app_version_id() {
            return audit_app_version_id;
        }

        public void setAudit_app_version_id(String audit_app_version_id) {
            this.audit_app_version_id = audit_app_version_id;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getSimple() {
            return simple;
        }

        public void setSimple(String simple) {
            this.simple = simple;
        }

        public String getDown_url() {
            return down_url;
        }

        public void setDown_url(String down_url) {
            this.down_url = down_url;
        }

        public String getClassify() {
            return classify;
        }

        public void setClassify(String classify) {
            this.classify = classify;
        }

        public String getClassify_id() {
            return classify_id;
        }

        public void setClassify_id(String classify_id) {
            this.classify_id = classify_id;
        }

        public String getClassify_name() {
            return classify_name;
        }

        public void setClassify_name(String classify_name) {
            this.classify_name = classify_name;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAudit_remark() {
            return audit_remark;
        }

        public void setAudit_remark(String audit_remark) {
            this.audit_remark = audit_remark;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
