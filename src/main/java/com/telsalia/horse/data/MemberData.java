/*
 * Models a response envelope of code, message and one MemberBean describing a user account:
 * identity and sign-in token, profile and contact strings, linked payment and social identifiers,
 * group and level placement, and counters. Every value in MemberBean is a String, including flags
 * and numbers, so callers compare or parse text themselves. Nothing here converts or checks it;
 * fields left out of the input stay null, while the int code falls back to 0.
 */
package com.telsalia.horse.data;

public class MemberData {

    private int code;
    private String msg;
    /**
     * Null when no data object is supplied, so callers reach MemberBean only after a null check.
     */
    private MemberBean data;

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

    public MemberBean getData() {
        return data;
    }

    public void setData(MemberBean data) {
        this.data = data;
    }

    /**
     * Plain bean with nineteen String fields and a getter/setter pair for each; the underscore
     * names carry through to the property names a bean mapper matches.
     */
    public static class MemberBean {

        private String uid;
        /**
         * Stored next to uid in the same bean, so any reference to a MemberBean carries the token
         * with it.
         */
        private String token;
        private String nickname;
        private String face;
        private String phone;
        /**
         * A String, not a boolean: a test on it has to compare text, and a null value means the
         * key was missing.
         */
        private String is_phone;
        private String real_name;
        private String identity_card;
        private String alipay_account;
        private String wechat_unionid;
        /**
         * group_id and group_title arrive as separate strings; nothing here keeps them in step.
         */
        private String group_id;
        private String group_title;
        private String level_id;
        /**
         * Sort, score and count values are text; arithmetic or ordering on them needs parsing
         * first, and Integer.parseInt throws NumberFormatException on non-numeric or null input.
         */
        private String level_sort;
        private String vip_sort;
        private String credit_score;
        private String fans_number;
        /**
         * Another text flag, handled like is_phone.
         */
        private String is_follow;
        /**
         * Kept as raw text; no set of allowed values is defined here.
         */
        private String status;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getIs_phone() {
            return is_phone;
        }

        public void setIs_phone(String is_phone) {
            this.is_phone = is_phone;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getIdentity_card() {
            return identity_card;
        }

        public void setIdentity_card(String identity_card) {
            this.identity_card = identity_card;
        }

        public String getAlipay_account() {
            return alipay_account;
        }

        public void setAlipay_account(String alipay_account) {
            this.alipay_account = alipay_account;
        }

        public String getWechat_unionid() {
            return wechat_unionid;
        }

        public void setWechat_unionid(String wechat_unionid) {
            this.wechat_unionid = wechat_unionid;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getGroup_title() {
            return group_title;
        }

        public void setGroup_title(String group_title) {
            this.group_title = group_title;
        }

        public String getLevel_id() {
            return level_id;
        }

        public void setLevel_id(String level_id) {
            this.level_id = level_id;
        }

        public String getLevel_sort() {
            return level_sort;
        }

        public void setLevel_sort(String level_sort) {
            this.level_sort = level_sort;
        }

        public String getVip_sort() {
            return vip_sort;
        }

        public void setVip_sort(String vip_sort) {
            this.vip_sort = vip_sort;
        }

        public String getCredit_score() {
            return credit_score;
        }

        public void setCredit_score(String credit_score) {
            this.credit_score = credit_score;
        }

        public String getFans_number() {
            return fans_number;
        }

        public void setFans_number(String fans_number) {
            this.fans_number = fans_number;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
