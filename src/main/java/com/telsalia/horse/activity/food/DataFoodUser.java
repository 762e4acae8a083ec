/*
 * Holds a reply with an int status code, a message and a single nested user record of five String
 * values, all moved in and out through plain setters and getters.
 */
package com.telsalia.horse.activity.food;

public class DataFoodUser {

    private int code;
    private String msg;
    /**
     * Stays null until setData runs, so reading the nested record's values without a null check
     * throws NullPointerException on an unfilled holder.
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

    /**
     * Each value is kept exactly as given, with no trimming or validation; id is a String, so an
     * id such as "007" keeps its leading zeros.
     */
    public static class DataBean {

        private String id;
        private String nickname;
        private String face;
        private String token;
        private String generate_link_four;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getGenerate_link_four() {
            return generate_link_four;
        }

        public void setGenerate_link_four(String generate_link_four) {
            this.generate_link_four = generate_link_four;
        }
    }
}
