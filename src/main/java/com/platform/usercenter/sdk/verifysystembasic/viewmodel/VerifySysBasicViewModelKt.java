/*
 * Holds three numeric error codes as public static int constants, each named after its value.
 */
package com.platform.usercenter.sdk.verifysystembasic.viewmodel;


public final class VerifySysBasicViewModelKt {
    public static final int ERROR_CODE_1117001 = 1117001;
    public static final int ERROR_CODE_11205 = 11205;
    public static final int ERROR_CODE_11207 = 11207;
}
