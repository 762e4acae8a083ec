/*
 * Holds a reply with an int status code, a message and one data block pairing a list of stage
 * entries with a list of user entries. Each stage entry carries a stage value and an is_select
 * flag as text, and each user entry carries five String values; nothing here links the two lists,
 * so any matching between them is left to callers.
 */
package com.telsalia.horse.activity.share;

import java.util.List;

public class RankingData {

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

        private List<StageListBean> stage_list;
        /**
         * Typed to UserBean; both lists start null and are returned by reference, not copied.
         */
        private List<UserBean> list;

        public List<StageListBean> getStage_list() {
            return stage_list;
        }

        public void setStage_list(List<StageListBean> stage_list) {
            this.stage_list = stage_list;
        }

        public List<UserBean> getList() {
            return list;
        }

        public void setList(List<UserBean> list) {
            this.list = list;
        }
    }

    public static class StageListBean {

        private String stage;
        /**
         * A String, not a boolean, so checking it means comparing text, and a null here fails any
         * call such as is_select.equals(...).
         */
        private String is_select;

        public String getStage() {
            return stage;
        }

        public void setStage(String stage) {
            this.stage = stage;
        }

        public String getIs_select() {
            return is_select;
        }

        public void setIs_select(String is_select) {
            this.is_select = is_select;
        }
    }

    public static class UserBean {

        private String uid;
        private String nickname;
        /**
         * num, earn and reward are Strings, so ordering users by earn with compareTo puts "5"
         * after "10".
         */
        private String num;
        private String earn;
        private String reward;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getEarn() {
            return earn;
        }

        public void setEarn(String earn) {
            this.earn = earn;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }
    }
}
