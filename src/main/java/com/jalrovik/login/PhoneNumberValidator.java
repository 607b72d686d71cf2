package com.jalrovik.login;

import android.text.TextUtils;

import com.platform.account.base.utils.os.PhoneAndEmailUtils;
import com.platform.usercenter.account.util.PatternUtils;

/**
 * Format check of a phone number typed with its calling code: mainland numbers (+86) must be
 * 11-digit mobile numbers, other regions need at least six digits.
 */
public final class PhoneNumberValidator {

    private PhoneNumberValidator() {
    }

    public static boolean isValid(String countryCode, String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        if ("86".equals(countryCode) || "+86".equals(countryCode)) {
            return PhoneAndEmailUtils.isCNMobileNum(number);
        }
        return PatternUtils.matchMobileSimple(number);
    }
}
