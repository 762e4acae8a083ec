/*
 * Holds a game-wall list reply with status, message and rows. It reuses GameListBean from the base
 * module but keeps the rows in items, where the base GameListData uses list.
 */
package com.telsalia.game.data;

import com.telsalia.base.data.game.GameListBean;
import java.util.List;

/**
 * Game-wall list answer; status 0 means success.
 */
public class GameListData {
    private int status;
    private String msg;
    private List<GameListBean> items;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<GameListBean> getItems() {
        return items;
    }

    public void setItems(List<GameListBean> items) {
        this.items = items;
    }
}
