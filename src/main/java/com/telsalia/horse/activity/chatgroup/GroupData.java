/*
 * Holds one group entry as four String fields, each with a plain getter and setter and null until
 * set. Unlike most classes here it has no code and msg wrapper.
 */
package com.telsalia.horse.activity.chatgroup;

public class GroupData {

    private String uid;
    private String title;
    private String intro;
    /**
     * A single String, not a collection.
     */
    private String member;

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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }
}
