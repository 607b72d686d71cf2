/*
 * Holds the response of a registration check, split into fields to act on after success, fields
 * shown but not acted on, and error fields.
 */
package com.platform.usercenter.data;

public class CheckRegisterTrafficResponseBean {

    /**
     * 成功需处理字段
     */
    public String countryCallingCode;
    public String account;
    public boolean registered;
    public boolean needUpgrade;
    public String nextProcessToken;
    /**
     * 成功不需处理字段
     */
    public String maskPhoneNum;
    //是否设置过密码
    public boolean noPassword;
    /**
     * 错误字段
     */
    public String message;
    /**
     * Public, yet also settable through setErrorData, the only method this class declares.
     */
    public CaptchaErrorData mErrorData;
    public String commonUrl;

    public void setErrorData(CaptchaErrorData errorData) {
        mErrorData = errorData;
    }

}
