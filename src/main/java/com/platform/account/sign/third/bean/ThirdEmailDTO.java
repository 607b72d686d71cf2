/*
 * Holds an email and a masked form of it, readable only through getters.
 */
package com.platform.account.sign.third.bean;

import androidx.annotation.Keep;

@Keep
public class ThirdEmailDTO {
    private String email;

    private String maskedEmail;

    public String getEmail() {
        return email;
    }

    public String getMaskedEmail() {
        return maskedEmail;
    }
}
