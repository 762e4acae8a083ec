/*
 * Holds a user record of five strings (id, username, avatar, a VIP flag and a buy time) with plain
 * getters and setters.
 */
package com.telsalia.horse.data;

public class UserInfoData {

    private String uid;
    private String username;
    private String weChatAvatar;
    /**
     * Flag stored as text, so tests compare strings, and null means it was never set.
     */
    private String isVip;
    /**
     * Raw text; no date parsing happens here.
     */
    private String buyTime;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getWeChatAvatar() {
        return weChatAvatar;
    }

    public void setWeChatAvatar(String weChatAvatar) {
        this.weChatAvatar = weChatAvatar;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }
}
