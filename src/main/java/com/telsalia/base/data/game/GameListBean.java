/*
 * Plain holder for one game entry of the game wall: text fields read and written through getters
 * and setters, with the day-rank flag as the only value that is not a String.
 */
package com.telsalia.base.data.game;

/**
 * One game of the XianWan game wall.
 */
public class GameListBean {
    private String adid;
    private String adname;
    private String adnamecut;
    /**
     * Amounts such as earnmoney and longMoney are held as text, so callers must parse them before
     * any arithmetic.
     */
    private String earnmoney;
    private String imgurl;
    private String intro;
    private String issue;
    private String longMoney;
    private String pagename;
    private String playinfo;
    private String playtime;
    /**
     * stoptime and playtime also stay unparsed strings; no time conversion happens in this class.
     */
    private String stoptime;
    private String unit;
    /**
     * A boxed Boolean: it stays null when never set, unlike a boolean, which would default to
     * false.
     */
    private Boolean hasDayRank;

    /**
     * Every getter returns the stored reference as is, so a field that was never set reads as
     * null.
     */
    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getAdname() {
        return adname;
    }

    public void setAdname(String adname) {
        this.adname = adname;
    }

    public String getAdnamecut() {
        return adnamecut;
    }

    public void setAdnamecut(String adnamecut) {
        this.adnamecut = adnamecut;
    }

    public String getEarnmoney() {
        return earnmoney;
    }

    public void setEarnmoney(String earnmoney) {
        this.earnmoney = earnmoney;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getLongMoney() {
        return longMoney;
    }

    public void setLongMoney(String longMoney) {
        this.longMoney = longMoney;
    }

    public String getPagename() {
        return pagename;
    }

    public void setPagename(String pagename) {
        this.pagename = pagename;
    }

    public String getPlayinfo() {
        return playinfo;
    }

    public void setPlayinfo(String playinfo) {
        this.playinfo = playinfo;
    }

    public String getPlaytime() {
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public String getStoptime() {
        return stoptime;
    }

    public void setStoptime(String stoptime) {
        this.stoptime = stoptime;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Returns the boxed value; using it directly in a condition throws NullPointerException when
     * it is null.
     */
    public Boolean isHasDayRank() {
        return hasDayRank;
    }

    public void setHasDayRank(Boolean hasDayRank) {
        this.hasDayRank = hasDayRank;
    }
}
