/*
 * Request body for the token check. The constructor fills in a random nonce, the token, a fixed
 * app key and the current time, then signs the collected fields and stores the result in sign.
 */
package com.platform.usercenter.account.push.mvvm.entity;

import com.jalrovik.annotation.Signed;
import com.jalrovik.sign.NonceRandom;
import com.jalrovik.sign.SignParamsExtractor;
import com.jalrovik.sign.SignHelper;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class CheckTokenValidParam {
    private static final String USER_CENTER = "usercenter";
    public long nonce;
    public String userToken;
    public String appKey;
    public long timestamp;


    /**
     * The signature algorithm is {@link SignParamsExtractor#collectFields} the request object
     * and {@link SignUtil#sign} collection of parameters
     */
    @Signed
    private String sign;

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

    public CheckTokenValidParam(String userToken) {
        this.nonce = NonceRandom.getInstance().nextLong();
        this.userToken = userToken;
        this.appKey = getData();
        this.timestamp = System.currentTimeMillis();

        // Signing must run last, after every other field is set, because collectFields reads this
        // object's current field values. Sign itself is still null when the fields are collected.
        this.sign = SignHelper.sign(SignParamsExtractor.collectFields(this));
    }

    private String getData() {
        return USER_CENTER;
    }
}
