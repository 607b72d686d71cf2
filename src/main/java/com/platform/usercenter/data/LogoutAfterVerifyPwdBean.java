/*
 * Builds a request carrying a ticket number and check type, stamped with the current time and a
 * package constant and signed with Md5Util.hmacMd5, and a response whose sign is matched
 * case-insensitively against a caller's value.
 */
package com.platform.usercenter.data;

import android.text.TextUtils;

import com.jalrovik.crypto.Md5Util;
import com.platform.usercenter.account.constant.PublicContext;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class LogoutAfterVerifyPwdBean {

    @Keep
    public static class Request {

        public String ticketNo;
        public int checkType;

        public long timestamp;
        public String appPackage;
        public String sign;

        public Request(String ticketNo, int checkType) {
            this.ticketNo = ticketNo;
            this.checkType = checkType;

            timestamp = System.currentTimeMillis();
            appPackage = PublicContext.USERCENTRT_PKG_NAGE;

            // The signed text is timestamp, ticketNo and appPackage joined in that order, e.g.
            // timestamp 123 and ticketNo "T1" give "123T1" followed by the package name; a null
            // ticketNo joins as "null".
            sign = Md5Util.hmacMd5(timestamp + this.ticketNo + appPackage, appPackage);
        }

    }


    @Keep
    public static class Response {
        public String sign;

        public boolean checkResultValidate(String selfSign) {
            return !TextUtils.isEmpty(sign) && sign.equalsIgnoreCase(selfSign);
        }

    }

    @Keep
    public static class ErrorData {
    }

}
