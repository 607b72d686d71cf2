package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * 取消二维码登录: tells the server that the login shown by a QR code was cancelled on this device.
 */
@Keep
public class CancelQRCodeLoginBean {

    @Keep
    public static class Request extends BaseRequestBean<Request> {
        /**
         * id of the QR code, as in {@link QRCodeStatusBean.Request}
         */
        private final String qid;

        public Request(String qid) {
            this.qid = qid;
            super.sign(this);
        }

        public String getQid() {
            return qid;
        }
    }

    /**
     * The answer carries no data that the caller reads; only its success or error counts.
     */
    @Keep
    public static class Result {
    }
}
