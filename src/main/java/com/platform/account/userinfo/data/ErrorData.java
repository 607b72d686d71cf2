/*
 * Carries error details from account responses: process tokens, the matched user's identity,
 * third-party profile fields and masked contact data. It is Serializable.
 */
package com.platform.account.userinfo.data;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * ErrorData
 */
@Keep
public class ErrorData implements Serializable {
    public String id;
    public String validateSystemProcessToken;
    public String toLoginProcessToken;
    public String toBindProcessToken;
    public String userId;
    public String processToken;
    public String userName;
    public String avatarUrl;
    public String thirdPartyName;
    public String thirdPartyPicUrl;
    public String thirdPartyType;
    public String redirectUrl;

    @SerializedName("maskEmail")
    public String email = "";
    @SerializedName("maskMobile")
    public String mobile = "";
    public String countryCallingCode = "";

    /**
     * Returns the masked mobile only when both it and countryCallingCode are non-empty. For
     * example, a mobile with an empty calling code falls back to the masked email, which may
     * itself be empty.
     */
    public String getAccount() {
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(countryCallingCode)) {
            return mobile;
        } else {
            return email;
        }
    }
}
