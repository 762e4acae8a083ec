/*
 * Holds the dividend response that StaticStockActivity parses with fastjson. It carries a code
 * that is 200 on success, a message shown on errors, and a DataBean payload with the member's
 * share and bonus values. Most numbers arrive as strings, so the activity parses bonus_num and
 * ad_num itself and shows the other strings unchanged.
 */
package com.telsalia.horse.activity.stock;

public class StockData {

    /**
     * Boxed, so it is null when the response carries no code.
     */
    private Integer code;
    private String msg;
    private DataBean data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Payload bound by property name, so each field follows the server's key spelling, such as
     * is_sign.
     */
    public static class DataBean {

        private String is_open;
        private String total_shares_number;
        private String my_shares_number; // 我的股份
        private String stock_name; // 股份名称
        private String stock_num; // 股份数量
        private String stock_name_unit; // 股份单位
        private String is_sign; // 签到状态 1.可签到 2.已签到
        /**
         * Shares gained by signing in, shown in the sign-in success message ahead of stock_name.
         */
        private String sign_points;
        private String stock_bonus;
        /**
         * Pending dividend as a decimal string. The activity parses it and treats any value above
         * zero as claimable.
         */
        private String bonus_num;
        private String bonus_num_unit;
        /**
         * Compared with bonus_num, and the larger of the two is shown on the claim button.
         */
        private String ad_num;
        /**
         * Seconds until the next dividend, as the activity's countdown reads it. Zero or less
         * means no countdown is shown.
         */
        private int next_time;
        private String way;
        private StockLogsData.DataBean info;
        private String status;
        private String rule; // 规则说明

        public String getIs_open() {
            return is_open;
        }

        public void setIs_open(String is_open) {
            this.is_open = is_open;
        }

        public String getTotal_shares_number() {
            return total_shares_number;
        }

        public void setTotal_shares_number(String total_shares_number) {
            this.total_shares_number = total_shares_number;
        }

        public String getMy_shares_number() {
            return my_shares_number;
        }

        public void setMy_shares_number(String my_shares_number) {
            this.my_shares_number = my_shares_number;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public String getStock_name() {
            return stock_name;
        }

        public void setStock_name(String stock_name) {
            this.stock_name = stock_name;
        }

        public String getStock_num() {
            return stock_num;
        }

        public void setStock_num(String stock_num) {
            this.stock_num = stock_num;
        }

        public String getStock_name_unit() {
            return stock_name_unit;
        }

        public void setStock_name_unit(String stock_name_unit) {
            this.stock_name_unit = stock_name_unit;
        }

        public String getBonus_num() {
            return bonus_num;
        }

        public void setBonus_num(String bonus_num) {
            this.bonus_num = bonus_num;
        }

        public String getBonus_num_unit() {
            return bonus_num_unit;
        }

        public void setBonus_num_unit(String bonus_num_unit) {
            this.bonus_num_unit = bonus_num_unit;
        }

        public String getStock_bonus() {
            return stock_bonus;
        }

        public void setStock_bonus(String stock_bonus) {
            this.stock_bonus = stock_bonus;
        }

        public String getStatus() {
            return status;
        }

        public String getWay() {
            return way;
        }

        public void setWay(String way) {
            this.way = way;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIs_sign() {
            return is_sign;
        }

        /**
         * The activity sets this to "2" after a successful sign-in, so later taps are refused
         * locally.
         */
        public void setIs_sign(String is_sign) {
            this.is_sign = is_sign;
        }

        public String getSign_points() {
            return sign_points;
        }

        public void setSign_points(String sign_points) {
            this.sign_points = sign_points;
        }

        public String getAd_num() {
            return ad_num;
        }

        public void setAd_num(String ad_num) {
            this.ad_num = ad_num;
        }

        public int getNext_time() {
            return next_time;
        }

        public void setNext_time(int next_time) {
            this.next_time = next_time;
        }

        public StockLogsData.DataBean getInfo() {
            return info;
        }

        public void setInfo(StockLogsData.DataBean info) {
            this.info = info;
        }
    }
}
