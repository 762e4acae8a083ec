/*
 * Holds a reply with an int status code, a message and a list of goods entries; each entry keeps
 * nine String values, among them several price and coupon amounts, all stored as given and read
 * back with no conversion.
 */
package com.telsalia.horse.activity.food;

import java.util.List;

public class GoodsData {

    private int code;
    private String msg;
    /**
     * Null until setData runs; getData hands back the same list object it was given, so adding or
     * removing items through it changes what this holder reports.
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
     * Every price-like value here is a String, so any arithmetic needs a parse first, and
     * comparing them as text misorders them: "100.0".compareTo("99.0") is negative, placing 100
     * before 99.
     */
    public static class DataBean {

        private String title;
        private String pict_url;
        private String user_type;
        private String reserve_price;
        /**
         * Kept separately from reserve_price; nothing here relates the two, so neither is computed
         * from the other or from coupon_amount.
         */
        private String zk_final_price;
        private String coupon_amount;
        private String coupon_start_fee;
        private String coupon_share_url;
        private String user_commission_price;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPict_url() {
            return pict_url;
        }

        public void setPict_url(String pict_url) {
            this.pict_url = pict_url;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getReserve_price() {
            return reserve_price;
        }

        public void setReserve_price(String reserve_price) {
            this.reserve_price = reserve_price;
        }

        public String getZk_final_price() {
            return zk_final_price;
        }

        public void setZk_final_price(String zk_final_price) {
            this.zk_final_price = zk_final_price;
        }

        public String getCoupon_amount() {
            return coupon_amount;
        }

        public void setCoupon_amount(String coupon_amount) {
            this.coupon_amount = coupon_amount;
        }

        public String getCoupon_start_fee() {
            return coupon_start_fee;
        }

        public void setCoupon_start_fee(String coupon_start_fee) {
            this.coupon_start_fee = coupon_start_fee;
        }

        public String getCoupon_share_url() {
            return coupon_share_url;
        }

        public void setCoupon_share_url(String coupon_share_url) {
            this.coupon_share_url = coupon_share_url;
        }

        public String getUser_commission_price() {
            return user_commission_price;
        }

        public void setUser_commission_price(String user_commission_price) {
            this.user_commission_price = user_commission_price;
        }
    }
}
