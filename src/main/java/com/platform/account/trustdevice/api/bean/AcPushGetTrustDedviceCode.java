/*
 * Push payload announcing that a trust-device code is ready to fetch. It carries a batch number, a
 * process type, a request id and a trace id, with setters and getters for those four.
 * isDataNotVailid decides whether the payload can be acted on, judging it by the two id fields
 * alone.
 */
package com.platform.account.trustdevice.api.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class AcPushGetTrustDedviceCode {

    private long batchNumber;

    private String businessPackage;

    private String pushProcessType;

    private String requestId;

    private String requestTraceId;

    public long getBatchNumber(){
        return batchNumber;
    }

    public String getPushProcessType(){
        return pushProcessType;
    }

    public String getRequestId(){
        return requestId;
    }

    public String getRequestTraceId(){
        return requestTraceId;
    }

    public void setBatchNumber(long batchNumber) {
        this.batchNumber = batchNumber;
    }

    public void setPushProcessType(String pushProcessType) {
        this.pushProcessType = pushProcessType;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRequestTraceId(String requestTraceId) {
        this.requestTraceId = requestTraceId;
    }

    /**
     * Only requestTraceId and requestId are checked; a batchNumber of 0 or an empty
     * pushProcessType still passes as valid.
     */
    public boolean isDataNotVailid() {
        return TextUtils.isEmpty(requestTraceId) || TextUtils.isEmpty(requestId);
    }
}
