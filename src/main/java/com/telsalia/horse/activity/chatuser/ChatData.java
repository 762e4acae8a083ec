/*
 * Holds one chat response: an int code and a message around a DataBean. The DataBean gathers a
 * result_status and result_msg pair, a token, a count, one UserBean, and lists of users, ApplyBean
 * entries, SessionBean entries and MessageBean entries. ApplyBean in turn nests a list of
 * ContentBean, each holding one send_msg String. Nothing ties these members together, and each
 * object or list stays null until its setter runs, so a caller must null-check whatever part it
 * reads.
 */
package com.telsalia.horse.activity.chatuser;

import java.util.List;

public class ChatData {

    /**
     * Primitive int, so it is 0 when unset.
     */
    private int code;
    private String msg;
    /**
     * Null until set, so reaching any nested list goes through this null check first.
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

    public static class DataBean {

        /**
         * Primitive int, so a value that was never set reads 0 and cannot be told apart from an
         * explicit 0.
         */
        private int result_status;
        /**
         * Stored next to result_status but never checked against it.
         */
        private String result_msg;
        private String token;
        /**
         * An int, unlike the String counts elsewhere in this class such as unread_number, so no
         * parsing is needed. It defaults to 0, and nothing ties it to the size of any list.
         */
        private int count;
        /**
         * A single user kept apart from user_list; both use UserBean, and neither is derived from
         * the other.
         */
        private UserBean user;
        /**
         * Each list holds the reference its setter received, not a copy, and is null until set.
         */
        private List<UserBean> user_list;
        private List<ApplyBean> apply_list;
        private List<SessionBean> conversation_list;
        private List<MessageBean> msg_list;

        public int getResult_status() {
            return result_status;
        }

        public void setResult_status(int result_status) {
            this.result_status = result_status;
        }

        public String getResult_msg() {
            return result_msg;
        }

        public void setResult_msg(String result_msg) {
            this.result_msg = result_msg;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public List<UserBean> getUser_list() {
            return user_list;
        }

        public void setUser_list(List<UserBean> user_list) {
            this.user_list = user_list;
        }

        public List<ApplyBean> getApply_list() {
            return apply_list;
        }

        public void setApply_list(List<ApplyBean> apply_list) {
            this.apply_list = apply_list;
        }

        public List<SessionBean> getConversation_list() {
            return conversation_list;
        }

        public void setConversation_list(List<SessionBean> conversation_list) {
            this.conversation_list = conversation_list;
        }

        public List<MessageBean> getMsg_list() {
            return msg_list;
        }

        public void setMsg_list(List<MessageBean> msg_list) {
            this.msg_list = msg_list;
        }
    }

    public static class UserBean {

        private String uid;
        private String account;
        private String nickname;
        private String face;
        /**
         * These flags are Strings, so a caller compares text instead of testing a boolean.
         */
        private String is_friend;
        private String is_blacklist;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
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

        public String getIs_friend() {
            return is_friend;
        }

        public void setIs_friend(String is_friend) {
            this.is_friend = is_friend;
        }

        public String getIs_blacklist() {
            return is_blacklist;
        }

        public void setIs_blacklist(String is_blacklist) {
            this.is_blacklist = is_blacklist;
        }
    }

    public static class ApplyBean {

        /**
         * Carries both sides of an application. The uid, account, nickname and face fields
         * describe one user, and the to_ fields mirror them field for field for the other.
         */
        private String apply_friend_id;
        private String uid;
        private String account;
        private String nickname;
        private String face;
        private String to_uid;
        private String to_account;
        private String to_nickname;
        private String to_face;
        /**
         * A free-form String, and no allowed values are defined here.
         */
        private String status;
        /**
         * A list even though each ContentBean holds only one String, so the caller picks or joins
         * the entries itself.
         */
        private List<ContentBean> content;

        public String getApply_friend_id() {
            return apply_friend_id;
        }

        public void setApply_friend_id(String apply_friend_id) {
            this.apply_friend_id = apply_friend_id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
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

        public String getTo_uid() {
            return to_uid;
        }

        public void setTo_uid(String to_uid) {
            this.to_uid = to_uid;
        }

        public String getTo_account() {
            return to_account;
        }

        public void setTo_account(String to_account) {
            this.to_account = to_account;
        }

        public String getTo_nickname() {
            return to_nickname;
        }

        public void setTo_nickname(String to_nickname) {
            this.to_nickname = to_nickname;
        }

        public String getTo_face() {
            return to_face;
        }

        public void setTo_face(String to_face) {
            this.to_face = to_face;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }
    }

