/*
 * Holds one step or comment record entirely as Strings: step fields, comment fields such as grade
 * and comment, two image URI strings and a u_app_code and u_uid pair. Both ListBean lists and
 * LogsBean.stepList use this type, and every accessor just stores or returns a String.
 */
package com.telsalia.horse.union;

public class TaskStepData {

    private String grade;
    private String create_time;
    private String comment;
    /**
     * A String, so sorting steps by it orders text: "10" comes before "2"; parse it to an int for
     * numeric order.
     */
    private String step_index;
    private String step_type;
    private String step_name;
    private String step_text;
    private String step_text_submit;
    private String task_id;
    private String step_id;
    /**
     * Named in camel case unlike the underscored fields, so its accessors are getIsEdit and
     * setIsEdit; being a String rather than a boolean, it may be null.
     */
    private String isEdit;
    /**
     * imageUri and collectImageUri hold plain text; nothing here parses them into a URI, so a
     * malformed value is stored as given and only fails wherever it is later parsed.
     */
    private String imageUri;
    private String collectImageUri;
    private String u_app_code;
    private String u_uid;

    public String getU_uid() {
        return u_uid;
    }

    public void setU_uid(String u_uid) {
        this.u_uid = u_uid;
    }

    public String getU_app_code() {
        return u_app_code;
    }

    public void setU_app_code(String u_app_code) {
        this.u_app_code = u_app_code;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getStep_index() {
        return step_index;
    }

    public void setStep_index(String step_index) {
        this.step_index = step_index;
    }

    public String getStep_type() {
        return step_type;
    }

    public void setStep_type(String step_type) {
        this.step_type = step_type;
    }

    public String getStep_name() {
        return step_name;
    }

    public void setStep_name(String step_name) {
        this.step_name = step_name;
    }

    public String getStep_text() {
        return step_text;
    }

    public void setStep_text(String step_text) {
        this.step_text = step_text;
    }

    public String getStep_id() {
        return step_id;
    }

    public void setStep_id(String step_id) {
        this.step_id = step_id;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(String isEdit) {
        this.isEdit = isEdit;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getCollectImageUri() {
        return collectImageUri;
    }

    public void setCollectImageUri(String collectImageUri) {
        this.collectImageUri = collectImageUri;
    }

    public String getStep_text_submit() {
        return step_text_submit;
    }

    public void setStep_text_submit(String step_text_submit) {
        this.step_text_submit = step_text_submit;
    }


}
