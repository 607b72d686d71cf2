package com.platform.usercenter.account.constant;

import com.platform.usercenter.account.util.CommonBusinessConstants;

/**
 * Values about this app that other apps are told, such as the package name put into broadcasts.
 */
public final class PublicContext {

    /**
     * This app's package name.
     */
    public static final String USERCENTRT_PKG_NAGE = CommonBusinessConstants.USERCENTRT_PKG_NAGE;

    private PublicContext() {
    }
}
