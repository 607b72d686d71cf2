package com.heytap.common.bean;

import com.heytap.trace.TraceLevel;

/**
 * Per-request settings and results carried as a request tag
 * (Request.Builder.tag(RequestAttachInfo.class, info)): the trace level, whether trace headers
 * are added, the trace id and the IP the call connected to.
 */
public final class RequestAttachInfo {

    private TraceLevel traceLevel = TraceLevel.DEFAULT;

    private boolean enableCustomizeHeader = true;

    private volatile String traceId;

    private volatile String targetIp;

    public TraceLevel getTraceLevel() {
        return traceLevel;
    }

    public void setTraceLevel(TraceLevel traceLevel) {
        this.traceLevel = traceLevel == null ? TraceLevel.DEFAULT : traceLevel;
    }

    public boolean isEnableCustomizeHeader() {
        return enableCustomizeHeader;
    }

    public void setEnableCustomizeHeader(boolean enableCustomizeHeader) {
        this.enableCustomizeHeader = enableCustomizeHeader;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String targetIp() {
        return targetIp == null ? "" : targetIp;
    }

    public void setTargetIp(String targetIp) {
        this.targetIp = targetIp;
    }
}
