/*
 * Request and response bodies for fetching a trusted-device validation code. Request computes a
 * sign from its own fields at construction. TrustedDeviceCodeResult receives the code along with
 * its length, device name and business type, all as strings.
 */
package com.platform.usercenter.push.mvvm.entity;

import com.jalrovik.sign.SignExclude;
import com.jalrovik.go.SignBuilder;
import com.jalrovik.go.SignUtils;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.account.util.NotificationDeviceIdUtil;

@Keep
public class TrustedDeviceCodeBean {

    @Keep
    public static class Request {

        /**
         * Set by its initializer before the constructor runs, so it already holds its value when
         * the object is signed.
         */
        public long timestamp = System.currentTimeMillis();
        @SignExclude
        public String sign;
        public String userToken;
        public String deviceId;

        public Request(String userToken) {
            this.userToken = userToken;
            // Uses the URL-encoded form of the notification device ID.
            this.deviceId = NotificationDeviceIdUtil.getDeviceIdByUrlEncode();
            // Signing comes last; changing a field after construction leaves sign computed from
            // the old values.
            this.sign = SignUtils.sign(SignBuilder.build(this));
        }

        @Override
        public String toString() {
            return "Request{" +
                    "timestamp=" + timestamp +
                    ", sign='" + sign + '\'' +
                    ", userToken='" + userToken + '\'' +
                    ", deviceId='" + deviceId + '\'' +
                    '}';
        }
    }

    @Keep
    public static class TrustedDeviceCodeResult {

        public String validateCode;
        public String length;
        public String deviceName;
        public String validateBusinessType;

        @Override
        public String toString() {
            return "TrustedDeviceCodeResult{" +
                    "validateCode='" + validateCode + '\'' +
                    ", length='" + length + '\'' +
                    ", deviceName='" + deviceName + '\'' +
                    ", validateBusinessType='" + validateBusinessType + '\'' +
                    '}';
        }
    }

}
