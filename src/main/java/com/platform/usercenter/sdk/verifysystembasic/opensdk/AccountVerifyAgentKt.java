/*
 * Holds one private constant, the log tag "AccountVerifyAgent".
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk;

public final class AccountVerifyAgentKt {

    private static final String TAG = "AccountVerifyAgent";
}
