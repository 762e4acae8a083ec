package com.telsalia.horse.activity.chatuser;

/**
 * Message kinds and their wire strings. undef maps to "undefined"; every other value matches its
 * constant name.
 */
public enum MsgType {
    undef("undefined"),      //未定义
    bind("bind"),        //绑定
    p2p("p2p"),        //普通消息
    team("team"),
    text("text"),        //文本消息
    image("image"),       //图片消息
    file("file"),        //文件消息
    audio("audio"),       //音频消息
    video("video"),       //视频消息
    packet("packet"),      //红包消息
    task("task"),        //任务消息
    notification("notification"),  //操作消息
    tip("tip");        //小提示消息

    private final String value;

    MsgType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
