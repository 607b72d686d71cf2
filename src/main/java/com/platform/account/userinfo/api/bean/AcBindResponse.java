/*
 * Describes one third-party account as returned by the bind calls. Gson's SerializedName maps
 * server names such as thirdPartyName onto shorter Java fields, and an icon field holds a local
 * resource id. When a bind fails, the nested AcBindErrorData carries the ticket, the tokens and
 * the masked contact details that came back with the error, and getAccount chooses which masked
 * contact to show.
 */
package com.platform.account.userinfo.api.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Keep 防止被混淆
 *
 */
@Keep
public class AcBindResponse {

    // 第三方账号类型
    @SerializedName("thirdPartyType")
    public String type;

    // 第三方账号名
    @SerializedName("thirdPartyName")
    public String nickname;

    // 第三方账号头像
    @SerializedName("thirdPartyPicUrl")
    public String avatarUrl;

    // 是否有绑定
    public boolean isBind;

    // 本地资源图标id
    public int icon;

    // 创建时间
    public String createTime;

    // 更新时间
    public String updateTime;

    // 用户账户id
    public String userId;

    // 第三方账户id
    public String thirdPartyUserId;

    // 第三方账户邮箱
    public String thirdPartyEmail;

    // 第三方账户性别
    public String thirdPartyUnionSex;

    // 第三方账户union id
    public String thirdPartyUnionId;

    public String thirdPlatformName;

    /**
     * Private, unlike the other fields, so it is read and written through the accessor pair below.
     */
    private AcBindErrorData errorData;

    public AcBindErrorData getErrorData() {
        return errorData;
    }

    public void setErrorData(AcBindErrorData errorData) {
        this.errorData = errorData;
    }

    /**
     * 绑定返回错误的响应数据
     */
    @Keep
    public static class AcBindErrorData implements Serializable {
        // 解绑ticket
        public String ticket;

        // userId
        public String userId;

        // code
        public String code;

        // thirdPartyType
        public String thirdPartyType;

        public String thirdPartyName;

        public String thirdPartyPicUrl;

        // fb登录需要的accesstoken
        public String accessToken;

        // 解绑token
        public String processToken;

        // 用户名
        public String userName;

        // 用户头像
        public String avatarUrl;

        /**
         * Email and mobile both default to empty strings rather than null, so getAccount returns
         * an empty string instead of null when neither value is set.
         */
        @SerializedName("maskEmail")
        public String email = "";

        @SerializedName("maskMobile")
        public String mobile = "";

        public String countryCallingCode = "";

        /**
         * Uses the masked mobile only when both the mobile and its country calling code are
         * non-empty, and otherwise falls back to the email. For example, a mobile with an empty
         * countryCallingCode yields the email.
         */
        public String getAccount() {
            return TextUtils.isEmpty(mobile) || TextUtils.isEmpty(countryCallingCode)
                    ? email
                    : mobile;
        }
    }
}
