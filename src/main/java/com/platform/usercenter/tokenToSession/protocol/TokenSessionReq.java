/*
 * Request body for exchanging a user token for a session, signed as soon as it is constructed.
 */
package com.platform.usercenter.tokenToSession.protocol;

import com.jalrovik.annotation.SignField;
import com.jalrovik.sign.ParamHelper;
import com.jalrovik.sign.SignHelper;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * 请求体
 */
@Keep
public class TokenSessionReq {
    /**
     * 应用appKey
     */
    public String appKey;
    /**
     * 调用方的包名
     */
    public String appPackage;
    /**
     * 用户token
     */
    public String userToken;
    /**
     * 签名
     */
    @SignField
    private String sign;

    /**
     * 时间戳
     */
    private long timestamp = System.currentTimeMillis();

    /**
     * The fields are assigned before signing because the sign is computed from this object's
     * parameter map, which already holds the timestamp set at field initialization; changing a
     * public field later leaves the sign based on the old values.
     */
    public TokenSessionReq(String userToken, String appKey, String appPackage) {
        this.userToken = userToken;
        this.appKey = appKey;
        this.appPackage = appPackage;
        setSign(SignHelper.makeSign(ParamHelper.toParamMap(this)));
    }


    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
