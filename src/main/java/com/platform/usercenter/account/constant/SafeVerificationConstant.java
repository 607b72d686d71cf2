package com.platform.usercenter.account.constant;

/**
 * Values of the safe-verification flow (legacy user-center): the operate types of a verification
 * detail sent by the server, and the check types of a verification status.
 */
public final class SafeVerificationConstant {

    /** Verify the bound e-mail with a code. */
    public static final String SAFE_TYPE_VALIDATE_EMAIL = "validateEmail";
    /** Verify the bound mobile with a code. */
    public static final String SAFE_TYPE_VALIDATE_MOBILE = "validateMobile";
    /** Verify the emergency contact with a code. */
    public static final String SAFE_TYPE_VALIDATE_EMERGENCY = "validateEmergency";
    /** Set an emergency contact. */
    public static final String SAFE_TYPE_SET_EMERGENCY = "setEmergencyContact";
    /** Bind a mobile number. */
    public static final String SAFE_TYPE_BIND_MOBILE = "bindMobile";
    /** Bind an e-mail address. */
    public static final String SAFE_TYPE_BIND_EMAIL = "bindEmail";

    /** Check type of a status that needs one of the listed verifications (the server default). */
    public static final int CHECK_TYPE_ONE = 1;
    /** Check type of a status that needs the listed verifications one after another. */
    public static final int CHECK_TYPE_TWO = 2;

    private SafeVerificationConstant() {
    }
}
