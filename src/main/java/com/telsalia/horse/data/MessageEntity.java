/*
 * Holds two strings, messageval and messagestr, behind plain getters and setters; TaskSystemData
 * carries one as its message field.
 */
package com.telsalia.horse.data;

public class MessageEntity {

    private String messageval;
    private String messagestr;

    public String getMessageval() {
        return messageval;
    }

    public void setMessageval(String messageval) {
        this.messageval = messageval;
    }

    public String getMessagestr() {
        return messagestr;
    }

    public void setMessagestr(String messagestr) {
        this.messagestr = messagestr;
    }
}
