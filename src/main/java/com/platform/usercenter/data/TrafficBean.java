/*
 * Mutable holder of operator, token and device details; expired and tokenStartTime are longs whose
 * units this class does not fix.
 */
package com.platform.usercenter.data;

public class TrafficBean {
    public String authCode;
    public String accessToken;
    public long expired;
    public long tokenStartTime;
    public String accessCode;
    public String operatorName;
    public String number;
    public String operator;
    public String operatorPolicyUrl;
    public String operatorType;
    public String imei;
    public String subscriberId;
}
