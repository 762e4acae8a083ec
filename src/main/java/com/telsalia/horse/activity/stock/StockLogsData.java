/*
 * Holds a reply with an int status code, a message and a list of log entries, each carrying eight
 * String values: an id, three price values, a consume type, a remark, a status and a creation
 * time.
 */
package com.telsalia.horse.activity.stock;

import java.util.List;

public class StockLogsData {

    private int code;
    private String msg;
    /**
     * Null until setData runs, and shared by reference once set, so code that changes the returned
     * list changes this holder.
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

        private String bonus_id;
        /**
         * The three prices are independent Strings; nothing here checks that they relate to each
         * other, and they must be parsed before any arithmetic, since subtraction is not defined
         * on String.
         */
        private String total_price;
        private String standard_price;
        private String bonus_price;
        /**
         * consume_type and status are free text here, with no enum or range check, so any value
         * the setter receives is kept.
         */
        private String consume_type;
        private String remark;
        private String status;
        private String create_time;

        public String getBonus_id() {
            return bonus_id;
        }

        public void setBonus_id(String bonus_id) {
            this.bonus_id = bonus_id;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public String getStandard_price() {
            return standard_price;
        }

        public void setStandard_price(String standard_price) {
            this.standard_price = standard_price;
        }

        public String getBonus_price() {
            return bonus_price;
        }

        public void setBonus_price(String bonus_price) {
            this.bonus_price = bonus_price;
        }

        public String getConsume_type() {
            return consume_type;
        }

        public void setConsume_type(String consume_type) {
            this.consume_type = consume_type;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
