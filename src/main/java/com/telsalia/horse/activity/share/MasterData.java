/*
 * Holds apprentice data: four string fields, one master UserInfoData and a list of UserInfoData
 * rows.
 */
package com.telsalia.horse.activity.share;

import com.telsalia.horse.data.UserInfoData;

import java.util.List;

/**
 * 我的徒弟数据
 *
 */

public class MasterData {

    private String rule;
    private String down;
    private String text;
    private String count;

    private UserInfoData master;
    /**
     * Same element type that MasterAdapter takes, so it can go straight to its constructor or
     * updateAdapter.
     */
    private List<UserInfoData> list;

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getDown() {
        return down;
    }

    public void setDown(String down) {
        this.down = down;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public UserInfoData getMaster() {
        return master;
    }

    public void setMaster(UserInfoData master) {
        this.master = master;
    }

    public List<UserInfoData> getList() {
        return list;
    }

    public void setList(List<UserInfoData> list) {
        this.list = list;
    }
}
