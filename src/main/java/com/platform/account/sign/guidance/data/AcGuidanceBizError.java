package com.platform.account.sign.guidance.data;

/**
 * Business error of the guide chain that runs after sign-in or registration.
 */
public enum AcGuidanceBizError {

    FAIL(1);

    private final int code;

    AcGuidanceBizError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
