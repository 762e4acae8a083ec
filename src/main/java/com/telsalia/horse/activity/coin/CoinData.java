/*
 * A plain data holder for a coin market snapshot. It carries prices, volume and IPO amounts as
 * strings, plus three lists of LogsData rows for sales, buys and logs. Every field has a getter
 * and a setter that store or return the value unchanged, with no checks or conversion.
 * CoinLogsActivity fills LogsData lists from a JSON array through fastjson by property name, then
 * reads them back through the getters. It also changes a row's endtime after a cancel.
 */
package com.telsalia.horse.activity.coin;

import java.util.List;

public class CoinData {
    private String uid;  //用户ID
    /**
     * Prices, volume and counts are strings, so each reader must parse them; a non-numeric value
     * fails only when a caller converts it.
     */
    private String currentPrice;  //挂牌价
    private String highPrice;  //最高价
    private String lowPrice;  //最低价
    /**
     * A boxed Boolean can be null when the field is never set, so unboxing getIpo() directly would
     * throw.
     */
    private Boolean ipo;  //ipo是否完成 true 完成 false 未完成
    private String dayVolume;  //日成交量(点数)
    private String ipoCoinName;  //ipo币名字
    private String ipoCoinNum;  //ipo剩余币数量
    private String payCoinNum;  //付币数量
    private String payCoinName;  //付币名字
    /**
     * The list setters store the given reference, so later changes to that list show through the
     * getters.
     */
    private List<LogsData> sale;
    private List<LogsData> buy;
    private List<LogsData> logs;

    public Boolean getIpo() {
        return ipo;
    }

    public void setIpo(Boolean ipo) {
        this.ipo = ipo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public String getDayVolume() {
        return dayVolume;
    }

    public void setDayVolume(String dayVolume) {
        this.dayVolume = dayVolume;
    }

    public void setIpoCoinNum(String ipoCoinNum) {
        this.ipoCoinNum = ipoCoinNum;
    }

    public void setPayCoinNum(String payCoinNum) {
        this.payCoinNum = payCoinNum;
    }

    public void setIpoCoinName(String ipoCoinName) {
        this.ipoCoinName = ipoCoinName;
    }

    public void setPayCoinName(String payCoinName) {
        this.payCoinName = payCoinName;
    }

    public void setSale(List<LogsData> sale) {
        this.sale = sale;
    }

    public void setBuy(List<LogsData> buy) {
        this.buy = buy;
    }

    public List<LogsData> getLogs() {
        return logs;
    }

    public void setLogs(List<LogsData> logs) {
        this.logs = logs;
    }

    public String getUid() {
        return uid;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getHighPrice() {
        return highPrice;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public String getIpoCoinNum() {
        return ipoCoinNum;
    }

    public String getPayCoinNum() {
        return payCoinNum;
    }

    public String getIpoCoinName() {
        return ipoCoinName;
    }

    public String getPayCoinName() {
        return payCoinName;
    }

    public List<LogsData> getSale() {
        return sale;
    }

    public List<LogsData> getBuy() {
        return buy;
    }

    /**
     * Static nested, so fastjson can create instances without an enclosing CoinData object.
     */
    public static class LogsData {
        /**
         * Sent as the "tid" argument when CoinLogsActivity posts a cancel request for this row.
         */
        private String tid;  //id
        private String uid;  //uid
        private String username; //名字
        private String volume; //成交点数
        private String vprice; //成交价格
        /**
         * CoinLogsActivity treats "1" as a cancellable buy order and "2" as a cancellable sale
         * order. It writes "111111" after a successful cancel so neither case matches again.
         */
        private String endtime;
        /**
         * Parsed with Float.valueOf when the buy refund is computed, e.g. "2.5".
         */
        private String price; //订单价格
        private String updown;
        private String buyid; //买方ID
        private String saleid; //卖方ID
        private String applynum; //申购数量
        /**
         * Parsed with Integer.valueOf for the buy refund, so it must be a whole number such as
         * "4"; "4.0" would throw.
         */
        private String neednum; //剩余数量
        private String type; //状态
        private String dateline; //时间

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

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

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getApplynum() {
            return applynum;
        }

        public void setApplynum(String applynum) {
            this.applynum = applynum;
        }

        public String getNeednum() {
            return neednum;
        }

        public void setNeednum(String neednum) {
            this.neednum = neednum;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getVprice() {
            return vprice;
        }

        public void setVprice(String vprice) {
            this.vprice = vprice;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getUpdown() {
            return updown;
        }

        public void setUpdown(String updown) {
            this.updown = updown;
        }

        public String getBuyid() {
            return buyid;
        }

        public void setBuyid(String buyid) {
            this.buyid = buyid;
        }

        public String getSaleid() {
            return saleid;
        }

        public void setSaleid(String saleid) {
            this.saleid = saleid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }
    }
}
