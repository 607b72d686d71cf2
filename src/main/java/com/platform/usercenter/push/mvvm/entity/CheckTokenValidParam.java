/*
 * Signed request body that carries a user token for the latest-message call. Every field is set at
 * construction, and the sign is computed from the object last.
 */
package com.platform.usercenter.push.mvvm.entity;

import com.jalrovik.sign.SignExclude;
import com.jalrovik.go.SignBuilder;
import com.jalrovik.go.SecureRandomProvider;
import com.jalrovik.go.SignUtils;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class CheckTokenValidParam {

    /**
     * Field initializers run before the constructor body, so nonce is already set when sign is
     * computed.
     */
    public long nonce = SecureRandomProvider.get().nextLong();
    public String appKey;
    public String userToken;
    public long timestamp;
    @SignExclude
    private String sign;

    public CheckTokenValidParam(String userToken) {
        this.userToken = userToken;
        this.appKey = "usercenter";
        this.timestamp = System.currentTimeMillis();
        this.sign = SignUtils.sign(SignBuilder.build(this));
    }

    @Override
    public String toString() {
        return "Request{" +
                "nonce=" + nonce +
                ", appKey='" + appKey + '\'' +
                ", userToken='" + userToken + '\'' +
                ", timestamp=" + timestamp +
                ", sign='" + sign + '\'' +
                '}';
    }
}
