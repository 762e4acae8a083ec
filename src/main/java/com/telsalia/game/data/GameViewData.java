/*
 * Holds the reply that describes one game as nested plain classes. The top level carries a status,
 * a message, an ADInfoBean and a list of ActivityBean. ADInfoBean groups the award names, a
 * BaseInfoBean with the game's descriptive text and an AwardListBean with two award lists. Every
 * nested class is static, and every amount, size, limit and time is kept as a String.
 */
package com.telsalia.game.data;

import java.util.List;

/**
 * Game-wall answer of one game: base info, reward steps and activities.
 */
public class GameViewData {
    private int status;
    private String msg;
    /**
     * The field and its accessors use the capitalised name ADInfo, giving getADInfo and setADInfo.
     */
    private ADInfoBean ADInfo;
    /**
     * Null until set; callers check it before iterating.
     */
    private List<ActivityBean> activityList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns null when the reply held no ADInfo, so check it before reaching baseInfo or
     * awardList.
     */
    public ADInfoBean getADInfo() {
        return ADInfo;
    }

    public void setADInfo(ADInfoBean ADInfo) {
        this.ADInfo = ADInfo;
    }

    public List<ActivityBean> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ActivityBean> activityList) {
        this.activityList = activityList;
    }

    /**
     * Static nested, so instances are made without an enclosing GameViewData.
     */
    public static class ADInfoBean {
        /**
         * A list of plain names, separate from the AwardBean entries in awardList.
         */
        private List<String> awardName;
        private BaseInfoBean baseInfo;
        private AwardListBean awardList;

        public List<String> getAwardName() {
            return awardName;
        }

        public void setAwardName(List<String> awardName) {
            this.awardName = awardName;
        }

        public BaseInfoBean getBaseInfo() {
            return baseInfo;
        }

        public void setBaseInfo(BaseInfoBean baseInfo) {
            this.baseInfo = baseInfo;
        }

        public AwardListBean getAwardList() {
            return awardList;
        }

        public void setAwardList(AwardListBean awardList) {
            this.awardList = awardList;
        }
    }

    /**
     * Descriptive data for the game's page; every field is a String.
     */
    public static class BaseInfoBean {
        private String adName;
        /**
         * appAMoney, appSize and limit are kept as text as given; nothing here parses or checks
         * them.
         */
        private String appAMoney;
        private String appIntro;
        private String appSize;
        private String imgUrl;
        private String limit;
        /**
         * stopTime is a string too; no date conversion happens in this class.
         */
        private String stopTime;

        public String getAdName() {
            return adName;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public String getAppAMoney() {
            return appAMoney;
        }

        public void setAppAMoney(String appAMoney) {
            this.appAMoney = appAMoney;
        }

        public String getAppIntro() {
            return appIntro;
        }

        public void setAppIntro(String appIntro) {
            this.appIntro = appIntro;
        }

        public String getAppSize() {
            return appSize;
        }

        public void setAppSize(String appSize) {
            this.appSize = appSize;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public String getStopTime() {
            return stopTime;
        }

        public void setStopTime(String stopTime) {
            this.stopTime = stopTime;
        }
    }

    /**
     * award0: the game's reward steps, award1: its recharge rewards.
     */
    public static class AwardListBean {
        /**
         * Either list stays null when never set.
         */
        private List<AwardBean> award0;
        private List<AwardBean> award1;

        public List<AwardBean> getAward0() {
            return award0;
        }

        public void setAward0(List<AwardBean> award0) {
            this.award0 = award0;
        }

        public List<AwardBean> getAward1() {
            return award1;
        }

        public void setAward1(List<AwardBean> award1) {
            this.award1 = award1;
        }
    }

    /**
     * status "1": this step is rewarded.
     */
    public static class AwardBean {
        private String name;
        /**
         * Text, not a number; convert it before any arithmetic.
         */
        private String money;
        /**
         * Compared as text: "1".equals(status) is true only for "1" and also handles null.
         */
        private String status;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * One extra activity of the game: its title, intro text and amount, all as strings.
     */
    public static class ActivityBean {
        private String title;
        private String intro;
        private String money;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
