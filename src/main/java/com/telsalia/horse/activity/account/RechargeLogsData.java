/*
 * Holds one response listing recharge orders. It has an int code, a message, and a DataBean whose
 * only content is a list of ListBean entries. All members are plain fields with getters and
 * setters, nothing is validated, and every row value is kept as a String.
 */
package com.telsalia.horse.activity.account;

import java.util.List;

public class RechargeLogsData {

    /**
     * Primitive int, so it reads 0 when it was never set.
     */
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
         * Unlike ExtractLogsData.DataBean there is no count field here, so any total can only come
         * from the size of this list. The list is null until set and is returned without copying.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }

    public static class ListBean {

        private String balance_order_id;
        private String recharge_order_no;
        private String pay_type;
        /**
         * The price is text, so a caller must parse it before summing or comparing and must handle
         * null.
         */
        private String pay_price;
        private String status;
        private String create_time;

        public String getBalance_order_id() {
            return balance_order_id;
        }

        public void setBalance_order_id(String balance_order_id) {
            this.balance_order_id = balance_order_id;
        }

        public String getRecharge_order_no() {
            return recharge_order_no;
        }

        public void setRecharge_order_no(String recharge_order_no) {
            this.recharge_order_no = recharge_order_no;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getPay_price() {
            return pay_price;
        }

        public void setPay_price(String pay_price) {
            this.pay_price = pay_price;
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
