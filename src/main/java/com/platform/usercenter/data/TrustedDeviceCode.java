/*
 * Holds a trusted-device validation code with its length, business type and device name, and maps
 * a business type string to localized dialog text. The TYPE_ constants are the only type strings
 * that parseBussinessType recognizes, and each one selects a string resource through the given
 * context.
 */
package com.platform.usercenter.data;

import android.content.Context;

import com.platform.usercenter.account.userinfo.R;

public class TrustedDeviceCode {
    public static final String TYPE_LOGIN = "LOGIN";//登录
    public static final String TYPE_MODIFY_PD = "MODIFY_PD";//	修改密码
    public static final String TYPE_FIND_PD = "FIND_PD";//	找回密码
    public static final String TYPE_BIND_MOBILE = "BIND_MOBILE";//绑定手机
    public static final String TYPE_BIND_EMAIL = "BIND_EMAIL";// 绑定邮箱
    public static final String TYPE_CHANGE_MOBILE = "CHANGE_MOBILE";//更改手机
    public static final String TYPE_CHANGE_EMAIL = "CHANGE_EMAIL";//更改邮箱

    /**
     * length is kept as text; this class does not check that it is numeric.
     */
    private String length;
    private String validateCode;
    private String validateBusinessType;

    private String deviceName;

    public String getDeviceName() {
        return deviceName;
    }

    public String getLength() {
        return length;
    }

    public String getValidateBusinessType() {
        return validateBusinessType;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setValidateBusinessType(String validateBusinessType) {
        this.validateBusinessType = validateBusinessType;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }


    /**
     * Compares the argument with each TYPE_ constant, with the constant as the receiver, so a null
     * argument matches nothing and gets an empty string. Matching is exact and case-sensitive:
     * "MODIFY_PD" returns the ac_userinfo_uc_validate_dialog_changpwd text, while "modify_pd" or
     * any unknown value returns "".
     */
    public static String parseBussinessType(Context context, String validateBusinessType) {
        if (TYPE_LOGIN.equals(validateBusinessType)) {
            return context.getString(R.string.ac_userinfo_uc_validate_dialog_login);
        } else if (TYPE_FIND_PD.equals(validateBusinessType)) {
            return context.getString(R.string.ac_userinfo_uc_validate_dialog_findpwd);
        } else if (TYPE_MODIFY_PD.equals(validateBusinessType)) {
            return context.getString(R.string.ac_userinfo_uc_validate_dialog_changpwd);
        } else if (TYPE_BIND_MOBILE.equals(validateBusinessType)) {
            return context.getString(R.string.ac_userinfo_uc_validate_dialog_bind_phone);
        } else if (TYPE_BIND_EMAIL.equals(validateBusinessType)) {
            return context.getString(R.string.ac_userinfo_uc_validate_dialog_bind_email);
        } else if (TYPE_CHANGE_EMAIL.equals(validateBusinessType)) {
            return context.getString(R.string.ac_userinfo_uc_validate_dialog_rebind_email);
        } else if (TYPE_CHANGE_MOBILE.equals(validateBusinessType)) {
            return context.getString(R.string.ac_userinfo_uc_validate_dialog_rebind_phone);
        } else {
            // Fallback for null or unrecognized types, so callers always get a non-null string.
            return "";
        }
    }
}
