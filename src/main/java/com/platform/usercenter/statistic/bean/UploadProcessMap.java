/*
 * Carries the details of one step in a tracked process: its start and end time, result, message,
 * action, input and source type, next page, code, page name, page path list and process id.
 * Setters return this so the values can be chained into one expression. UploadProcessNode holds an
 * instance of this class as its processMap.
 */
package com.platform.usercenter.statistic.bean;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class UploadProcessMap {
    /**
     * Both times are stored as Strings, not as longs like in NearTrackSingleBean, so whatever
     * format the caller passes is kept unchanged. The two time fields are also named differently,
     * startTime versus end_time, and their getters and setters follow those names.
     */
    private String startTime;
    private String end_time;
    private String result;
    private String message;
    private String action;
    private String inputType;
    private String fromType;
    private String nextPage;
    private String code;
    private String pageName;
    private String pagePathList;
    private String processId;

    public String getAction() {
        return action;
    }

    public String getCode() {
        return code;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getFromType() {
        return fromType;
    }

    public String getInputType() {
        return inputType;
    }

    public String getMessage() {
        return message;
    }

    public String getNextPage() {
        return nextPage;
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

    public String getResult() {
        return result;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Every setter stores the value as given, including null, and returns this; none of them
     * checks or converts its input.
     */
    public UploadProcessMap setAction(String action) {
        this.action = action;
        return this;
    }

    public UploadProcessMap setCode(String code) {
        this.code = code;
        return this;
    }

    public UploadProcessMap setEnd_time(String end_time) {
        this.end_time = end_time;
        return this;
    }

    public UploadProcessMap setFromType(String fromType) {
        this.fromType = fromType;
        return this;
    }

    public UploadProcessMap setInputType(String inputType) {
        this.inputType = inputType;
        return this;
    }

    public UploadProcessMap setMessage(String message) {
        this.message = message;
        return this;
    }

    public UploadProcessMap setNextPage(String nextPage) {
        this.nextPage = nextPage;
        return this;
    }

    public UploadProcessMap setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public UploadProcessMap setPagePathList(String pagePathList) {
        this.pagePathList = pagePathList;
        return this;
    }

    public UploadProcessMap setProcessId(String processId) {
        this.processId = processId;
        return this;
    }

    public UploadProcessMap setResult(String result) {
        this.result = result;
        return this;
    }

    public UploadProcessMap setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }
}
