/*
 * Models a JSON reply whose data key holds a list of packet records instead of a single one. Each
 * DataBean has its own optional red_log list of RedLogBean rows. The shape matches PacketInfoData
 * except for two things. The data key is a List, and the DataBean lacks the red_min/red_max and
 * service-fee fields. The nested classes are separate types from PacketInfoData's, so you cannot
 * pass these objects where the other classes are expected.
 */
package com.telsalia.horse.activity.packet;

import java.util.List;

public class PacketListData {

    /**
     * Held as an Integer, so it stays null when the reply has no code key.
     */
    private Integer code;
    private String msg;
    /**
     * A list, so a reply whose data key holds one object does not fit this shape. That
     * single-object form is PacketInfoData's.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Has the same fields as PacketInfoData.DataBean minus the five min/max and fee fields. Every
     * value is a String, so counts such as total_num and surplus_num need parsing before any
     * arithmetic.
     */
    public static class DataBean {

        private String red_id;
        private String admin_id;
        private String hair_uid;
        private String title;
        private String red_type;
        private String red_condition;
        private String game_num;
        private String group_id;
        private String vip_num;
        private String task_id;
        /**
         * total_money, total_num and surplus_num stay raw strings, and any number handling is left
         * to whoever reads them.
         */
        private String total_money;
        private String total_num;
        private String surplus_num;
        private String status;
        private String create_time;
        private String user_is_receive;
        private String user_game_num;
        private String user_is_red_log;
        /**
         * Each record carries its own nested claim rows. This list can be null when the key is
         * absent from the record.
         */
        private List<RedLogBean> red_log;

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
     * Has the same five fields as PacketInfoData.RedLogBean, but it is a different class.
     * PacketLogAdapter takes only PacketInfoData.RedLogBean lists, so these rows must be copied
     * across before that adapter can show them.
     */
    public static class RedLogBean {

        private String red_log_id;
        private String uid;
        private String is_lucky;
        private String money;
        private String create_time;

        /**
         * Like every getter here, it returns the field as stored, which is null if the key never
         * arrived.
         */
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
