/*
 * Result holder with a single process token; @Keep stops code shrinking from removing or renaming
 * it.
 */
package com.platform.usercenter.old.safe.parser;

import androidx.annotation.Keep;

@Keep
public class SafeValidateComplementInfoProtocol$ValidateComplementInfoResult {
    public String processToken;
}
