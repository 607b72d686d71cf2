package com.platform.usercenter.account.constant;

import com.platform.usercenter.account.support.Constants;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.account.util.CommonBusinessConstants;

/**
 * The account module's shared constants, gathered from where each is defined.
 */
public final class CommonConstants {

    /**
     * This app's package name.
     */
    public static final String USERCENTRT_PKG_NAGE = CommonBusinessConstants.USERCENTRT_PKG_NAGE;

    /**
     * This app's identity (app code, key, package, version) as sent along with open-SDK intents.
     */
    public static final AppInfo USER_CENTER_APPINFO = CommonBusinessConstants.USER_CENTER_APPINFO;

    /**
     * Broadcast that tells every screen of the account app to close.
     */
    public static final String BROADCAST_APP_CLOSE = Constants.BROADCAST_APP_CLOSE;

    public static final String ACTION_DIALOG_USERCENTER_OPEN_CONTAINER_ACTIVITY =
            WebViewConstants.ACTION_DIALOG_USERCENTER_OPEN_CONTAINER_ACTIVITY;

    public static final String ACTION_USERCENTER_VIP_LOGIN_ACTIVITY =
            WebViewConstants.ACTION_USERCENTER_VIP_LOGIN_ACTIVITY;

    private CommonConstants() {
    }
}
