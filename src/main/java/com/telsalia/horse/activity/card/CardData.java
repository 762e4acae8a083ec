/*
 * Holds a response of an int code, a message and a list of DataBean entries. Each entry describes
 * one redeem code with goods fields, a price and a status, all as Strings. The class has only
 * plain getters and setters.
 */
package com.telsalia.horse.activity.card;

import java.util.List;

public class CardData {

    private int code;
    private String msg;
    /**
     * The data is a list directly, not a wrapper object, and it is null until set.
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

    public static class DataBean {

        private String redeem_code_id;
        /**
         * This String code belongs to DataBean and is separate from the outer int CardData.code.
         * Inside DataBean, getCode returns this String.
         */
        private String code;
        private String business_type;
        private String goods_title;
        /**
         * Both goods_num and price are text, so parse them before any arithmetic and handle null.
         */
        private String goods_num;
        private String goods_unit;
        private String price;
        /**
         * A free-form String, and no allowed values are defined here.
         */
        private String status;

        public String getRedeem_code_id() {
            return redeem_code_id;
        }

        public void setRedeem_code_id(String redeem_code_id) {
            this.redeem_code_id = redeem_code_id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getBusiness_type() {
            return business_type;
        }

        public void setBusiness_type(String business_type) {
            this.business_type = business_type;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public String getGoods_unit() {
            return goods_unit;
        }

        public void setGoods_unit(String goods_unit) {
            this.goods_unit = goods_unit;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