    public static class ContentBean {

        private String send_msg;

        public String getSend_msg() {
            return send_msg;
        }

        public void setSend_msg(String send_msg) {
            this.send_msg = send_msg;
        }
    }

    public static class SessionBean {

        /**
         * The association_id and conversation_type fields are Strings with no defined set of
         * values. Telling conversation kinds apart is left to the caller.
         */
        private String association_id;
        private String conversation_type;
        private String conversation_name;
        private String to_account;
        private String to_app_code;
        private String to_face;
        private String msg_type;
        private String last_send_msg;
        private String last_send_name;
        /**
         * A time kept as text with no format fixed here, so parse it before comparing.
         */
        private String last_see_time;
        /**
         * An unread count held as a String, so parse it before arithmetic, for example "3" to 3,
         * and handle null.
         */
        private String unread_number;

        public String getAssociation_id() {
            return association_id;
        }

        public void setAssociation_id(String association_id) {
            this.association_id = association_id;
        }

        public String getConversation_type() {
            return conversation_type;
        }

        public void setConversation_type(String conversation_type) {
            this.conversation_type = conversation_type;
        }

        public String getConversation_name() {
            return conversation_name;
        }

        public void setConversation_name(String conversation_name) {
            this.conversation_name = conversation_name;
        }

        public String getTo_account() {
            return to_account;
        }

        public void setTo_account(String to_account) {
            this.to_account = to_account;
        }

        public String getTo_app_code() {
            return to_app_code;
        }

        public void setTo_app_code(String to_app_code) {
            this.to_app_code = to_app_code;
        }

        public String getTo_face() {
            return to_face;
        }

        public void setTo_face(String to_face) {
            this.to_face = to_face;
        }

        public String getMsg_type() {
            return msg_type;
        }

        public void setMsg_type(String msg_type) {
            this.msg_type = msg_type;
        }

        public String getLast_send_msg() {
            return last_send_msg;
        }

        public void setLast_send_msg(String last_send_msg) {
            this.last_send_msg = last_send_msg;
        }

        public String getLast_send_name() {
            return last_send_name;
        }

        public void setLast_send_name(String last_send_name) {
            this.last_send_name = last_send_name;
        }

        public String getLast_see_time() {
            return last_see_time;
        }

        public void setLast_see_time(String last_see_time) {
            this.last_see_time = last_see_time;
        }

        public String getUnread_number() {
            return unread_number;
        }

        public void setUnread_number(String unread_number) {
            this.unread_number = unread_number;
        }
    }

    public static class MessageBean {

        /**
         * The sender fields and is_my are stored independently, and this class does not compute
         * is_my from uid.
         */
        private String uid;
        private String account;
        private String uid_nickname;
        private String uid_face;
        private String is_my;
        private String msg_type;
        /**
         * The content and msg_extend fields are two separate Strings, each returned exactly as
         * set. msg_type is also plain text, so nothing here chooses between them.
         */
        private String content;
        private String msg_extend;
        /**
         * A String, not an android.net.Uri, with the same camelCase name as
         * AttachmentData.DataBean.imageUri.
         */
        private String imageUri;
        /**
         * Kept as text, and no format is fixed here.
         */
        private String create_time;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getUid_nickname() {
            return uid_nickname;
        }

        public void setUid_nickname(String uid_nickname) {
            this.uid_nickname = uid_nickname;
        }

        public String getUid_face() {
            return uid_face;
        }

        public void setUid_face(String uid_face) {
            this.uid_face = uid_face;
        }

        public String getIs_my() {
            return is_my;
        }

        public void setIs_my(String is_my) {
            this.is_my = is_my;
        }

        public String getMsg_type() {
            return msg_type;
        }

        public void setMsg_type(String msg_type) {
            this.msg_type = msg_type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMsg_extend() {
            return msg_extend;
        }

        public void setMsg_extend(String msg_extend) {
            this.msg_extend = msg_extend;
        }

        public String getImageUri() {
            return imageUri;
        }

        public void setImageUri(String imageUri) {
            this.imageUri = imageUri;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
