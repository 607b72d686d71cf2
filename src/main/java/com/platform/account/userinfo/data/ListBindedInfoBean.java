/*
 * Request and response shapes for listing linked third-party accounts. The request carries only
 * the user token and is signed in its constructor once that token is set. Each response element
 * describes one third-party account, with SerializedName mapping thirdPartyId, thirdPartyName,
 * thirdPartyPicUrl and thirdPartyType onto shorter field names.
 */
package com.platform.account.userinfo.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class ListBindedInfoBean {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private final String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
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

        public boolean bind;
        public int icon;
        public String userId;
        public String thirdPartyUserId;
        public String thirdPlatformName;
        public String thirdPartyUnionId;
        public String thirdPartyUnionSex;
        public String createTime;
        public String updateTime;
    }
}
