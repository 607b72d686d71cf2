/*
 * Request and response shapes: the request encrypts the user token and records the app package
 * name when it is built, and the response carries a video file URL and size.
 */
package com.platform.usercenter.data;

import com.jalrovik.json.JsonHelper;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.tools.security.TokenCipher;

@Keep
public class UpdateVideoBean {


    @Keep
    public static class Request {
        private String userToken;
        private String packageName;

        public Request(String userToken) {
            // The stored token is the result of TokenCipher.encrypt, so getUserToken and toJson
            // both expose the encrypted form, not the raw token.
            this.userToken = TokenCipher.encrypt(userToken, TokenCipher.DEFAULT_KEY);
            this.packageName = HtClient.get().getContext().getPackageName();
        }


        public String getUserToken() {
            return userToken;
        }

        public String toJson() {
            return JsonHelper.toJson(this);
        }
    }

    @Keep
    public static class Response {
        public String videoFileUrl;
        public long videoFileSize;
    }
}
