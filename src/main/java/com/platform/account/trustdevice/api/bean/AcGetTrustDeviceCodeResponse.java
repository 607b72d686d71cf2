/*
 * Response holding a trust-device verification code, its expected length and two text tips for the
 * user. Callers fill and read it through plain getters and setters, then ask isDataNotValid
 * whether it is fit to show. No other logic or shared state is involved.
 */
package com.platform.account.trustdevice.api.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class AcGetTrustDeviceCodeResponse {

    /**
     * 信任设备验证码
     */
    private String validateCode;

    /**
     * Checked by isDataNotValid together with the code and the dialog tip, so an empty value makes
     * the whole response unusable.
     */
    private String operateTip;

    /**
     * 弹窗文案提示
     */
    private String showCodeTip;

    /**
     * 验证码长度
     */
    private int length;

    public int getLength() {
        return length;
    }

    public String getOperateTip() {
        return operateTip;
    }

    public String getShowCodeTip() {
        return showCodeTip;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setOperateTip(String operateTip) {
        this.operateTip = operateTip;
    }

    public void setShowCodeTip(String showCodeTip) {
        this.showCodeTip = showCodeTip;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    /**
     * True when any of the three strings is null or empty; length is not checked, so a response
     * with length 0 but all three texts set counts as valid.
     */
    public boolean isDataNotValid() {
        return TextUtils.isEmpty(validateCode) || TextUtils.isEmpty(operateTip) || TextUtils.isEmpty(showCodeTip);
    }
}
