/*
 * Models the JSON reply that PacketLogActivity receives for one packet. PacketLogActivity turns it
 * into objects with fastjson. The outer object holds a status code, a message and one DataBean.
 * DataBean holds the packet's own values plus a red_log list of RedLogBean rows. The header view
 * reads the DataBean fields, and the red_log rows go to PacketLogAdapter. Every field inside the
 * beans is a String, even counts and amounts, so callers parse numbers themselves.
 */
package com.telsalia.horse.activity.packet;

import java.util.List;

public class PacketInfoData  {

    /**
     * PacketLogActivity counts the reply as a success only when this equals 200. It is an Integer
     * rather than an int, so it stays null when the key is missing.
     */
    private Integer code;
    /**
     * When the code is not 200, this text is passed to NetError.showError together with the code.
     */
    private String msg;
    /**
     * Holds a single object here, whereas PacketListData holds a list at this key.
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
     * The packet record. The header uses it, and its red_log feeds the list; it is stored in
     * PacketLogActivity.packetData each time a request succeeds.
     */
    public static class DataBean {

        private String red_id;
        private String admin_id;
        /**
         * Goes into the avatar image request and the "UID:" label in the list header.
         */
        private String hair_uid;
        private String title;
        private String red_type;
        private String red_condition;
        private String game_num;
        private String group_id;
        private String vip_num;
        private String task_id;
        /**
         * These min/max and fee fields exist only in this DataBean, not in PacketListData's.
         */
        private String red_min_num;
        private String red_max_num;
        private String red_min_money;
        private String red_service_fee;
        private String red_min_service_fee;
        /**
         * Shown as is in the header's income text, with no parsing or formatting.
         */
        private String total_money;
        /**
         * Must be a decimal integer string, because the header parses it with Integer.parseInt to
         * work out how many were claimed.
         */
        private String total_num;
        /**
         * Must also be a decimal integer string; it is parsed for the header and again as the
         * count given to the adapter. For example, total_num "10" and surplus_num "3" give 7
         * claimed of 10, while "0" or less selects the all-claimed text.
         */
        private String surplus_num;
        private String status;
        private String create_time;
        private String user_is_receive;
        private String user_game_num;
        private String user_is_red_log;
        /**
         * The claim rows for the page that was asked for. On a later page, a null or empty list
         * makes the activity stop loading more and step page back.
         */
        private List<RedLogBean> red_log;

        public String getRed_min_num() {
            return red_min_num;
        }

        public void setRed_min_num(String red_min_num) {
            this.red_min_num = red_min_num;
        }

        public String getRed_max_num() {
            return red_max_num;
        }

        public void setRed_max_num(String red_max_num) {
            this.red_max_num = red_max_num;
        }

        public String getRed_min_money() {
            return red_min_money;
        }

        public void setRed_min_money(String red_min_money) {
            this.red_min_money = red_min_money;
        }

        public String getRed_service_fee() {
            return red_service_fee;
        }

        public void setRed_service_fee(String red_service_fee) {
            this.red_service_fee = red_service_fee;
        }

        public String getRed_min_service_fee() {
            return red_min_service_fee;
        }

        public void setRed_min_service_fee(String red_min_service_fee) {
            this.red_min_service_fee = red_min_service_fee;
        }

        public String getRed_id() {
            return red_id;
        }

        public void setRed_id(String red_id) {
            this.red_id = red_id;
        }

        public String getAdmin_id() {
            return admin_id;
        }

        public void setAdmin_id(String admin_id) {
            this.admin_id = admin_id;
        }

        public String getHair_uid() {
            return hair_uid;
        }

        public void setHair_uid(String hair_uid) {
            this.hair_uid = hair_uid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRed_type() {
            return red_type;
        }

        public void setRed_type(String red_type) {
            this.red_type = red_type;
        }

        public String getRed_condition() {
            return red_condition;
        }

        public void setRed_condition(String red_condition) {
            this.red_condition = red_condition;
        }

        public String getGame_num() {
            return game_num;
        }

        public void setGame_num(String game_num) {
            this.game_num = game_num;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getVip_num() {
            return vip_num;
        }

        public void setVip_num(String vip_num) {
            this.vip_num = vip_num;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public String getTotal_num() {
            return total_num;
        }

        public void setTotal_num(String total_num) {
            this.total_num = total_num;
        }

        public String getSurplus_num() {
            return surplus_num;
        }

        public void setSurplus_num(String surplus_num) {
            this.surplus_num = surplus_num;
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

        public String getUser_is_receive() {
            return user_is_receive;
        }

        public void setUser_is_receive(String user_is_receive) {
            this.user_is_receive = user_is_receive;
        }

        public String getUser_game_num() {
            return user_game_num;
        }

        public void setUser_game_num(String user_game_num) {
            this.user_game_num = user_game_num;
        }

        public String getUser_is_red_log() {
            return user_is_red_log;
        }

        public void setUser_is_red_log(String user_is_red_log) {
            this.user_is_red_log = user_is_red_log;
        }

        public List<RedLogBean> getRed_log() {
            return red_log;
        }

        public void setRed_log(List<RedLogBean> red_log) {
            this.red_log = red_log;
        }


    }

    /**
     * One claim row, drawn by PacketLogAdapter as one list item.
     */
    public static class RedLogBean {

        private String red_log_id;
        private String uid;
        /**
         * Only the exact string "1" shows the isLucky marker, and any other value hides it. The
         * adapter calls equals on this value, so it has to be non-null.
         */
        private String is_lucky;
        /**
         * Displayed with the 元 suffix added after it.
         */
        private String money;
        /**
         * Displayed exactly as received, with no date parsing.
         */
        private String create_time;


        public String getRed_log_id() {
            return red_log_id;
        }

        public void setRed_log_id(String red_log_id) {
            this.red_log_id = red_log_id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getIs_lucky() {
            return is_lucky;
        }

        public void setIs_lucky(String is_lucky) {
            this.is_lucky = is_lucky;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
