package com.heytap.trace;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One traced call: its trace id and level, the method (url) called, start and end time, the
 * server address, the outcome (status and error message) and named attachments such as phase
 * timings.
 */
public class TraceSegment {
    private String traceId;
    private String level;
    private String methodName;
    private long startTime;
    private long endTime;
    private String serverIp;
    private String status;
    private String errorMsg;
    private final Map<String, String> attachments = new LinkedHashMap<>();

    public TraceSegment() {
    }

    public TraceSegment(String traceId, String level, long startTime) {
        this.traceId = traceId;
        this.level = level;
        this.startTime = startTime;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /** The time the call took, or 0 while it has not ended. */
    public long getDuration() {
        return endTime > 0 && endTime >= startTime ? endTime - startTime : 0L;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /** Adds (or replaces) a named value; a null value is stored as an empty string. */
    public void addAttachment(String key, String value) {
        if (key != null) {
            attachments.put(key, value == null ? "" : value);
        }
    }

    public Map<String, String> getAttachments() {
        return Collections.unmodifiableMap(attachments);
    }

    @Override
    public String toString() {
        return "TraceSegment{traceId='" + traceId + "', level='" + level + "', methodName='" + methodName
                + "', startTime=" + startTime + ", endTime=" + endTime + ", serverIp='" + serverIp
                + "', status='" + status + "', errorMsg='" + errorMsg + "', attachments=" + attachments + '}';
    }
}
