/*
 * Request body for sending a verification code, pairing the process token with the code type. Gson
 * writes the type under the JSON key captchaType, while the token keeps its field name.
 */
package com.platform.account.sign.chain.sendvalidcode.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class SendValidCodeBean {
    private String processToken;
    /**
     * 验证码类型，固话：VOICE，短信：SMS，fcode：DEVICE
     */
    @SerializedName("captchaType")
    private String validCodeType;

    public SendValidCodeBean(String processToken, String validCodeType) {
        this.processToken = processToken;
        this.validCodeType = validCodeType;
    }

    public String getValidCodeType() {
        return validCodeType;
    }
}
