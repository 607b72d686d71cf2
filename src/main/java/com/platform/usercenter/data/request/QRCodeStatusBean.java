/*
 * Pairs the signed request that polls a QR code's status by its qid with the result read back.
 * Result holds user info in data and, separately, QR-code error data with an avatar and account
 * name. Each getter returns null if its field was never set.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.UserInfo;

@Keep
public class QRCodeStatusBean {
    @Keep
    public static class Request extends BaseRequestBean<Request> {
        private final String qid;

        public Request(String qid) {
            this.qid = qid;
            // qid is final and assigned before sign, so the signed object always carries the value
            // passed in.
            super.sign(this);
        }

        public String getQid() {
            return qid;
        }
    }

    @Keep
    public static class Result {
        private UserInfo data;
        private QRCodeErrorData errorData;

        public QRCodeErrorData getErrorData() {
            return errorData;
        }

        public void setErrorData(QRCodeErrorData errorData) {
            this.errorData = errorData;
        }

        public UserInfo getData() {
            return data;
        }

        public void setData(UserInfo data) {
            this.data = data;
        }
    }
}
