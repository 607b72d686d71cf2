/*
 * Describes one node of a tracked process: its event id and time, page name and path list, result,
 * group, message, code and process id. It can also hold an UploadProcessMap with further step
 * details. Fluent setters return this, so a node and its map can be built in chained calls.
 */
package com.platform.usercenter.statistic.bean;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class UploadProcessNode {
    private String eventId;
    /**
     * Primitive long, so it reads 0 when never set.
     */
    private long eventTime;
    private String pageName;
    private String pagePathList;
    private String result;
    private String group;
    private String message;
    private String code;
    private String processId;
    /**
     * Held by reference: setProcessMap keeps the passed object and getProcessMap returns that same
     * object, so later changes made through either side show in both. It stays null until set.
     */
    private UploadProcessMap processMap;


    public String getCode() {
        return code;
    }

    public String getEventId() {
        return eventId;
    }

    public long getEventTime() {
        return eventTime;
    }

    public String getGroup() {
        return group;
    }

    public String getMessage() {
        return message;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPagePathList() {
        return pagePathList;
    }

    public String getProcessId() {
        return processId;
    }

    public UploadProcessMap getProcessMap() {
        return processMap;
    }

    public String getResult() {
        return result;
    }

    /**
     * Like every setter here, stores the argument unchanged and returns this for chaining.
     */
    public UploadProcessNode setCode(String code) {
        this.code = code;
        return this;
    }

    public UploadProcessNode setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public UploadProcessNode setEventTime(long eventTime) {
        this.eventTime = eventTime;
        return this;
    }

    public UploadProcessNode setGroup(String group) {
        this.group = group;
        return this;
    }

    public UploadProcessNode setMessage(String message) {
        this.message = message;
        return this;
    }

    public UploadProcessNode setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public UploadProcessNode setPagePathList(String pagePathList) {
        this.pagePathList = pagePathList;
        return this;
    }

    public UploadProcessNode setProcessId(String processId) {
        this.processId = processId;
        return this;
    }

    public UploadProcessNode setProcessMap(UploadProcessMap processMap) {
        this.processMap = processMap;
        return this;
    }

    public UploadProcessNode setResult(String result) {
        this.result = result;
        return this;
    }
}
