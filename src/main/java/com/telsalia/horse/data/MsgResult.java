/*
 * Models a general reply envelope: an Integer code, a message and one DataBean whose nine optional
 * string fields cover values from different calls. The goods screens parse it with fastjson2 and
 * treat code 200 as success, showing msg either way.
 */
package com.telsalia.horse.data;

public class MsgResult {

    /**
     * Integer rather than int, unlike the other envelopes, so a missing code stays null instead of
     * becoming 0.
     */
    private Integer code;
    private String msg;
    /**
     * Null when the reply has no data object; the goods screens read only code and msg.
     */
    private DataBean data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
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

    /**
     * Union of fields used by different replies; a given reply fills whichever keys it sends and
     * the rest stay null.
     */
    public static class DataBean {

        private String token;
        private String src;
        private String rule;
        /**
         * An amount kept as text; parse it before any arithmetic.
         */
        private String gap_price;
        private String red_id;
        private String task_log_id;
        private String cash_order_id;
        /**
         * The two defendant fields are independent strings; nothing here requires both.
         */
        private String defendant_uid;
        private String defendant_app_code;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public String getGap_price() {
            return gap_price;
        }

        public void setGap_price(String gap_price) {
            this.gap_price = gap_price;
        }

        public String getRed_id() {
            return red_id;
        }

        public void setRed_id(String red_id) {
            this.red_id = red_id;
        }

        public String getTask_log_id() {
            return task_log_id;
        }

        public void setTask_log_id(String task_log_id) {
            this.task_log_id = task_log_id;
        }

        public String getCash_order_id() {
            return cash_order_id;
        }

        public void setCash_order_id(String cash_order_id) {
            this.cash_order_id = cash_order_id;
        }

        public String getDefendant_uid() {
            return defendant_uid;
        }

        public void setDefendant_uid(String defendant_uid) {
            this.defendant_uid = defendant_uid;
        }

        public String getDefendant_app_code() {
            return defendant_app_code;
        }

        public void setDefendant_app_code(String defendant_app_code) {
            this.defendant_app_code = defendant_app_code;
        }
    }
}
