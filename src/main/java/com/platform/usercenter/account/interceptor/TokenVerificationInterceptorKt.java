/*
 * Constants for the token interceptor: the JSON media type for rewritten bodies, the token_ignore
 * header key, the brace prefix and suffix, the event name and the four token-invalid result codes.
 */
package com.platform.usercenter.account.interceptor;

import okhttp3.MediaType;

public final class TokenVerificationInterceptorKt {

    private static final String KEY_TOKEN_IGNORE_HEADER = "token_ignore";
    static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    private static final int RESULT_ERROR_USER_TOKEN_EXPIRED = 12423;
    private static final String PREFIX = "{";
    private static final int SSO_TOKEN_EXPIRED = 3041;
    private static final int SSO_TOKEN_NOT_EXIST = 3040;
    private static final int SSO_USERID_NOT_EXISTS = 3031;
    private static final String SUFFIX = "}";
    private static final String TAG = "TokenVerificationInterceptor";
    private static final String TOKEN_EXPIRED = "token_expired";
}
