/*
 * Holds the process token returned after a verification code is validated.
 */
package com.platform.usercenter.safe.parser;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class ValidateVerificationCodeResult {
    public String processToken;
}
