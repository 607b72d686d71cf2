package com.platform.account.family.api.bean;

import androidx.annotation.Keep;

/**
 * Request body of the send-invite call. The invitee is given either by mobile number (with its
 * country calling code) or by e-mail address; the unused one is sent as an empty string.
 */
@Keep
public class AcFamilyShareSendInviteRequest {
    private final String countryCallingCode;
    private final String mobile;
    private final String email;

    public AcFamilyShareSendInviteRequest(String countryCallingCode, String mobile, String email) {
        this.countryCallingCode = countryCallingCode;
        this.mobile = mobile;
        this.email = email;
    }

    public String getCountryCallingCode() {
        return countryCallingCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }
}
