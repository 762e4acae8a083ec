/*
 * Holds a nested reply whose only top-level member is a variables block; that block carries three
 * post values, a member-stats object, a list of CatlistBean and a list of thread entries. Values
 * go in and out through setters and getters with no conversion, and nested objects stay null until
 * set, so reading the member total means walking getVariables, getUserstats and getTotalmembers,
 * each of which can return null.
 */
package com.telsalia.horse.activity.forum;

import com.telsalia.horse.data.CatlistBean;

import java.util.List;

public class ForumIndexData {

    /**
     * The reply has no status code or message field; variables is the only entry point, and it is
     * null until setVariables runs.
     */
    private VariablesBean variables;

    public VariablesBean getVariables() {
        return variables;
    }

    public void setVariables(VariablesBean variables) {
        this.variables = variables;
    }

    public static class VariablesBean {

        /**
         * The three post values are Strings, so a difference such as today minus yesterday needs
         * both parsed first, since subtraction is not defined on String.
         */
        private String todayposts;
        private String yesterdayposts;
        private String posts;
        private UserstatsBean userstats;
        private List<CatlistBean> catlist;
        private List<ThreadlistBean> threadlist;

        public String getTodayposts() {
            return todayposts;
        }

        public void setTodayposts(String todayposts) {
            this.todayposts = todayposts;
        }

        public String getYesterdayposts() {
            return yesterdayposts;
        }

        public void setYesterdayposts(String yesterdayposts) {
            this.yesterdayposts = yesterdayposts;
        }

        public String getPosts() {
            return posts;
        }

        public void setPosts(String posts) {
            this.posts = posts;
        }

        public UserstatsBean getUserstats() {
            return userstats;
        }

        public void setUserstats(UserstatsBean userstats) {
            this.userstats = userstats;
        }

        public List<CatlistBean> getCatlist() {
            return catlist;
        }

        public void setCatlist(List<CatlistBean> catlist) {
            this.catlist = catlist;
        }

        public List<ThreadlistBean> getThreadlist() {
            return threadlist;
        }

        public void setThreadlist(List<ThreadlistBean> threadlist) {
            this.threadlist = threadlist;
        }
    }

    /**
     * Static nested and separate from VariablesBean, so it can be built on its own and then
     * attached with setUserstats.
     */
    public static class UserstatsBean {

        private String totalmembers;

        public String getTotalmembers() {
            return totalmembers;
        }

        public void setTotalmembers(String totalmembers) {
            this.totalmembers = totalmembers;
        }
    }

    /**
     * Each thread entry keeps tid and authorid as Strings, so "09" and "9" are different values
     * under equals even though they parse to the same number.
     */
    public static class ThreadlistBean {

        private String tid;
        private String author;
        private String authorid;
        private String subject;
        private String message;
        /**
         * price, views and replies are text as well; none is checked, so an empty string passes
         * through as is.
         */
        private String price;
        private String views;
        private String replies;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAuthorid() {
            return authorid;
        }

        public void setAuthorid(String authorid) {
            this.authorid = authorid;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getReplies() {
            return replies;
        }

        public void setReplies(String replies) {
            this.replies = replies;
        }
    }
}
