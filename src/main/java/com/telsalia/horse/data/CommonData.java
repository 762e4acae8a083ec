/*
 * Models a response envelope of a numeric code, a message and one DataBean payload. The payload
 * gathers splash settings, an entry string, a set of rule links, two image lists, and task and
 * store lists typed by beans from the store, task-display and union packages. Every class here is
 * a plain bean with a no-argument constructor and getter/setter pairs, so a bean mapper fills it
 * through those setters. A key the input lacks leaves its field at the Java default, and nothing
 * here validates, copies or combines values.
 */
package com.telsalia.horse.data;

import com.telsalia.horse.activity.store.StoreData;
import com.telsalia.horse.activity.taskdisplay.TaskBidData;
import com.telsalia.horse.union.TaskListData;

import java.util.List;

public class CommonData {

    /**
     * An int, so a response without a code reads back as 0 rather than null, and a test against a
     * success code of 200 fails for it.
     */
    private int code;
    private String msg;
    /**
     * Null until set, so getters on the payload need a null check when the response carries no
     * data object.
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

    /**
     * Payload of the envelope; every field is a reference type, so each one is null until a mapper
     * or a caller sets it.
     */
    public static class DataBean {

        /**
         * The three splash values are independent strings; nothing here ties splash_image or
         * splash_url to a given splash_mode value.
         */
        private String splash_mode;
        private String splash_image;
        private String splash_url;
        private String entry;
        /**
         * A single nested object rather than a list; RuleUrlBean holds its link fields.
         */
        private RuleUrlBean ruleUrl;
        /**
         * The slider and banner lists share ImageBean, so a change to that class changes both;
         * either list is null, not empty, when absent.
         */
        private List<ImageBean> slider;
        private List<ImageBean> banner;
        /**
         * Element types come from other packages, so this payload's shape follows
         * TaskBidData.DataBean, TaskListData.ListBean and StoreData.DataBean, and changing one of
         * those changes what it can hold.
         */
        private List<TaskBidData.DataBean> bidTask;
        private List<TaskListData.ListBean> topTask;
        private List<StoreData.DataBean> topStore;
        private List<StoreData.DataBean> newStore;

        /**
         * Property names come from these getter/setter names, so splash_mode keeps its underscore;
         * renaming the method renames the key a bean mapper looks for.
         */
        public String getSplash_mode() {
            return splash_mode;
        }

        public void setSplash_mode(String splash_mode) {
            this.splash_mode = splash_mode;
        }

        public String getSplash_image() {
            return splash_image;
        }

        public void setSplash_image(String splash_image) {
            this.splash_image = splash_image;
        }

        public String getSplash_url() {
            return splash_url;
        }

        public void setSplash_url(String splash_url) {
            this.splash_url = splash_url;
        }

        public String getEntry() {
            return entry;
        }

        public void setEntry(String entry) {
            this.entry = entry;
        }

        public RuleUrlBean getRuleUrl() {
            return ruleUrl;
        }

        public void setRuleUrl(RuleUrlBean ruleUrl) {
            this.ruleUrl = ruleUrl;
        }

        public List<ImageBean> getSlider() {
            return slider;
        }

        public void setSlider(List<ImageBean> slider) {
            this.slider = slider;
        }

        public List<ImageBean> getBanner() {
            return banner;
        }

        public void setBanner(List<ImageBean> banner) {
            this.banner = banner;
        }

        public List<TaskBidData.DataBean> getBidTask() {
            return bidTask;
        }

        public void setBidTask(List<TaskBidData.DataBean> bidTask) {
            this.bidTask = bidTask;
        }

        public List<TaskListData.ListBean> getTopTask() {
            return topTask;
        }

        public void setTopTask(List<TaskListData.ListBean> topTask) {
            this.topTask = topTask;
        }

        public List<StoreData.DataBean> getTopStore() {
            return topStore;
        }

        public void setTopStore(List<StoreData.DataBean> topStore) {
            this.topStore = topStore;
        }

        public List<StoreData.DataBean> getNewStore() {
            return newStore;
        }

        public void setNewStore(List<StoreData.DataBean> newStore) {
            this.newStore = newStore;
        }
    }

    /**
     * One entry of a slider or banner list: four strings with no checks, and which of url and
     * activity to act on is left to the caller.
     */
    public static class ImageBean {

        private String title;
        private String icon;
        private String url;
        private String activity;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getActivity() {
            return activity;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }
    }

    /**
     * Flat set of ten string fields, each holding one rule or policy value; none is required and
     * each stays null when not supplied.
     */
    public static class RuleUrlBean {

        private String agreement;
        private String privacy;
        private String ruleCard;
        private String ruleFission;
        private String ruleGroup;
        private String ruleJoin;
        private String ruleOrder;
        private String rulePost;
        private String ruleRanking;
        private String ruleReport;

        public String getAgreement() {
            return agreement;
        }

        public void setAgreement(String agreement) {
            this.agreement = agreement;
        }

        public String getPrivacy() {
            return privacy;
        }

        public void setPrivacy(String privacy) {
            this.privacy = privacy;
        }

        public String getRuleCard() {
            return ruleCard;
        }

        public void setRuleCard(String ruleCard) {
            this.ruleCard = ruleCard;
        }

        public String getRuleFission() {
            return ruleFission;
        }

        public void setRuleFission(String ruleFission) {
            this.ruleFission = ruleFission;
        }

        public String getRuleGroup() {
            return ruleGroup;
        }

        public void setRuleGroup(String ruleGroup) {
            this.ruleGroup = ruleGroup;
        }

        public String getRuleJoin() {
            return ruleJoin;
        }

        public void setRuleJoin(String ruleJoin) {
            this.ruleJoin = ruleJoin;
        }

        public String getRuleOrder() {
            return ruleOrder;
        }

        public void setRuleOrder(String ruleOrder) {
            this.ruleOrder = ruleOrder;
        }

        public String getRulePost() {
            return rulePost;
        }

        public void setRulePost(String rulePost) {
            this.rulePost = rulePost;
        }

        public String getRuleRanking() {
            return ruleRanking;
        }

        public void setRuleRanking(String ruleRanking) {
            this.ruleRanking = ruleRanking;
        }

        public String getRuleReport() {
            return ruleReport;
        }

        public void setRuleReport(String ruleReport) {
            this.ruleReport = ruleReport;
        }
    }
}
