/*
 * Serializable snapshot of everything the trust-device code dialog needs. It holds the code, both
 * tips, the request id, two trace ids, where the dialog was exposed from, and whether it should be
 * dismissed. All values are fixed through the constructor and exposed only through getters.
 * isDataValid gates display on the three user-facing strings. The activity builds instances from
 * intent extras and passes them to the shared ViewModel, so each new instance fully replaces the
 * previous one.
 */
package com.platform.account.trustdevice.api.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TrustDeviceCodeBean implements Serializable {

    /**
     * 验证码
     */
    private String validateCode;

    /**
     * 业务追踪 id
     */
    private String requestTraceId;

    /**
     * 消息追踪id
     */
    private String messageTraceId;

    /**
     * Not covered by isDataValid, so it may be empty even for a bean that is accepted for display.
     */
    private String requestId;

    private String operateTip;

    /**
     * 弹窗文案提示
     */
    private String showCodeTip;

    /**
     * 弹窗曝光的来源
     */
    private String exposureFrom;

    /**
     * TrustCodeDialog 弹窗是否消失
     */
    private boolean isDialogDismiss;

    /**
     * Takes the two trace ids first and the code only fourth, so callers must keep this exact
     * argument order.
     */
    public TrustDeviceCodeBean(String requestTraceId, String messageTraceId, String requestId, String validateCode,
                               String operateTip, String showCodeTip, String exposureFrom, boolean isDialogDismiss) {
        this.requestTraceId = requestTraceId;
        this.messageTraceId = messageTraceId;
        this.requestId = requestId;
        this.validateCode = validateCode;
        this.operateTip = operateTip;
        this.showCodeTip = showCodeTip;
        this.exposureFrom = exposureFrom;
        this.isDialogDismiss = isDialogDismiss;
    }

    public String getExposureFrom() {
        return exposureFrom;
    }

    public String getMessageTraceId() {
        return messageTraceId;
    }

    public String getOperateTip() {
        return operateTip;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRequestTraceId() {
        return requestTraceId;
    }

    public String getShowCodeTip() {
        return showCodeTip;
    }

    public String getValidateCode() {
        return validateCode;
    }

    /**
     * Requires non-empty code, operate tip and show tip, the same three fields the response's
     * isDataNotValid checks, but with the result inverted.
     */
    public boolean isDataValid() {
        return !TextUtils.isEmpty(validateCode)
                && !TextUtils.isEmpty(operateTip)
                && !TextUtils.isEmpty(showCodeTip);
    }

    public boolean isDialogDismiss() {
        return isDialogDismiss;
    }
}
