/*
 * Outcome of a login or registration check. The chain error, fixed at construction, decides
 * success. The check data, captcha data and update-redirect data back accessors that fall back to
 * empty strings or false when a part is missing. Captcha and update data are attached afterward
 * through setters.
 */
package com.platform.account.sign.chain.check.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

@Keep
public class LoginRegisterCheckResult {

    private LoginRegisterCheckData loginRegisterCheckData;

    private CaptchaData captchaData;

    private OPUpdateData opUpdateErrorData;

    private final LoginRegisterChainError loginRegisterChainError;


    public LoginRegisterCheckResult(LoginRegisterChainError loginRegisterChainError) {
        this.loginRegisterChainError = loginRegisterChainError;
    }

    public LoginRegisterCheckResult(LoginRegisterChainError loginRegisterChainError, LoginRegisterCheckData loginRegisterCheckData) {
        this.loginRegisterChainError = loginRegisterChainError;
        this.loginRegisterCheckData = loginRegisterCheckData;
    }

    public LoginRegisterChainError getLoginRegisterChainError() {
        return loginRegisterChainError;
    }

    /**
     * A null error counts as failure; otherwise the error decides.
     */
    public boolean isSuccess() {
        if (loginRegisterChainError == null) {
            return false;
        }
        return loginRegisterChainError.isSuccess();
    }

    /**
     * Returns "" only when captcha data is absent. If the data exists with null HTML, this returns
     * null.
     */
    public String captchaHtml() {
        if (captchaData == null) {
            return "";
        } else {
            return captchaData.getCaptchaHtml();
        }
    }

    /**
     * Never returns null. Missing data and a missing token both give "".
     */
    public String getProcessToken() {
        if (loginRegisterCheckData == null || loginRegisterCheckData.getProcessToken() == null) {
            return "";
        }
        return loginRegisterCheckData.getProcessToken();
    }

    /**
     * True whenever the HTML is non-null, even if empty. With HTML "" this returns true and
     * captchaHtml() returns "".
     */
    public boolean isNeedCaptcha() {
        return captchaData != null && captchaData.getCaptchaHtml() != null;
    }

    /**
     * Needs both the URL and the page type to be non-empty. A URL with an empty type gives false.
     */
    public boolean isOPlusUpdate() {
        return opUpdateErrorData != null
                && !TextUtils.isEmpty(opUpdateErrorData.getUpgradeUrl()) && !TextUtils.isEmpty(opUpdateErrorData.getWebType());

    }

    /**
     * Gives "" only without update data. The URL itself may still be null.
     */
    public String getOPUpdateH5Url() {
        if (opUpdateErrorData == null) {
            return "";
        } else {
            return opUpdateErrorData.getUpgradeUrl();
        }
    }

    public String getOpH5UrlType() {
        if (opUpdateErrorData == null) {
            return "";
        } else {
            return opUpdateErrorData.getWebType();
        }
    }

    public void setCaptchaData(CaptchaData captchaData) {
        this.captchaData = captchaData;
    }

    public void setOpUpdateErrorData(OPUpdateData opUpdateErrorData) {
        this.opUpdateErrorData = opUpdateErrorData;
    }
}
