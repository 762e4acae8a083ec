/*
 * Holds a reply made of a top-level code and msg plus a data object. That object carries seven
 * String values, a list of coin entries and a list of refresh entries.
 */
package com.telsalia.horse.activity.account;

import java.util.List;

/**
 * The class only stores code and never interprets it.
 */
public class AssetsData {

    /**
     * A primitive int, so a reply without code leaves it 0, indistinguishable from an explicit 0.
     */
    private int code;
    private String msg;
    /**
     * Null when the reply has no data object.
     */
    private AssetsBean data;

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

    public AssetsBean getData() {
        return data;
    }

    public void setData(AssetsBean data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created without an outer AssetsData instance. Every
     * value here is a String, so any numeric comparison needs an explicit parse that handles null
     * or non-numeric text.
     */
    public static class AssetsBean {

        /**
         * The underscore names are kept in the fields and accessors. With bean-style mapping,
         * getBalance_tax and setBalance_tax bind to the key "balance_tax", so renaming an accessor
         * changes the key it binds to.
         */
        private String balance_tax;
        private String income_tax;
        private String extract_least;
        private String extract_utmost;
        private String recharge_least;
        private String wechat_recharge;
        private String wechat_extract;
        /**
         * Null, not empty, when the reply omits the list.
         */
        private List<CoinBean> coin;
        private List<RefreshBean> refresh;

        public String getBalance_tax() {
            return balance_tax;
        }

        public void setBalance_tax(String balance_tax) {
            this.balance_tax = balance_tax;
        }

        public String getIncome_tax() {
            return income_tax;
        }

        public void setIncome_tax(String income_tax) {
            this.income_tax = income_tax;
        }

        public String getExtract_least() {
            return extract_least;
        }

        public void setExtract_least(String extract_least) {
            this.extract_least = extract_least;
        }

        public String getExtract_utmost() {
            return extract_utmost;
        }

        public void setExtract_utmost(String extract_utmost) {
            this.extract_utmost = extract_utmost;
        }

        public String getRecharge_least() {
            return recharge_least;
        }

        public void setRecharge_least(String recharge_least) {
            this.recharge_least = recharge_least;
        }

        public String getWechat_recharge() {
            return wechat_recharge;
        }

        public void setWechat_recharge(String wechat_recharge) {
            this.wechat_recharge = wechat_recharge;
        }

        public String getWechat_extract() {
            return wechat_extract;
        }

        public void setWechat_extract(String wechat_extract) {
            this.wechat_extract = wechat_extract;
        }

        public List<CoinBean> getCoin() {
            return coin;
        }

        public void setCoin(List<CoinBean> coin) {
            this.coin = coin;
        }

        public List<RefreshBean> getRefresh() {
            return refresh;
        }

        public void setRefresh(List<RefreshBean> refresh) {
            this.refresh = refresh;
        }
    }

    /**
     * One entry of the coin list: a title, an amount num with its unit, and two more text fields,
     * mark and desc, all plain Strings.
     */
    public static class CoinBean {

        private String title;
        /**
         * num stays text, so "12.50" must be parsed before any arithmetic.
         */
        private String num;
        private String unit;
        private String mark;
        private String desc;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * One entry of the refresh list, pairing an id with a name, a count and a price, all Strings.
     */
    public static class RefreshBean {

        /**
         * The id is a String even when it looks numeric, so compare ids with equals, not ==.
         */
        private String refresh_buy_id;
        private String name;
        private String num;
        private String price;

        public String getRefresh_buy_id() {
            return refresh_buy_id;
        }

        public void setRefresh_buy_id(String refresh_buy_id) {
            this.refresh_buy_id = refresh_buy_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
