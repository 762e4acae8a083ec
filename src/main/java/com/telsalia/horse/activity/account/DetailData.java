/*
 * Holds a reply made of code and msg and a data object wrapping a list of ListBean records. Each
 * record has an id, a number, a dec text, two type fields, a related id and a creation time, all
 * kept as Strings.
 */
package com.telsalia.horse.activity.account;

import java.util.List;

public class DetailData {

    /**
     * A primitive int, so a missing code reads as 0.
     */
    private int code;
    private String msg;
    /**
     * Null when the reply has no data object; the records sit one level deeper, in data.list.
     */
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
         * Null when the key is absent.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }

    /**
     * A static nested class, so it can be built without an outer DetailData instance.
     */
    public static class ListBean {

        private String id;
        private String number;
        /**
         * Kept under the name dec; its accessors getDec and setDec bind it to the key "dec".
         */
        private String dec;
        private String business_type;
        private String operate_type;
        private String relation_id;
        /**
         * An unparsed String, so any date handling must parse it in whatever format the reply
         * uses.
         */
        private String create_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getDec() {
            return dec;
        }

        public void setDec(String dec) {
            this.dec = dec;
        }

        public String getBusiness_type() {
            return business_type;
        }

        public void setBusiness_type(String business_type) {
            this.business_type = business_type;
        }

        public String getOperate_type() {
            return operate_type;
        }

        public void setOperate_type(String operate_type) {
            this.operate_type = operate_type;
        }

        public String getRelation_id() {
            return relation_id;
        }

        public void setRelation_id(String relation_id) {
            this.relation_id = relation_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
