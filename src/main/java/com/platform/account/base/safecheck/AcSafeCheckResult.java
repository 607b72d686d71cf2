package com.platform.account.base.safecheck;

/**
 * Result of the device safety check: whether it passed, the device token it produced, and the
 * error message when it failed.
 */
public class AcSafeCheckResult {
    private boolean success;
    private String deviceToken;
    private String errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "AcSafeCheckResult{success=" + success + ", errorMsg='" + errorMsg + "'}";
    }
}
