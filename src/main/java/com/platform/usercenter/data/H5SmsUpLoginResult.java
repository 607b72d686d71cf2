/*
 * Holds the register process token and the verification operation type from an H5 SMS-up login.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class H5SmsUpLoginResult {
    private String registerProcessToken;
    private String verifyOperateType;

    public String getRegisterProcessToken() {
        return registerProcessToken;
    }

    public String getVerifyOperateType() {
        return verifyOperateType;
    }

    public void setRegisterProcessToken(String registerProcessToken) {
        this.registerProcessToken = registerProcessToken;
    }

    public void setVerifyOperateType(String verifyOperateType) {
        this.verifyOperateType = verifyOperateType;
    }
}
