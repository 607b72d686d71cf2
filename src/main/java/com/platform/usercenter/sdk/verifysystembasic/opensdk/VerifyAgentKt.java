/*
 * Holds one private constant, the log tag "VerifyAgent".
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk;

public final class VerifyAgentKt {

    private static final String TAG = "VerifyAgent";
}
