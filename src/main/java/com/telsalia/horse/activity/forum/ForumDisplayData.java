/*
 * Holds a reply with an int status code, a message and a list of forum records; each record
 * carries ids, author names, title, content and comment text, a list of image strings, several
 * counters and two time values. All counters and times are Strings passed through untouched, and
 * both list levels are returned by reference, so callers share and can change the stored lists.
 */
package com.telsalia.horse.activity.forum;

import java.util.List;

public class ForumDisplayData {

    private int code;
    private String msg;
    /**
     * Each element holds both article and comment fields; nothing here enforces which of them are
     * present, so any of them is null when its setter was never called.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String article_id;
        private String article_comment_id;
        private String uid;
        private String author;
        private String p_comment_author;
        private String title;
        private String content;
        private String comment;
        /**
         * A list inside each record; it is null until setImgs runs, which differs from an empty
         * list, so code iterating it must handle both cases.
         */
        private List<String> imgs;
        /**
         * views, comments, approve and reply are Strings, so adding them needs parsing first; "12"
         * + "3" concatenates to "123" instead of giving 15.
         */
        private String views;
        private String comments;
        private String approve;
        private String reply;
        /**
         * pub_time and create_time are plain Strings with no parsing or format check, so their
         * order as text matches time order only if every value uses the same fixed-width format.
         */
        private String pub_time;
        private String create_time;

        public String getArticle_id() {
            return article_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public String getArticle_comment_id() {
            return article_comment_id;
        }

        public void setArticle_comment_id(String article_comment_id) {
            this.article_comment_id = article_comment_id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getP_comment_author() {
            return p_comment_author;
        }

        public void setP_comment_author(String p_comment_author) {
            this.p_comment_author = p_comment_author;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getApprove() {
            return approve;
        }

        public void setApprove(String approve) {
            this.approve = approve;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public String getPub_time() {
            return pub_time;
        }

        public void setPub_time(String pub_time) {
            this.pub_time = pub_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
