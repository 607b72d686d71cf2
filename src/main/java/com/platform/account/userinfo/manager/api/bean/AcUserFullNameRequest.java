package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

/**
 * Body for the full-name update: the stored account name with the new first and last names.
 */
@Keep
public class AcUserFullNameRequest {
    private String accountName;
    private String firstName;
    private String lastName;

    public AcUserFullNameRequest(String accountName, String firstName, String lastName) {
        this.accountName = accountName;
        this.firstName = firstName;
        this.lastName = lastName;
    }
}
