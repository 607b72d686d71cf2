/*
 * Parameter holder for a login or registration check. Callers fill it through setters with the
 * account id, scene, calling code, captcha code, extend info, device token and a register-page
 * flag. The class has no getters.
 */
package com.platform.account.sign.chain.check.bean;

import androidx.annotation.Keep;

@Keep
public class LoginRegisterCheckBean {

    /**
     * String fields that are never set stay null.
     */
    private String accountId;

    /**
     * 业务标识
     */
    private String sceneId;

    /**
     * 国家码
     */
    private String countryCallingCode;

    /**
     * 验证码
     */
    private String captchaCode;

    private String extendInfo;

    private String deviceToken;

    /**
     * 是否是注册页面调用
     */
    private boolean fromRegisterPage;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setCountryCallingCode(String countryCallingCode) {
        this.countryCallingCode = countryCallingCode;
    }

    public void setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * Left false unless it is set here.
     */
    public void setFromRegisterPage(boolean fromRegisterPage) {
        this.fromRegisterPage = fromRegisterPage;
    }
}
