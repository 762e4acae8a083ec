/*
 * Holds a reward record of four strings (task id, user id, title and reward) with plain getters
 * and setters and no checks.
 */
package com.telsalia.horse.data;

public class TaskRewardData {

    private String tid;
    private String uid;
    private String title;
    /**
     * The reward amount is text; parse it before comparing or summing.
     */
    private String reward;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }
}
