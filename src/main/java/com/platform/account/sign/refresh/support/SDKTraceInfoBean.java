/*
 * Mutable holder pairing an SDK name with a trace key. @Keep stops app shrinking from removing or
 * renaming the class and its members.
 */
package com.platform.account.sign.refresh.support;

import androidx.annotation.Keep;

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
