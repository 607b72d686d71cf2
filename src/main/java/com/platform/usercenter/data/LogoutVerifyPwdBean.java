/*
 * Builds a password-check request whose password is normalized before signing, and a response
 * carrying a ticket number and a sign checked against values recomputed from the sent request.
 */
package com.platform.usercenter.data;

import android.text.TextUtils;

import com.jalrovik.crypto.Md5Util;
import com.platform.usercenter.account.support.security.MyCoder;
import com.platform.usercenter.account.constant.PublicContext;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class LogoutVerifyPwdBean {

    @Keep
    public static class Request {

        public String userToken;
        public String password;
        public long timestamp;
        public String appPackage;
        public String sign;

        public Request(String userToken, String password) {
            this.userToken = userToken;

            if (TextUtils.isEmpty(password)) {
                this.password = "";
            } else {
                // a 64-character password is taken as already hashed
                if (64 == password.length()) {
                    this.password = password;
                } else {
                    this.password = MyCoder.encryptCertification(password);
                }
            }

            timestamp = System.currentTimeMillis();
            appPackage = PublicContext.USERCENTRT_PKG_NAGE;

            // Signed text is timestamp, userToken, the stored password and appPackage in that
            // order, so it uses the already transformed password, not the raw one; a fresh
            // timestamp makes each request's sign differ.
            sign = Md5Util.hmacMd5(timestamp + this.userToken + this.password + appPackage, appPackage);
        }

    }


    @Keep
    public static class Response {
        public String ticketNo;
        public String sign;

        /**
         * Returns false on an empty sign or a null request; otherwise it recomputes over the
         * request's fields plus ticketNo, passing the request's own sign as the second argument,
         * and compares ignoring case.
         */
        public boolean isSignAvailable(Request req) {
            if (TextUtils.isEmpty(sign) || req == null) {
                return false;
            }
            String a1 = req.timestamp + req.userToken + req.password + req.appPackage + ticketNo;
            String localSign = Md5Util.hmacMd5(a1, req.sign);
            return sign.equalsIgnoreCase(localSign);
        }

    }

    @Keep
    public static class ErrorData {
    }

}
