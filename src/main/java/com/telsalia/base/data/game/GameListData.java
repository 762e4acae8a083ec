/*
 * Wraps one game-wall reply: a numeric status, a message and the list of games.
 */
package com.telsalia.base.data.game;

import java.util.List;

/**
 * Game-wall answer; status 0 means success.
 */
public class GameListData {
    private int status;
    private String msg;
    private List<GameListBean> list;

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

    /**
     * Null until set, so callers check it before iterating.
     */
    public List<GameListBean> getList() {
        return list;
    }

    public void setList(List<GameListBean> list) {
        this.list = list;
    }
}
