/*
 * Holds one category, made of a name and its list of forums. Each forum carries an id, a name, a
 * description and an icon as plain strings. The classes have no logic: every getter returns the
 * stored field unchanged and every setter replaces it.
 */
package com.telsalia.horse.data;

import java.util.List;

public class CatlistBean {

    private String name;
    /**
     * The list itself is returned and stored, not copied, so edits through it change this bean. It
     * is null until set.
     */
    private List<ForumlistBean> forumlist;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ForumlistBean> getForumlist() {
        return forumlist;
    }

    public void setForumlist(List<ForumlistBean> forumlist) {
        this.forumlist = forumlist;
    }

    public static class ForumlistBean {

        private String fid;
        private String name;
        private String description;
        private String icon;

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
