/*
 * Holds a result made of an integer code, a message, a type string and a list of task entries,
 * each entry a ListBean that itself carries two lists of TaskStepData. Every class here only
 * stores values: setters assign the argument as given and getters hand it back, with no parsing,
 * checking or copying in between. Most task values are kept as strings, so any arithmetic or
 * comparison on them needs the caller to parse first, while two counters and one reward value are
 * primitives. Nothing is shared between instances and no call order is required.
 */
package com.telsalia.horse.union;

import java.util.List;

/**
 * A new instance starts with code 0 and with msg, type and data all null, and stays that way until
 * the matching setters run.
 */
public class TaskListData {

    /**
     * Primitive int, so an instance that never had setCode called reports 0, and a caller cannot
     * tell that apart from a code explicitly set to 0.
     */
    private int code;
    private String msg;
    private String type;
    /**
     * Null until setData is called, and an empty list and a null list are distinct states here, so
     * a caller looping over getData must check for null before iterating.
     */
    private List<ListBean> data;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * result changes this object's data.
     */
    public List<ListBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getData; null is accepted and stored without complaint.
     */
    public void setData(List<ListBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created as new TaskListData.ListBean() without an outer
     * TaskListData instance. Field names use underscores and the accessor names repeat them after
     * get or set, for example task_id gives getTask_id and setTask_id, so anything that matches
     * properties by accessor name sees the underscored form.
     */
    public static class ListBean {

        private String task_id;
        private String app_id;
        private String app_code;
        private String uid;
        private String avatar;
        private String nickname;
        private String vip;
        private String task_app_code;
        private String task_uid;
        private String task_platform;
        private String task_type_id;
        private String status;
        private String degree;
        private String top_time;
        private String is_repeat;
        private String title;
        /**
         * total_number is a String while surplus_number and completed_number beside it are int, so
         * comparing them needs total_number parsed first; Integer.parseInt throws
         * NumberFormatException when the text is null or not a whole number.
         */
        private String total_number;
        /**
         * Primitive int defaulting to 0, so getSurplus_number returns 0 both when it was set to 0
         * and when it was never set.
         */
        private int surplus_number;
        /**
         * A float, unlike the String reward fields around it, so it defaults to 0.0f and carries
         * float rounding: a value of 0.1f is held as about 0.100000001, which matters if it is
         * compared for equality or multiplied into money amounts.
         */
        private float reward_extend;
        /**
         * Primitive int like surplus_number, so it also reads 0 when never set and can never be
         * null.
         */
        private int completed_number;
        /**
         * The reward and security amounts from here down are Strings, so summing them needs
         * parsing first; with reward "1.5" and member_reward "0.5", the expression getReward() +
         * getMember_reward() yields "1.50.5", not 2.0.
         */
        private String total_reward;
        private String completed_reward;
        private String refund_reward;
        private String reward;
        private String member_reward;
        private String integral;
        private String total_security;
        private String security;
        private String pass_rate;
        private String service_rate;
        private String is_fast_audit;
        private String is_auto_refresh;
        private String examine_minute;
        private String examine_hour;
        private String refer_hour;
        private String create_time;
        private String update_time;
        private String sort_time;
        private String examine;
        private String examine_text;
        /**
         * Null until setExamine_imgs runs; the setter stores the caller's list reference, so the
         * caller and this bean share one list and changes on either side are seen by both.
         */
        private List<String> examine_imgs;
        private String examine_time;
        private String delay_hour;
        private String browse;
        private String total_examine_number;
        private String browse_id;
        private String task_platform_name;
        private String task_type_name;
        private String is_repeat_platform;
        private String task_log_id;
        private String fail_total;
        private String report_number;
        private String packet_id;

        /**
         * Both lists hold TaskStepData, the same element type LogsBean uses for its stepList, so
         * one TaskStepData object can sit in a step list and a comment list alike; each list is
         * null until its setter runs.
         */
        private List<TaskStepData> stepList;
        private List<TaskStepData> commentList;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getApp_code() {
            return app_code;
        }

        public void setApp_code(String app_code) {
            this.app_code = app_code;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public String getTask_app_code() {
            return task_app_code;
        }

        public void setTask_app_code(String task_app_code) {
            this.task_app_code = task_app_code;
        }

        public String getTask_uid() {
            return task_uid;
        }

        public void setTask_uid(String task_uid) {
            this.task_uid = task_uid;
        }

        public String getTask_platform() {
            return task_platform;
        }

        public void setTask_platform(String task_platform) {
            this.task_platform = task_platform;
        }

        public String getTask_type_id() {
            return task_type_id;
        }

        public void setTask_type_id(String task_type_id) {
            this.task_type_id = task_type_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDegree() {
            return degree;
        }

        public void setDegree(String degree) {
            this.degree = degree;
        }

        public String getTop_time() {
            return top_time;
        }

        public void setTop_time(String top_time) {
            this.top_time = top_time;
        }

        public String getIs_repeat() {
            return is_repeat;
        }

        public void setIs_repeat(String is_repeat) {
            this.is_repeat = is_repeat;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTotal_number() {
            return total_number;
        }

        public void setTotal_number(String total_number) {
            this.total_number = total_number;
        }

        /**
         * Returns the primitive value, so no null check is needed here, unlike the String getters
         * of this bean, which return null for any field never set.
         */
        public int getSurplus_number() {
            return surplus_number;
        }

        public void setSurplus_number(int surplus_number) {
            this.surplus_number = surplus_number;
        }

        /**
         * Returns 0.0f when never set, the same value as an explicit zero, so an unset extension
         * cannot be told apart from one set to nothing.
         */
        public float getReward_extend() {
            return reward_extend;
        }

        public void setReward_extend(float reward_extend) {
            this.reward_extend = reward_extend;
        }

        public int getCompleted_number() {
            return completed_number;
        }

        public void setCompleted_number(int completed_number) {
            this.completed_number = completed_number;
        }

        public String getTotal_reward() {
            return total_reward;
        }

        public void setTotal_reward(String total_reward) {
            this.total_reward = total_reward;
        }

        public String getCompleted_reward() {
            return completed_reward;
        }

        public void setCompleted_reward(String completed_reward) {
            this.completed_reward = completed_reward;
        }

        public String getRefund_reward() {
            return refund_reward;
        }

        public void setRefund_reward(String refund_reward) {
            this.refund_reward = refund_reward;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getMember_reward() {
            return member_reward;
        }

        public void setMember_reward(String member_reward) {
            this.member_reward = member_reward;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getTotal_security() {
            return total_security;
        }

        public void setTotal_security(String total_security) {
            this.total_security = total_security;
        }

        public String getSecurity() {
            return security;
        }

        public void setSecurity(String security) {
            this.security = security;
        }

        public String getPass_rate() {
            return pass_rate;
        }

        public void setPass_rate(String pass_rate) {
            this.pass_rate = pass_rate;
        }

        public String getService_rate() {
            return service_rate;
        }

        public void setService_rate(String service_rate) {
            this.service_rate = service_rate;
        }

        public String getIs_fast_audit() {
            return is_fast_audit;
        }

        public void setIs_fast_audit(String is_fast_audit) {
            this.is_fast_audit = is_fast_audit;
        }

        public String getIs_auto_refresh() {
            return is_auto_refresh;
        }

        public void setIs_auto_refresh(String is_auto_refresh) {
            this.is_auto_refresh = is_auto_refresh;
        }

        public String getExamine_minute() {
            return examine_minute;
        }

        public void setExamine_minute(String examine_minute) {
            this.examine_minute = examine_minute;
        }

        public String getExamine_hour() {
            return examine_hour;
        }

        public void setExamine_hour(String examine_hour) {
            this.examine_hour = examine_hour;
        }

        public String getRefer_hour() {
            return refer_hour;
        }

        public void setRefer_hour(String refer_hour) {
            this.refer_hour = refer_hour;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getSort_time() {
            return sort_time;
        }

        public void setSort_time(String sort_time) {
            this.sort_time = sort_time;
        }

        public String getExamine() {
            return examine;
        }

        public void setExamine(String examine) {
            this.examine = examine;
        }

        public String getExamine_text() {
            return examine_text;
        }

        public void setExamine_text(String examine_text) {
            this.examine_text = examine_text;
        }

        /**
         * Returns the stored list itself, so removing an entry from the result removes it from
         * this bean.
         */
        public List<String> getExamine_imgs() {
            return examine_imgs;
        }

        public void setExamine_imgs(List<String> examine_imgs) {
            this.examine_imgs = examine_imgs;
        }

        public String getExamine_time() {
            return examine_time;
        }

        public void setExamine_time(String examine_time) {
            this.examine_time = examine_time;
        }

        public String getDelay_hour() {
            return delay_hour;
        }

        public void setDelay_hour(String delay_hour) {
            this.delay_hour = delay_hour;
        }

        public String getBrowse() {
            return browse;
        }

        public void setBrowse(String browse) {
            this.browse = browse;
        }

        public String getTotal_examine_number() {
            return total_examine_number;
        }

        public void setTotal_examine_number(String total_examine_number) {
            this.total_examine_number = total_examine_number;
        }

        public String getBrowse_id() {
            return browse_id;
        }

        public void setBrowse_id(String browse_id) {
            this.browse_id = browse_id;
        }

        public String getPacket_id() {
            return packet_id;
        }

        public void setPacket_id(String packet_id) {
            this.packet_id = packet_id;
        }

        public String getTask_platform_name() {
            return task_platform_name;
        }

        public void setTask_platform_name(String task_platform_name) {
            this.task_platform_name = task_platform_name;
        }

        public String getTask_type_name() {
            return task_type_name;
        }

        public void setTask_type_name(String task_type_name) {
            this.task_type_name = task_type_name;
        }

        public String getIs_repeat_platform() {
            return is_repeat_platform;
        }

        public void setIs_repeat_platform(String is_repeat_platform) {
            this.is_repeat_platform = is_repeat_platform;
        }

        public String getTask_log_id() {
            return task_log_id;
        }

        public void setTask_log_id(String task_log_id) {
            this.task_log_id = task_log_id;
        }

        public String getFail_total() {
            return fail_total;
        }

        public void setFail_total(String fail_total) {
            this.fail_total = fail_total;
        }

        public String getReport_number() {
            return report_number;
        }

        public void setReport_number(String report_number) {
            this.report_number = report_number;
        }

        /**
         * Returns the stored list itself; adding a TaskStepData through the result adds it to this
         * bean's steps.
         */
        public List<TaskStepData> getStepList() {
            return stepList;
        }

        /**
         * Stores the reference as given, so a list later reused or cleared by the caller changes
         * this bean too; null is accepted.
         */
        public void setStepList(List<TaskStepData> stepList) {
            this.stepList = stepList;
        }

        /**
         * Returns the same list object held in commentList, not a copy, and null when
         * setCommentList was never called.
         */
        public List<TaskStepData> getCommentList() {
            return commentList;
        }

        /**
         * Stores the caller's list reference unchanged; passing the same list given to setStepList
         * makes both getters return one shared list.
         */
        public void setCommentList(List<TaskStepData> commentList) {
            this.commentList = commentList;
        }

    }
}
