/*
 * Carries a response made of a numeric code, a message and a list of report records, with plain
 * getters and setters and no checks or conversions. Every report field is kept as a String, ids
 * and times included, apart from the two image lists, and the accessor names keep the underscore
 * spelling of the fields exactly. Fields that are never set stay null (0 for code), so callers
 * must handle null lists and strings.
 */
package com.telsalia.horse.union;

import java.util.List;

/**
 * The outer envelope; data holds zero or more ReportBean entries and is null until setData is
 * called.
 */
public class TaskReportData {

    /**
     * Result code as received; nothing here interprets its value.
     */
    private int code;
    private String msg;
    private List<ReportBean> data;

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

    public List<ReportBean> getData() {
        return data;
    }

    public void setData(List<ReportBean> data) {
        this.data = data;
    }

    /**
     * One report record; it is a static nested class, so it can be created without a
     * TaskReportData instance.
     */
    public static class ReportBean {

        /**
         * Identifiers are Strings, so compare them with equals rather than as numbers.
         */
        private String report_id;
        private String task_log_id;
        /**
         * type, status, rule_status and is_business are kept as raw Strings; no set of allowed
         * values is enforced here.
         */
        private String type;
        private String status;
        private String rule_status;
        private String is_business;
        private String account_id;
        private String app_code;
        /**
         * Reporter and defendant are each described by a uid and app code pair.
         */
        private String reporter_uid;
        private String reporter_app_code;
        private String defendant_uid;
        private String defendant_app_code;
        private String report_title;
        private String report_remark;
        private String content;
        /**
         * imgs and report_imgs hold image addresses as separate lists; the setters store the given
         * list itself, so later changes to that list show through the getters.
         */
        private List<String> imgs;
        private List<String> report_imgs;
        /**
         * Creation time as an unparsed String; any date handling is left to the caller.
         */
        private String create_time;

        public String getReport_id() {
            return report_id;
        }

        public void setReport_id(String report_id) {
            this.report_id = report_id;
        }

        public String getTask_log_id() {
            return task_log_id;
        }

        public void setTask_log_id(String task_log_id) {
            this.task_log_id = task_log_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRule_status() {
            return rule_status;
        }

        public void setRule_status(String rule_status) {
            this.rule_status = rule_status;
        }

        public String getIs_business() {
            return is_business;
        }

        public void setIs_business(String is_business) {
            this.is_business = is_business;
        }

        public String getAccount_id() {
            return account_id;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public String getApp_code() {
            return app_code;
        }

        public void setApp_code(String app_code) {
            this.app_code = app_code;
        }

        public String getReporter_uid() {
            return reporter_uid;
        }

        public void setReporter_uid(String reporter_uid) {
            this.reporter_uid = reporter_uid;
        }

        public String getReporter_app_code() {
            return reporter_app_code;
        }

        public void setReporter_app_code(String reporter_app_code) {
            this.reporter_app_code = reporter_app_code;
        }

        public String getDefendant_uid() {
            return defendant_uid;
        }

        public void setDefendant_uid(String defendant_uid) {
            this.defendant_uid = defendant_uid;
        }

        public String getDefendant_app_code() {
            return defendant_app_code;
        }

        public void setDefendant_app_code(String defendant_app_code) {
            this.defendant_app_code = defendant_app_code;
        }

        public String getReport_title() {
            return report_title;
        }

        public void setReport_title(String report_title) {
            this.report_title = report_title;
        }

        public String getReport_remark() {
            return report_remark;
        }

        public void setReport_remark(String report_remark) {
            this.report_remark = report_remark;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public List<String> getReport_imgs() {
            return report_imgs;
        }

        public void setReport_imgs(List<String> report_imgs) {
            this.report_imgs = report_imgs;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
