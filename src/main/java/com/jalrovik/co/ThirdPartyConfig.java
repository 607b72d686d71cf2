package com.jalrovik.co;

import com.platform.account.base.constant.AuthorizeConstants;

/**
 * The third-party login in progress: the authorize type the user picked and the workflow (request
 * code) it runs under. The type names are the authorize types of the login components.
 */
public final class ThirdPartyConfig {

    public static final String KOU_KOU = AuthorizeConstants.AUTHORIZE_PENGUIN;
    public static final String WEI_XIN = AuthorizeConstants.AUTHORIZE_WX;
    public static final String GG = AuthorizeConstants.AUTHORIZE_GG;
    public static final String FB = AuthorizeConstants.AUTHORIZE_FB;
    public static final String LN = AuthorizeConstants.AUTHORIZE_LN;

    public static String currentType = "";
    public static int currentWorkflow;

    private ThirdPartyConfig() {
    }

    /** Clears the previous third-party login, before a login screen starts a new one. */
    public static void init() {
        currentType = "";
        currentWorkflow = 0;
    }
}
