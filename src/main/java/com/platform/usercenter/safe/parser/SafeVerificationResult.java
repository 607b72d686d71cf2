/*
 * Holds the ticket number returned by a safety verification step.
 */
package com.platform.usercenter.safe.parser;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SafeVerificationResult {
    public String ticketNo;
}
