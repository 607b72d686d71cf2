/*
 * Mutable state carried through a check step. It holds whether a captcha is shown, the captcha the
 * user typed, check extend info and the check result, all set and read through plain accessors.
 */
package com.platform.account.sign.chain.check.bean;

import androidx.annotation.Keep;

/**
 * 通用校验返回对象
 *
 */
@Keep
public class LoginRegisterCheckProcessData {

    /**
     * 是否有验证码
     */
    private boolean isCaptchaShow = false;

    /**
     * Null until setLoginRegisterCheckResultBean is called.
     */
    private LoginRegisterCheckResult loginRegisterCheckResultBean;

    public String getCaptchaCode() {
        return captchaCode;
    }

    public String getCheckExtendInfo() {
        return checkExtendInfo;
    }

    /**
     * 用户输入的验证码
     */
    private String captchaCode;

    private String checkExtendInfo;

    public LoginRegisterCheckResult getLoginRegisterCheckResultBean() {
        return loginRegisterCheckResultBean;
    }

    public boolean isCaptchaShow() {
        return isCaptchaShow;
    }

    public void setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
    }

    /**
     * Writes the isCaptchaShow field, which starts as false.
     */
    public void setCaptchaShow(boolean captchaShow) {
        isCaptchaShow = captchaShow;
    }

    public void setCheckExtendInfo(String checkExtendInfo) {
        this.checkExtendInfo = checkExtendInfo;
    }

    public void setLoginRegisterCheckResultBean(LoginRegisterCheckResult loginRegisterCheckResultBean) {
        this.loginRegisterCheckResultBean = loginRegisterCheckResultBean;
    }
}
