/*
 * Holds the primary-token pattern: six ASCII letters or digits, then at least one digit.
 */
package com.platform.usercenter.account.storage.datahandle.algorithm;

import java.util.regex.Pattern;

public final class TokenVerifyUtilKt {
    static final Pattern primaryTokenPattern = Pattern.compile("^[a-zA-Z0-9]{6}\\d+$");
}
