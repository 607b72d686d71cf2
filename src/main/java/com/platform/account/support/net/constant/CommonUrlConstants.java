/*
 * Holds stored host and URL strings for several server environments and returns each through a
 * static getter that passes the constant to UCXor8Util.encrypt and returns that call's result. The
 * getters keep no state and can be called in any order. UCURLProvider chooses among them by
 * environment code, and for some codes also by DeviceUtil.isExp.
 */
package com.platform.account.support.net.constant;

import com.platform.account.base.utils.security.UCXor8Util;

/**
 * Encoded server hosts, decoded through {@link UCXor8Util}.
 */
public class CommonUrlConstants {
    private static final String CHINA_SERVER_TEST_HOST = "";
    private static final String OVERSEA_SERVER_TEST_HOST = "";
    private static final String CHINA_SERVER_TEST3_HOST = "";
    private static final String OVERSEA_SERVER_TEST3_HOST = "";
    /**
     * These two TEST4 constants are public, so other code can read the stored form directly,
     * without the transform that their getters apply. UCURLProvider reads them only through the
     * getters.
     */
    public static final String CHINA_SERVER_TEST4_HOST = "";
    public static final String OVERSEA_SERVER_TEST4_HOST = "";
    private static final String USER_CENTER_DOC_SERVER_REL = "";
    private static final String USER_CENTER_DOC_SERVER_TEST = "";
    private static final String UCH5_SERVER_TEST_HOST4 = "";
    private static final String USER_CENTER_DOC_SERVER_PRE = "";
    private static final String USER_CENTER_DOC_SERVER_TEST3 = "";
    private static final String SERVER_DEFAULT_URL = "";
    private static final String SERVER_REL_URL = "";
    private static final String SERVER_DEV_URL = "";
    private static final String SERVER_PRE_URL = "";
    private static final String CREDITS_DEFAULT_URL = "";
    private static final String CREDITS_PRE_URL = "";
    private static final String CREDITS_DEV_URL = "";
    private static final String VIP_SERVER_PRE_HOST = "";
    private static final String VIP_SERVER_TEST_HOST = "";
    private static final String VIP_SERVER_DEV_HOST = "";
    private static final String SERVER_NEW_DEV_URL = "";
    private static final String STRING_QUERY_XOR8 = "";

    /**
     * UCURLProvider.getVipHeytapHost returns the pre host for every environment code except 1 and
     * 2, which use the test and dev hosts below.
     */
    public static String getVipServerPreHost() {
        return UCXor8Util.encrypt(VIP_SERVER_PRE_HOST);
    }

    public static String getVipServerTestHost() {
        return UCXor8Util.encrypt(VIP_SERVER_TEST_HOST);
    }

    public static String getVipServerDevHost() {
        return UCXor8Util.encrypt(VIP_SERVER_DEV_HOST);
    }

    /**
     * The default credits URL serves environment codes 0, 1, 3, 5 and any unknown code in
     * UCURLProvider.getCreditsHost. The pre URL is used only for code 4 and the dev URL only for
     * code 2.
     */
    public static String getCreditsDefaultUrl() {
        return UCXor8Util.encrypt(CREDITS_DEFAULT_URL);
    }

    public static String getCreditsPreUrl() {
        return UCXor8Util.encrypt(CREDITS_PRE_URL);
    }

    public static String getCreditsDevUrl() {
        return UCXor8Util.encrypt(CREDITS_DEV_URL);
    }

    /**
     * Used only by UCURLProvider.getUCVerifyStaticURL for environment code 5.
     */
    public static String getUCH5ServerTest4() {
        return UCXor8Util.encrypt(UCH5_SERVER_TEST_HOST4);
    }

    /**
     * The doc-server getters feed UCURLProvider.getUCVerifyStaticURL: release for code 0 and
     * unknown codes, test for 1, test3 for 2, pre for 4.
     */
    public static String getUserCenterDocServerRel() {
        return UCXor8Util.encrypt(USER_CENTER_DOC_SERVER_REL);
    }

    public static String getUserCenterDocServerTest() {
        return UCXor8Util.encrypt(USER_CENTER_DOC_SERVER_TEST);
    }

    public static String getUserCenterDocServerPre() {
        return UCXor8Util.encrypt(USER_CENTER_DOC_SERVER_PRE);
    }

    public static String getUserCenterDocServerTest3() {
        return UCXor8Util.encrypt(USER_CENTER_DOC_SERVER_TEST3);
    }


    /**
     * In UCURLProvider.getUCHTTPSURL the test hosts serve code 1 and the test3 hosts serve code 2.
     * In both cases DeviceUtil.isExp picks the oversea host when true and the China host
     * otherwise.
     */
    public static String getOverseaServerTestHost() {
        return UCXor8Util.encrypt(OVERSEA_SERVER_TEST_HOST);
    }

    public static String getChinaServerTestHost() {
        return UCXor8Util.encrypt(CHINA_SERVER_TEST_HOST);
    }

    public static String getOverseaServerTest3Host() {
        return UCXor8Util.encrypt(OVERSEA_SERVER_TEST3_HOST);
    }

    public static String getChinaServerTest3Host() {
        return UCXor8Util.encrypt(CHINA_SERVER_TEST3_HOST);
    }

    /**
     * The release URL is the account host for code 0 and for any code that no case matches.
     */
    public static String getServerRelUrl() {
        return UCXor8Util.encrypt(SERVER_REL_URL);
    }

    public static String getServerDefaultUrl() {
        return UCXor8Util.encrypt(SERVER_DEFAULT_URL);
    }

    public static String getServerDevUrl() {
        return UCXor8Util.encrypt(SERVER_DEV_URL);
    }

    /**
     * The new-dev URL is returned for code 3 whether DeviceUtil.isExp is true or false.
     */
    public static String getServerNewDevUrl() {
        return UCXor8Util.encrypt(SERVER_NEW_DEV_URL);
    }

    public static String getServerPreUrl() {
        return UCXor8Util.encrypt(SERVER_PRE_URL);
    }

    /**
     * Applies the same transform to the stored query string as the host getters do to theirs.
     */
    public static String getQuery() {
        return UCXor8Util.encrypt(STRING_QUERY_XOR8);
    }

    /**
     * The test4 hosts serve code 5, again chosen by DeviceUtil.isExp.
     */
    public static String getChinaServerTest4Host() {
        return UCXor8Util.encrypt(CHINA_SERVER_TEST4_HOST);
    }

    public static String getOverseaServerTest4Host() {
        return UCXor8Util.encrypt(OVERSEA_SERVER_TEST4_HOST);
    }
}
