/*
 * Holds a reply with an int status code, a message and one data block mixing two double prices
 * with a String count.
 */
package com.telsalia.horse.activity.shop;

public class ShopData {

    private int code;
    private String msg;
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

        /**
         * Primitive doubles default to 0.0, so an unset price reads as zero; being binary floating
         * point, 0.1 + 0.2 yields 0.30000000000000004, so sums may need rounding before display.
         */
        private double join_price;
        private double deal_price;
        /**
         * Unlike the prices, this stays a String and is null until set.
         */
        private String defendant_num;

        public double getJoin_price() {
            return join_price;
        }

        public void setJoin_price(double join_price) {
            this.join_price = join_price;
        }

        public double getDeal_price() {
            return deal_price;
        }

        public void setDeal_price(double deal_price) {
            this.deal_price = deal_price;
        }

        public String getDefendant_num() {
            return defendant_num;
        }

        public void setDefendant_num(String defendant_num) {
            this.defendant_num = defendant_num;
        }
    }
}
