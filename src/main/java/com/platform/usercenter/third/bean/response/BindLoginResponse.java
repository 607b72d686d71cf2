package com.platform.usercenter.third.bean.response;

import com.platform.usercenter.data.request.ThirdAccountBindLoginResponse;

/**
 * Error codes of the third-party bind-and-login request, as seen by the third-party sign-in pages.
 * The values are those of {@link ThirdAccountBindLoginResponse}, which also carries the error data.
 */
public final class BindLoginResponse {

    /** The third-party account is already bound to another account. */
    public static final int ERROR_ACCOUNT_BOUND = 1111012;

    private BindLoginResponse() {
    }
}
