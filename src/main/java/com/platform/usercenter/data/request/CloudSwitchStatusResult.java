package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * 多终端(混合云)开关状态: when the status is on, the cloud switch guide shows its warning.
 */
@Keep
public class CloudSwitchStatusResult {

    private boolean status;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "CloudSwitchStatusResult{status=" + status + '}';
    }
}
