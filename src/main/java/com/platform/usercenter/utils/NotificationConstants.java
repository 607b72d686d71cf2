package com.platform.usercenter.utils;

import com.platform.account.base.constant.PackageConstant;
import com.platform.usercenter.account.support.network.CommonUrlConstants;
import com.platform.usercenter.account.support.webview.NewConstants;
import com.platform.usercenter.common.business.CommonBusinessConstants;

/**
 * Actions, extras, permission and package names of the account state broadcasts.
 */
public final class NotificationConstants {

    public static final String BROADCAST_USERCENTER_ACCOUNT_LOGIN = NewConstants.BROADCAST_USERCENTER_ACCOUNT_LOGIN;
    public static final String BROADCAST_USERCENTER_ACCOUNT_LOGIN_COMPONENT_SAFE = NewConstants.BROADCAST_USERCENTER_ACCOUNT_LOGIN_COMPONENT_SAFE;
    public static final String BROADCAST_USERCENTER_ACCOUNT_LOGOUT = NewConstants.BROADCAST_USERCENTER_ACCOUNT_LOGOUT;
    public static final String BROADCAST_USERCENTER_ACCOUNT_MODIFY_NAME = NewConstants.BROADCAST_USERCENTER_ACCOUNT_MODIFY_NAME;
    public static final String BROADCAST_USERCENTER_ACCOUNT_MODIFY_NAME_COMPONENT_SAFE = NewConstants.BROADCAST_USERCENTER_ACCOUNT_MODIFY_NAME_COMPONENT_SAFE;
    public static final String BROADCAST_USERCENTER_CHANGE_AVATAR = NewConstants.BROADCAST_USERCENTER_CHANGE_AVATAR;
    public static final String EXTRA_BROADCAST_USERCENTER_AESCODER_KEY = NewConstants.EXTRA_BROADCAST_USERCENTER_AESCODER_KEY;
    public static final String EXTRA_BROADCAST_USERCENTER_CHANGE_AVATAR = NewConstants.EXTRA_BROADCAST_USERCENTER_CHANGE_AVATAR;
    public static final String EXTRA_BROADCAST_USERCENTER_LOGIN_DATA = NewConstants.EXTRA_BROADCAST_USERCENTER_LOGIN_DATA;

    /** Packages of the cloud apps that receive the logout broadcast. */
    public static final String[] CLOUT_PKG_NAMES = PackageConstant.CLOUT_PKG_NAMES;

    /** Package name of this application. */
    public static final String USERCENTRT_PKG_NAGE = CommonBusinessConstants.USERCENTRT_PKG_NAGE;

    private NotificationConstants() {
    }

    /** Receiver permission of the component-safe broadcasts. */
    public static String getComponentSafe() {
        return CommonUrlConstants.getComponentSafe();
    }
}
