/*
 * Holds the parsed reply of the forum task request: forum category blocks for the header and one
 * page of tasks for the list, filled by fastjson through the setters.
 */
package com.telsalia.horse.activity.taskdisplay;

import com.telsalia.horse.data.CatlistBean;
import com.telsalia.horse.union.TaskListData;

import java.util.List;

public class TaskForumData {

    private List<CatlistBean> forum;
    private List<TaskListData.ListBean> task;

    public List<CatlistBean> getForum() {
        return forum;
    }

    public void setForum(List<CatlistBean> forum) {
        this.forum = forum;
    }

    public List<TaskListData.ListBean> getTask() {
        return task;
    }

    public void setTask(List<TaskListData.ListBean> task) {
        this.task = task;
    }
}
