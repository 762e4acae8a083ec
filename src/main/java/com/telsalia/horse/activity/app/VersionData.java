/*
 * Holds a response with a code, a message and a DataBean that nests a DeviceBean under its android
 * field. The DeviceBean carries a version number, a download string, a remark and an is_force
 * flag. Fields are plain, with getters and setters and no logic.
 */
package com.telsalia.horse.activity.app;

public class VersionData {

    /**
     * A boxed Integer rather than an int, so it is null when never set. Unboxing it, for example
     * by assigning getCode() to an int, then throws NullPointerException.
     */
    private Integer code;
    private String msg;
    private DataBean data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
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

        private DeviceBean android;

        public DeviceBean getAndroid() {
            return android;
        }

        public void setAndroid(DeviceBean android) {
            this.android = android;
        }
    }

    public static class DeviceBean {

        /**
         * Also a boxed Integer and null if never set, so check for null before comparing it
         * numerically.
         */
        private Integer version;
        private String download;
        private String remark;
        /**
         * A String flag rather than a boolean, so the caller decides which text counts as true.
         */
        private String is_force;

        public Integer getVersion() {
            return version;
        }

        public void setVersion(Integer version) {
            this.version = version;
        }

        public String getDownload() {
            return download;
        }

        public void setDownload(String download) {
            this.download = download;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getIs_force() {
            return is_force;
        }

        public void setIs_force(String is_force) {
            this.is_force = is_force;
        }
    }
}
