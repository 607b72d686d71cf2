/*
 * Mutable holder for the result of a carrier pre-fetch, including token, auth code, operator
 * details, masked number and expiry. Every field is public and unvalidated.
 */
package com.platform.account.sign.login.traffic.bean;

import androidx.annotation.Keep;

@Keep
public class AcTrafficBean {
    //预取号成功的token，透传下游响应使用
    public String accessToken;
    //运营商
    public String operator;
    //运营商返回的认证码，是上游接口取号的关键
    public String authCode;
    //上游透传下行细节，无
    public String accessCode;
    //预取号成功的过期时间
    public long expired;
    //掩码预留数据
    public String number;
    //运营商名称：中国移动|中国电信|中国联通
    public String operatorName;
    //运营商隐私政策url
    public String operatorPolicyUrl;
    //运营商类型：ZT|LT|YD
    public String operatorType;
    //上游透传下行细节，无
    public String subscriberId;
}
