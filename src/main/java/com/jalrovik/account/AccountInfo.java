package com.jalrovik.account;

import android.text.TextUtils;

/**
 * An account as shown during third-party sign-in: the account name (phone number or e-mail), the
 * calling code of a phone number, and the nickname of the account holder.
 */
public class AccountInfo {

    /** Phone number (without calling code) or e-mail address. */
    public String account;
    /** Calling code of a phone number, e.g. "+86"; empty for e-mail accounts. */
    public String countryCode;
    /** Nickname of the account holder, when the account has one. */
    public String nickName;

    public String getAccount() {
        return account;
    }

    public boolean hasNickName() {
        return !TextUtils.isEmpty(nickName);
    }

    public boolean hasCountryCode() {
        return !TextUtils.isEmpty(countryCode);
    }
}
