/*
 * Groups the request and reply types for fetching a trusted-device code. Request stamps the time,
 * the token and a URL-encoded notification device id and signs them in its constructor.
 * TrustedDeviceCodeResult is filled from the server's JSON reply.
 */
package com.platform.usercenter.account.push.mvvm.entity;

import androidx.annotation.Keep;

import com.jalrovik.annotation.Signed;
import com.jalrovik.sign.SignParamsExtractor;
import com.jalrovik.sign.SignHelper;
import com.platform.usercenter.account.util.NotificationDeviceIdUtil;

@Keep
public class TrustedDeviceCodeBean {

    @Keep
    public static class Request {
        public long timestamp;

        /**
         * The signature algorithm is {@link SignParamsExtractor#collectFields} the request object
         * and {@link SignUtil#sign} collection of parameters
         */
        @Signed
        public String sign;

        public String userToken;

        public String deviceId;

        @Override
        public String toString() {
            return "Request{" +
                    "timestamp=" + timestamp +
                    ", sign='" + sign + '\'' +
                    ", userToken='" + userToken + '\'' +
                    ", deviceId='" + deviceId + '\'' +
                    '}';
        }

        public Request(String userToken) {
            this.timestamp = System.currentTimeMillis();
            this.userToken = userToken;
            this.deviceId = NotificationDeviceIdUtil.getDeviceIdByUrlEncode();
            // The signature is computed from the fields as they stand, so it must follow the
            // assignment of timestamp, userToken and deviceId. Changing any of them after
            // construction leaves sign stale.
            this.sign = SignHelper.sign(SignParamsExtractor.collectFields(this));
        }

    }

    /**
     * All four reply fields are kept as strings, including length, so no numeric parsing happens
     * on deserialization.
     */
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
