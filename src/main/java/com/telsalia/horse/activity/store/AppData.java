/*
 * Holds a reply with an int status code, a message and one data block describing an app record:
 * ids, names, a logo, two text descriptions, a download value, counters, prices and two nested
 * lists of step entries and comment entries. Every scalar is a String set and read without
 * conversion, both lists are stored and returned by reference, and nested objects stay null until
 * their setters run, so callers reading deep values must check each level.
 */
package com.telsalia.horse.activity.store;

import java.util.List;

public class AppData {

    private int code;
    private String msg;
    /**
     * Null until setData runs; calling getData().getApp_name() on an unfilled holder throws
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

        private String app_id;
        /**
         * app_version_id and audit_app_version_id are two separate Strings; nothing here keeps
         * them equal or compares them, and any check between them must use equals, since ==
         * compares String references.
         */
        private String app_version_id;
        private String audit_app_version_id;
        private String app_name;
        private String package_name;
        private String logo;
        /**
         * simple and describe are two separate text fields with no length limit or relation
         * enforced here.
         */
        private String simple;
        private String describe;
        private String down_url;
        private String invite_code;
        private String classify_name;
        private String action;
        /**
         * is_developer is text, not boolean, so a null value is distinct from any flag value and
         * must be handled before calling equals on it.
         */
        private String is_developer;
        /**
         * score, down_times and comment_times are Strings; comparing scores as text puts "9.5"
         * after "10.0", since '9' sorts after '1'.
         */
        private String score;
        private String down_times;
        private String comment_times;
        /**
         * The two app_store values are text as well; they need parsing before use as numbers, and
         * Integer.parseInt rejects a decimal such as "1.5".
         */
        private String app_store_publish_price;
        private String app_store_exceed_month;
        /**
         * Holds StepBean objects rather than one raw text value, so each step's title and image
         * values are read per element; the list is null until setStep_json runs.
         */
        private List<StepBean> step_json;
        /**
         * Elements are CommentBean instances; like step_json this list starts null, which differs
         * from empty, so loops over it need a null check.
         */
        private List<CommentBean> comment;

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

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getDown_url() {
            return down_url;
        }

        public void setDown_url(String down_url) {
            this.down_url = down_url;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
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

        public String getIs_developer() {
            return is_developer;
        }

        public void setIs_developer(String is_developer) {
            this.is_developer = is_developer;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getDown_times() {
            return down_times;
        }

        public void setDown_times(String down_times) {
            this.down_times = down_times;
        }

        public String getComment_times() {
            return comment_times;
        }

        public void setComment_times(String comment_times) {
            this.comment_times = comment_times;
        }

        public String getApp_store_publish_price() {
            return app_store_publish_price;
        }

        public void setApp_store_publish_price(String app_store_publish_price) {
            this.app_store_publish_price = app_store_publish_price;
        }

        public String getApp_store_exceed_month() {
            return app_store_exceed_month;
        }

        public void setApp_store_exceed_month(String app_store_exceed_month) {
            this.app_store_exceed_month = app_store_exceed_month;
        }

        public List<StepBean> getStep_json() {
            return step_json;
        }

        public void setStep_json(List<StepBean> step_json) {
            this.step_json = step_json;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        public void setComment(List<CommentBean> comment) {
            this.comment = comment;
        }
    }

    public static class StepBean {

        /**
         * Keeps image and imageUri as two independent Strings; no code here derives one from the
         * other, so they may differ or one may be null.
         */
        private String title;
        private String image;
        private String imageUri;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getImageUri() {
            return imageUri;
        }

        public void setImageUri(String imageUri) {
            this.imageUri = imageUri;
        }
    }

    public static class CommentBean {
    }
}
