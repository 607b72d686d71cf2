/*
 * Groups the request, success and error shapes of the bind call. Request is filled once in its
 * constructor and then signed. Response and ErrorData are filled from JSON: SerializedName renames
 * keys such as thirdPartyName to nickname and maskEmail to email, and every other field matches
 * its JSON key by name.
 */
package com.platform.account.userinfo.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class BindBean {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private final String userToken;
        private final String thirdPartyToken;
        private final String thirdPartyType;
        private final String thirdPartyId;
        private final String bindConfirm;

        public Request(String userToken, String thirdPartyToken, String thirdPartyType, String thirdPartyId, String bindConfirm) {
            this.userToken = userToken;
            this.thirdPartyToken = thirdPartyToken;
            this.thirdPartyType = thirdPartyType;
            this.thirdPartyId = thirdPartyId;
            this.bindConfirm = bindConfirm;
            // sign is called last, after every field is assigned, so it works from the final
            // values.
            sign(this);
        }
    }

    @Keep
    public static class Response {
        @SerializedName("thirdPartyId")
        public String id;
        @SerializedName("thirdPartyName")
        public String nickname;
        @SerializedName("thirdPartyPicUrl")
        public String avatarUrl;
        @SerializedName("thirdPartyType")
        public String type;

        public String thirdPartyUnionId;
        public String thirdPartyUnionSex;
        public String userId;
        public String thirdPartyUserId;
        public int icon;
        public boolean bind;
        public String thirdPlatformName;
        public String createTime;
        public String updateTime;

        /**
         * Not set by any constructor. Callers attach error details through setErrorData, and a
         * JSON key named errorData would also fill it.
         */
        private ErrorData errorData;

        public ErrorData getErrorData() {
            return errorData;
        }

        public void setErrorData(ErrorData errorData) {
            this.errorData = errorData;
        }
    }

    @Keep
    public static class ErrorData {
        public String userId;
        public String avatarUrl;
        public String userName;
        @SerializedName("maskEmail")
        public String email = "";
        @SerializedName("maskMobile")
        public String mobile = "";
        public String countryCallingCode = "";
        public String thirdPartyName;
        public String thirdPartyPicUrl;
        public String thirdPartyType;
    }
}
