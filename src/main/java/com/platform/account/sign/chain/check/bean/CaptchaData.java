/*
 * Captcha payload with HTML content and extension info. It has getters only, and no code here
 * assigns the fields.
 */
package com.platform.account.sign.chain.check.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class CaptchaData {

    /**
     * 验证码html内容
     */
    private String captchaHtml;

    /**
     * 扩展信息
     */
    private String extendInfo;

    public String getCaptchaHtml() {
        return captchaHtml;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    @NonNull
    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes.
        return "CaptchaData{" +
                "captchaHtml='" + captchaHtml + '\'' +
                ", extendInfo='" + extendInfo + '\'' +
                '}';
    }
}
