package com.platform.oms.oauth.tool;

/**
 * Result codes of an OMS OAuth request, sent back to the calling app in
 * {@code OMSOAuthResponse.errorCode} / {@code errorMsg}: {@link #ERROR_AUTH_SUCESS} is "0", each
 * failure a code of its own.
 */
public enum AuthError {
    ERROR_AUTH_SUCESS("0", "success"),
    ERROR_AUTH_CANCEL("1001", "user canceled the authorization"),
    ERROR_AUTH_REFUSEE("1002", "user refused the authorization"),
    ERROR_AUTH_UNAVAILABLE("1003", "authorization is unavailable"),
    ERROR_AUTH_GETTOKEN_FAIL("1004", "failed to get the account token"),
    ERROR_AUTH_EMPTY_OPERATERESULT("1005", "authorization page returned no result"),
    ERROR_GET_USER_AUTH_INFO("1006", "failed to get the user's authorization info");

    private final String errorCode;
    private final String errorMessage;

    AuthError(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
