package com.usertrace.cdo.usertrace.domain.dto;

import androidx.annotation.Keep;

/**
 * The log server's answer to an upload check, parsed from JSON: which trace asks for logs, the
 * time range to send, and whether the upload is forced (1) or may wait for Wi-Fi.
 */
@Keep
public class UserTraceConfigDto {
    private Integer traceId;
    private long beginTime;
    private long endTime;
    private int force;
    private String tracePkg;

    public Integer getTraceId() {
        return traceId;
    }

    public void setTraceId(Integer traceId) {
        this.traceId = traceId;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public String getTracePkg() {
        return tracePkg;
    }

    public void setTracePkg(String tracePkg) {
        this.tracePkg = tracePkg;
    }

    @Override
    public String toString() {
        return "UserTraceConfigDto{traceId=" + traceId + ", beginTime=" + beginTime + ", endTime=" + endTime
                + ", force=" + force + ", tracePkg='" + tracePkg + "'}";
    }
}
