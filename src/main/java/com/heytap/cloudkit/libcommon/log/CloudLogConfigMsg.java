/*
 * Carries a log configuration message as eight String properties with plain getters and setters
 * and no validation. Every value, including the time bounds and force, stays text, so any
 * conversion falls to the code that reads it.
 */
package com.heytap.cloudkit.libcommon.log;

import androidx.annotation.Keep;

@Keep
public class CloudLogConfigMsg {

    /**
     * Both time bounds are Strings with no format checked here, and nothing compares beginTime
     * with endTime.
     */
    private String beginTime;
    private String endTime;
    /**
     * force is a String rather than a boolean, so null, empty and other text all stay distinct.
     */
    private String force;
    private String imei;
    private String openId;
    private String registrationId;
    private String traceId;
    private String tracePkg;

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getForce() {
        return force;
    }

    public String getImei() {
        return imei;
    }

    public String getOpenId() {
        return openId;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getTracePkg() {
        return tracePkg;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setForce(String force) {
        this.force = force;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setTracePkg(String tracePkg) {
        this.tracePkg = tracePkg;
    }
}
