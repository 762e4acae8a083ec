/*
 * Plain reply holder with a status code, a message, an address string and a list of NavigationBean
 * entries, each a link with an amount and its unit.
 */
package com.telsalia.game.data;

import java.util.List;

/**
 * Game-wall answer of the click (download address) and the activity navigation.
 */
public class GameResultData {
    private int status;
    private String msg;
    /**
     * Named with an uppercase APP, so its getter and setter are getAPPUrl and setAPPUrl.
     */
    private String APPUrl;
    private List<NavigationBean> navigation;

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

    public String getAPPUrl() {
        return APPUrl;
    }

    public void setAPPUrl(String APPUrl) {
        this.APPUrl = APPUrl;
    }

    /**
     * Null until set, so callers check it before looping.
     */
    public List<NavigationBean> getNavigation() {
        return navigation;
    }

    public void setNavigation(List<NavigationBean> navigation) {
        this.navigation = navigation;
    }

    /**
     * A static nested class, so it can be created without an outer GameResultData; all three
     * fields are text, the amount included.
     */
    public static class NavigationBean {
        private String navigationLink;
        private String money;
        private String unit;

        public String getNavigationLink() {
            return navigationLink;
        }

        public void setNavigationLink(String navigationLink) {
            this.navigationLink = navigationLink;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
