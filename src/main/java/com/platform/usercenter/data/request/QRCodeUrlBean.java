/*
 * Describes the signed request for a QR code URL for a given app ID, and the result that holds
 * that URL together with a qid. The qid is a String, the same form that QRCodeStatusBean.Request
 * takes.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class QRCodeUrlBean {
    @Keep
    public static class Request extends BasePackageRequest<Request> {
        private final String appId;
        public Request(String appId) {
            this.appId = appId;
            // sign is called after appId is assigned. It goes through the package-request base,
            // unlike the status request, which extends BaseRequestBean.
            super.sign(this);
        }

        public String getAppId() {
            return appId;
        }
    }

    @Keep
    public static class Result {
        private String qrcodeUrl;
        private String qid;

        public String getQrcodeUrl() {
            return qrcodeUrl;
        }

        public void setQrcodeUrl(String qrcodeUrl) {
            this.qrcodeUrl = qrcodeUrl;
        }

        public String getQid() {
            return qid;
        }

        public void setQid(String qid) {
            this.qid = qid;
        }
    }
}
