/*
 * Holds error-handling types for third-party bind login. It defines error-code constants, a
 * processToken field and the nested ErrorData. ErrorData picks the account to display through
 * getAccount, which prefers the masked mobile and falls back to the masked email.
 */
package com.platform.usercenter.data.request;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.basic.annotation.Keep;

import java.io.Serializable;

/**
 * desc  :第三方登录的绑定,登录结果的,错误返回参数
 */
@Keep
public class ThirdAccountBindLoginResponse {

    /**
     * 第三方绑定账号，参数错误
     */
    public static String ERROR_PARAM = "5010000";
    public static int ERROR_TOKEN_INVALID = 1114001;
    /**
     * 第三方账号已经被绑定 的错误码
     */
    public static int ERROR_ACCOUNT_BOUND = 1111012;

    public String processToken;

    @Keep
    public static class ErrorData implements Serializable {

        public String userName;
        public String thirdPartyPicUrl;
        /**
         * Gson reads the JSON key maskEmail into this field, and maskMobile into mobile below.
         */
        @SerializedName("maskEmail")
        public String email = "";
        @SerializedName("maskMobile")
        public String mobile = "";
        public String countryCallingCode = "";
        public String avatarUrl;

        public String thirdPartyType;
        public String toLoginProcessToken;
        public String toBindProcessToken;
        public String thirdPartyName;
        public String userId;


        /**
         * Returns mobile only when both mobile and countryCallingCode are non-empty. For example,
         * a mobile of "138****" with an empty calling code returns email. With the empty-string
         * defaults untouched, the result is "".
         */
        public String getAccount() {
            String account = mobile;
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(countryCallingCode)) {
                account = email;
            }
            return account;
        }
    }


}
