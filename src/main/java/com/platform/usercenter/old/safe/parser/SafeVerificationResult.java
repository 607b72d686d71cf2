/*
 * Result holder with a single ticket number; @Keep stops code shrinking from removing or renaming
 * it.
 */
package com.platform.usercenter.old.safe.parser;

import androidx.annotation.Keep;

@Keep
public class SafeVerificationResult {
	public String ticketNo;

}
