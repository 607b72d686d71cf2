/*
 * Error payload for third-party account flows: masked email and mobile, profile fields, tokens for
 * the login and bind routes, and a redirect URL. getAccount chooses which contact to show.
 */
package com.platform.usercenter.data.request;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.basic.annotation.Keep;

import java.io.Serializable;

@Keep
public class ThirdAccountErrorData implements Serializable {

    public String userName;
    public String thirdPartyPicUrl;
    /**
     * Gson maps the JSON key maskEmail onto email; the "" initializers give the defaults when
     * nothing else sets these fields.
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
    public String redirectUrl;


    /**
     * Mobile wins only when it and countryCallingCode are both non-empty; otherwise email is
     * returned, which may itself be "".
     */
    public String getAccount() {
        String account = mobile;
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(countryCallingCode)) {
            account = email;
        }
        return account;
    }


}
