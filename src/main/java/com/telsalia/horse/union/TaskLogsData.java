/*
 * Holds a result with an integer code, a message, a type string and a list of LogsBean entries,
 * each of which carries one list of TaskStepData. Its outer shape matches TaskListData field for
 * field, but the entry type differs: LogsBean has no commentList and adds fields such as u_uid,
 * refer_time, delay_time, ext_time and is_auto. All methods only assign or return fields; nothing
 * is parsed, checked or copied.
 */
package com.telsalia.horse.union;

import java.util.List;

public class TaskLogsData {

    /**
     * Primitive int, so it reads 0 when never set, exactly as TaskListData.code does.
     */
    private int code;
    private String msg;
    private String type;
    /**
     * Null until setData runs; the list is stored and later returned by reference.
     */
    private List<LogsBean> data;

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
     * Returns the held list, not a copy, so changes through the result alter this object.
     */
    public List<LogsBean> getData() {
        return data;
    }

    /**
     * Stores the reference as given, so the caller and this object share the list afterwards; null
     * is accepted.
     */
    public void setData(List<LogsBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer TaskLogsData. It is a separate class
     * from TaskListData.ListBean and neither extends the other, so moving data between them means
     * copying each shared field, such as task_id or title, one at a time.
     */
    public static class LogsBean {

        private String task_log_id;
        private String task_id;
        private String app_code;
        private String uid;
        private String vip;
        /**
         * The u_ prefixed app code, uid and vip are fields separate from app_code, uid and vip
         * above, so setting one group leaves the other untouched; TaskStepData also has its own
         * u_app_code and u_uid.
         */
        private String u_app_code;
        private String u_uid;
        private String u_vip;
        private String task_platform;
        private String task_platform_name;
        private String task_type_id;
        private String task_type_name;
        private String status;
        private String title;
        /**
         * A float defaulting to 0.0f, unlike the String reward fields, matching the typing of
         * ListBean.reward_extend.
         */
        private float reward_extend;
        /**
         * Kept as a String, so with reward "2" and member_reward "3" the + operator gives "23",
         * not 5; parse both values before doing any arithmetic.
         */
        private String reward;
        private String member_reward;
        private String integral;
        private String security;
        private String examine_minute;
        private String refer_hour;
        private String create_time;
        private String update_time;
        private String refer_time;
        /**
         * delay_hour and delay_time are two independent Strings; nothing here derives one from the
         * other, so a caller that updates one must set the other itself.
         */
        private String delay_hour;
        private String delay_time;
        private String ext_time;
        private String packet_id;
        private String report_id;
        private String examine_time;
        private String examine_text;
        /**
         * A String rather than a boolean, so it may be null; when testing it, call equals on the
         * known string rather than on this value to avoid a NullPointerException.
         */
        private String is_auto;
        /**
         * Null until setExamine_imgs; the setter keeps the caller's list reference.
         */
        private List<String> examine_imgs;
        /**
         * Uses the same element type as ListBean's stepList and commentList, so step objects can
         * be passed between the two beans without conversion.
         */
        private List<TaskStepData> stepList;

        public String getTask_log_id() {
            return task_log_id;
        }

        public void setTask_log_id(String task_log_id) {
            this.task_log_id = task_log_id;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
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

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public String getU_app_code() {
            return u_app_code;
        }

        public void setU_app_code(String u_app_code) {
            this.u_app_code = u_app_code;
        }

        public String getU_uid() {
            return u_uid;
        }

        public void setU_uid(String u_uid) {
            this.u_uid = u_uid;
        }

        public String getU_vip() {
            return u_vip;
        }

        public void setU_vip(String u_vip) {
            this.u_vip = u_vip;
        }

        public String getTask_platform() {
            return task_platform;
        }

        public void setTask_platform(String task_platform) {
            this.task_platform = task_platform;
        }

        public String getTask_platform_name() {
            return task_platform_name;
        }

        public void setTask_platform_name(String task_platform_name) {
            this.task_platform_name = task_platform_name;
        }

        public String getTask_type_id() {
            return task_type_id;
        }

        public void setTask_type_id(String task_type_id) {
            this.task_type_id = task_type_id;
        }

        public String getTask_type_name() {
            return task_type_name;
        }

        public void setTask_type_name(String task_type_name) {
            this.task_type_name = task_type_name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public float getReward_extend() {
            return reward_extend;
        }

        public void setReward_extend(float reward_extend) {
            this.reward_extend = reward_extend;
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

        public String getSecurity() {
            return security;
        }

        public void setSecurity(String security) {
            this.security = security;
        }

        public String getExamine_minute() {
            return examine_minute;
        }

        public void setExamine_minute(String examine_minute) {
            this.examine_minute = examine_minute;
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

        public String getRefer_time() {
            return refer_time;
        }

        public void setRefer_time(String refer_time) {
            this.refer_time = refer_time;
        }

        public String getDelay_hour() {
            return delay_hour;
        }

        public void setDelay_hour(String delay_hour) {
            this.delay_hour = delay_hour;
        }

        public String getDelay_time() {
            return delay_time;
        }

        public void setDelay_time(String delay_time) {
            this.delay_time = delay_time;
        }

        public String getExt_time() {
            return ext_time;
        }

        public void setExt_time(String ext_time) {
            this.ext_time = ext_time;
        }

        public String getPacket_id() {
            return packet_id;
        }

        public void setPacket_id(String packet_id) {
            this.packet_id = packet_id;
        }

        public String getReport_id() {
            return report_id;
        }

        public void setReport_id(String report_id) {
            this.report_id = report_id;
        }

        public String getExamine_time() {
            return examine_time;
        }

        public void setExamine_time(String examine_time) {
            this.examine_time = examine_time;
        }

        public String getExamine_text() {
            return examine_text;
        }

        public void setExamine_text(String examine_text) {
            this.examine_text = examine_text;
        }

        public String getIs_auto() {
            return is_auto;
        }

        public void setIs_auto(String is_auto) {
            this.is_auto = is_auto;
        }

        /**
         * Returns the stored list itself, so edits through the result change this bean.
         */
        public List<String> getExamine_imgs() {
            return examine_imgs;
        }

        public void setExamine_imgs(List<String> examine_imgs) {
            this.examine_imgs = examine_imgs;
        }

        /**
         * Returns the stored step list itself and null when setStepList was never called.
         */
        public List<TaskStepData> getStepList() {
            return stepList;
        }

        /**
         * Keeps the caller's list reference unchanged; null is accepted.
         */
        public void setStepList(List<TaskStepData> stepList) {
            this.stepList = stepList;
        }

    }
}
