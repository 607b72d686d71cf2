/*
 * Request and response shapes for the logout step that follows the password check. The request
 * signs a ticket number together with the package name, and the response validates only when its
 * sign matches.
 */
package com.platform.usercenter.old.api.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.context.AppContextHolder;
import com.jalrovik.crypto.Md5Util;

/**
 * 注销账号密码校验接口
 */
@Keep
public class LogoutAfterVerifyPwdBean {
    @Keep
    public static class Request {
        public Request(String ticketNo, int checkType) {
            this.ticketNo = ticketNo;
            this.checkType = checkType;
            this.appPackage = AppContextHolder.context.getPackageName();
            // Field initializers run before this constructor body, so timestamp is already set
            // when the sign is computed, and both use the same value.
            this.sign = Md5Util.hmacMd5(timestamp + this.ticketNo + appPackage, appPackage);
        }

        public String ticketNo;
        public long timestamp = System.currentTimeMillis();
        public int checkType;

        public String appPackage;
        public String sign;
    }

    @Keep
    public static class Response {
        public String sign;

        public boolean checkResultValidate(String paramSign) {
            // Returns false for an absent or empty sign; otherwise compares it with paramSign,
            // ignoring case.
            return !TextUtils.isEmpty(sign) && sign.equalsIgnoreCase(paramSign);
        }
    }


    @Keep
    public static class ErrorData {

    }

}
