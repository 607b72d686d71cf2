/*
 * Defines the request and response shapes for fetching a self-freeze link. Request carries a fixed
 * business type and signs itself when built, and Response holds the returned URL and its type.
 */
package com.platform.account.sign.invalid;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class GetFreezeUrlBean extends BaseBizkRequestBean<GetFreezeUrlBean> {

    @Keep
    public static class Response {

        private String requestUrl;
        private String type;

        public String getRequestUrl() {
            return requestUrl;
        }

        public String getType() {
            return type;
        }

        public void setRequestUrl(String requestUrl) {
            this.requestUrl = requestUrl;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private final String businessType = "selfFreezeLinkUrl";

        public Request() {
            // Instance initializers run before the constructor body, so businessType is already
            // set when sign receives this object.
            super.sign(this);
        }
    }
}
