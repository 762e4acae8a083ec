/*
 * Holds the task service endpoints as constants built on one host.
 */
package com.telsalia.base.network;

/**
 * Endpoints of the task service.
 */
public class TaskApi {
    /**
     * Ends with "/", so each path is appended directly.
     */
    private static final String HOST = "http://api.example/";

    public static final String TASK_LIST = HOST + "api/task/pageList";
    public static final String TASK_REPORT_POST = HOST + "api/report/add";
    public static final String TASK_REPORT_REPLY = HOST + "api/report/chatMsg";
}
