/*
 * Models the goods list reply: an int code, a message and a list of goods entries, each with an
 * id, title, quantity and unit price as strings. GoodsListAdapter displays these and sends
 * goods_id back with each buy or off-sale call.
 */
package com.telsalia.horse.goods;

import java.util.List;

public class GoodsListData {
    private int code;
    private String msg;
    /**
     * Null rather than empty when the key is missing.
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
        private String goods_id;
        private String title;
        /**
         * Text, shown as-is and copied into the buy dialog's quantity field by its fill-all
         * button.
         */
        private String num;
        private String price;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
