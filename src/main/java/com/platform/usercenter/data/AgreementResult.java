/*
 * Holds the outcome of a user-agreement step: whether it was checked, a plan-type flag, and the
 * trace ids captured when the new pop-up or the old dialog was shown.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * 用户协议结果、
 */
@Keep
public class AgreementResult {
    private boolean isChecked;
    private boolean planType;
    private String popShowTrace;//新协议弹窗展示时traceId
    private String dialogShowTrace;//旧协议弹窗展示时traceId

    public boolean getChecked() {
        return isChecked;
    }

    /**
     * Takes a boxed Boolean and unboxes it into the primitive field, so passing null throws
     * NullPointerException; setPlanType behaves the same way.
     */
    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    public void setPlanType(Boolean planType) {
        this.planType = planType;
    }

    public boolean getPlanType() {
        return planType;
    }

    public void setPopShowTrace(String popShowTrace) {
        this.popShowTrace = popShowTrace;
    }

    public String getPopShowTrace() {
        return popShowTrace;
    }

    public void setDialogShowTrace(String dialogShowTrace) {
        this.dialogShowTrace = dialogShowTrace;
    }

    public String getDialogShowTrace() {
        return dialogShowTrace;
    }
}
