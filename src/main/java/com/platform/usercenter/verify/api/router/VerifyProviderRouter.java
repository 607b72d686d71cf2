/*
 * Holds the route paths and intent extra keys shared by callers that reach the verification module
 * through the router.
 */
package com.platform.usercenter.verify.api.router;

import com.platform.usercenter.basic.annotation.Keep;


@Keep
public final class VerifyProviderRouter {
    private static final String GROUP = "/verify/";
    public static final VerifyProviderRouter INSTANCE = new VerifyProviderRouter();

    public static final String VERIFY_PROVIDER = "/verify/verify_provider";
    public static final String VERIFY = "/verify/home";
    /**
     * Senders and readers of these extras must use exactly these key strings.
     */
    public static final String KEY_DEVICE_ID = "DEVICE_ID";
    public static final String KEY_AUTH_TOKEN = "AUTH_TOKEN";


    private VerifyProviderRouter() {
    }
}
