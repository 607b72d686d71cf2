/*
 * Reply bean carrying only a process token; @Keep stops shrinking from removing or renaming it.
 */
package com.platform.usercenter.old.safe.parser;

import androidx.annotation.Keep;

@Keep
public class ValidateVerificationCodeResult {
    public String processToken;

}
