/*
 * Request body for sending a family invite, holding a calling code, a mobile number and an email,
 * all fixed at construction.
 */
package com.platform.account.family.data.request;

import androidx.annotation.Keep;

@Keep
public class FamilyShareSendInviteRequest {
    private String countryCallingCode;
    private String email;
    private String mobile;

    /**
     * Arguments come in calling code, mobile, email order, so callers must not swap the two
     * trailing Strings.
     */
    public FamilyShareSendInviteRequest(String countryCallingCode, String mobile, String email) {
        this.countryCallingCode = countryCallingCode;
        this.mobile = mobile;
        this.email = email;
    }
}
