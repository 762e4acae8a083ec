/*
 * Holds a response of an int code and a list of attachment entries, each with an id, a path, an
 * href and an imageUri, all as Strings. The class only stores and returns what it is given. It
 * never derives one location from another and never checks that any of them is well-formed.
 */
package com.telsalia.horse.activity.app;

import java.util.List;

public class AttachmentData {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String attachment_id;
        private String path;
        private String href;
        /**
         * Stored as a plain String, not an android.net.Uri, so a caller must parse it before
         * passing it to code that needs a Uri.
         */
        private String imageUri;

        public String getAttachment_id() {
            return attachment_id;
        }

        public void setAttachment_id(String attachment_id) {
            this.attachment_id = attachment_id;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public String getImageUri() {
            return imageUri;
        }

        public void setImageUri(String imageUri) {
            this.imageUri = imageUri;
        }
    }
}
