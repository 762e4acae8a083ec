/*
 * Models a reply envelope whose WeChatBean mixes two groups of values. One group holds sign-in
 * details: access token, openid, unionid, nickname, head image url and phone. The other is a
 * payment set: a balance order id plus appid, partnerid, prepayid, noncestr, timestamp and sign.
 * All are strings, a reply fills only the keys it sends and leaves the rest null, and the int code
 * defaults to 0 when missing.
 */
package com.telsalia.horse.data;

public class WeChatData {

    private int code;
    private String msg;
    private WeChatBean data;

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

    public WeChatBean getData() {
        return data;
    }

    public void setData(WeChatBean data) {
        this.data = data;
    }

    /**
     * Thirteen String fields with a getter/setter pair each; the underscore names pass through to
     * the property names a bean mapper matches, so renaming a method changes the expected key.
     */
    public static class WeChatBean {

        /**
         * openid and unionid are separate identifiers kept side by side; nothing here derives one
         * from the other.
         */
        private String access_token;
        private String openid;
        private String unionid;
        private String nickname;
        private String headimgurl;
        private String phone;
        /**
         * Stands apart from the six payment values below it.
         */
        private String balance_order_id;
        /**
         * These six values are kept exactly as received; nothing here checks sign or rebuilds it
         * from the others.
         */
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Text, not a number or date, and held without conversion.
         */
        private String timestamp;
        private String sign;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getBalance_order_id() {
            return balance_order_id;
        }

        public void setBalance_order_id(String balance_order_id) {
            this.balance_order_id = balance_order_id;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
