/*
 * Gson-filled payload of a code-request reply, holding the code length and the process token.
 */
package com.platform.usercenter.old.safe.parser;

import androidx.annotation.Keep;

@Keep
public class GetVerificationCodeResult {
    public int codeLength;
    public String processToken;
}
