/*
 * Request and response shapes for an avatar upload; the request holds a token, base64 image data
 * and a source string.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseRequestBean;

@Keep
public class UpdateAvatarBean {


    @Keep
    public static class Request extends BaseRequestBean<Request>{

        private String userToken;
        /**
         * base64头像数据
         */
        private String base64Avatar;
        private String source;

        public Request(String token, String base64Avatar, String source) {
            this.userToken = token;
            this.base64Avatar = base64Avatar;
            this.source = source;
            // sign runs last, after all three fields are assigned, so anything it reads from this
            // request already holds the constructor's values.
            super.sign(this);
        }
    }

    @Keep
    public static class Response {
        public String imageUrl;
    }
}
