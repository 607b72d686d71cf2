/*
 * Mutable holder that pairs an SDK name with a trace key; both fields stay null until they are
 * set.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SDKTraceInfoBean {
    private String sdkName;
    private String traceKey;

    public String getSdkName() {
        return sdkName;
    }

    public String getTraceKey() {
        return traceKey;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public void setTraceKey(String traceKey) {
        this.traceKey = traceKey;
    }
}
