/*
 * Returned user info; isAvailable is true when userName is set together with at least one of
 * email, mobile plus calling code, or ssoid.
 */
package com.platform.account.sign.config.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class LoginUserInfoResponse {
    public String userName;
    public String ssoid;
    public String email;
    public String mobile;
    public String countryCallingCode;

    public boolean isAvailable() {
        return isSupportEmail() || isSupportPhone() || isSupportSsoid();
    }

    public boolean isSupportEmail() {
        return !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(email);
    }

    /**
     * A mobile without a countryCallingCode does not count, so phone support needs all three
     * fields non-empty.
     */
    public boolean isSupportPhone() {
        return !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(mobile)
                && !TextUtils.isEmpty(countryCallingCode);
    }

    public boolean isSupportSsoid() {
        return !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(ssoid);
    }

}
