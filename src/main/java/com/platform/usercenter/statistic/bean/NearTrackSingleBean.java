/*
 * Holds one tracking record: an event id and time, a start and end time, the process id, page path
 * list, process nodes, app version and group. Values are set through setters that return the same
 * instance, so a record can be built in one chained expression and read back through the getters.
 * Nothing is validated or derived.
 */
package com.platform.usercenter.statistic.bean;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class NearTrackSingleBean {
    private String eventId;
    /**
     * Start and end times are primitive longs, so an unset time reads as 0 rather than null,
     * unlike the String fields.
     */
    private long start_time;
    private long end_time;
    private long eventTime;
    private String processId;
    private String pagePathList;
    private String processNodes;
    private String appVersion;
    private String group;

    public String getAppVersion() {
        return appVersion;
    }

    public long getEnd_time() {
        return end_time;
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

    public String getPagePathList() {
        return pagePathList;
    }

    public String getProcessId() {
        return processId;
    }

    public String getProcessNodes() {
        return processNodes;
    }

    public long getStart_time() {
        return start_time;
    }

    /**
     * Each setter stores its argument as given, null included, and returns this for chaining.
     */
    public NearTrackSingleBean setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public NearTrackSingleBean setEnd_time(long end_time) {
        this.end_time = end_time;
        return this;
    }

    public NearTrackSingleBean setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public NearTrackSingleBean setEventTime(long eventTime) {
        this.eventTime = eventTime;
        return this;
    }

    public NearTrackSingleBean setGroup(String group) {
        this.group = group;
        return this;
    }

    public NearTrackSingleBean setPagePathList(String pagePathList) {
        this.pagePathList = pagePathList;
        return this;
    }

    public NearTrackSingleBean setProcessId(String processId) {
        this.processId = processId;
        return this;
    }

    public NearTrackSingleBean setProcessNodes(String processNodes) {
        this.processNodes = processNodes;
        return this;
    }

    public NearTrackSingleBean setStart_time(long start_time) {
        this.start_time = start_time;
        return this;
    }
}
