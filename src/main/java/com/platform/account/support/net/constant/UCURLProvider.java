/*
 * Maps the code from AccountUrlManager.getEnv() to base hosts in CommonUrlConstants for the
 * account, credit, verification-page and VIP servers. It builds full HTTPS URLs by appending a
 * relative path to the account host. Each selector reads the code on every call, so a changed
 * environment takes effect at the next call. The exceptions are HOST and the URLS built from it,
 * which are fixed once when the class initialises. For codes 1, 2 and 5 the account host also
 * depends on DeviceUtil.isExp. Operation ids from 3000000 upward index MOBILE_HTTPS_URLS by their
 * offset.
 */
package com.platform.account.support.net.constant;

import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.usercenter.ac.env.AccountUrlManager;

/**
 * Provides account server URLs for the current environment.
 */
public class UCURLProvider {

    public static final String BUSINESS_TYPE_ACCOUNT = "account";
    public static final String BUSINESS_TYPE_CREDIT = "credit";
    public static final String BUSINESS_TYPE_VIP = "vip";
    public static boolean ENCRYPTION_STATUS = true;
    /**
     * HOST is computed once during static initialisation and must stay declared above URLS,
     * because static fields initialise in textual order. Placed below, it would still be null when
     * URLS is built.
     */
    private static String HOST = getUserCenterEnv();


    /**
     * 00 is an octal literal equal to 0, which is the index of the only URLS entry.
     */
    public static final int OP_RETRIEVE_PASSWORD_VERIFICATION = 00;

    //logout verify passwd start  3000000
    public static final int OP_COMMONCHECK_GET_BUSINESSURL_V4_4 = 3000000;

    /**
     * Both ids equal 3000000, so either one resolves to index 0 of MOBILE_HTTPS_URLS, the logout
     * password path.
     */
    public static final int OP_LOGOUT_VERIFY_PASSWORD = 3000000;
    //logout verify passwd end

    //userverify start 3000001
    public static final int OP_SAFE_GET_VERIFICATION_LIST = 3000001;
    /**
     * The ids rise by one so that id minus 3000000 equals the path's position in
     * MOBILE_HTTPS_URLS. A new id needs its path inserted at the matching position.
     */
    public static final int OP_SAFE_VALIDATE_MOBILE_SEND_VERIFICATION_CODE = 3000002;
    public static final int OP_SAFE_VALIDATE_MOBILE_VALIDATE_VERIFICATION_CODE = 3000003;
    public static final int OP_SAFE_VALIDATE_EMERGENCY_SEND_VERIFICATION_CODE = 3000004;
    public static final int OP_SAFE_VALIDATE_EMERGENCY_VALIDATE_VERIFICATION_CODE = 3000005;
    public static final int OP_SAFE_VALIDATE_EMAIL_SEND_VERIFICATION_CODE = 3000006;
    public static final int OP_SAFE_VALIDATE_EMAIL_VALIDATE_VERIFICATION_CODE = 3000007;
    public static final int OP_SAFE_VALIDATE_PSW = 3000008;
    public static final int OP_SAFE_VALIDATE_COMPLETE_USER_INFO = 3000009;
    public static final int OP_SAFE_VALIDATE_QUERY_VALIDATE_RESULT = 3000010;
    //userverify end
    private static final String[] URLS = {
            HOST + "v3/VerifyLoginPwd",
    };

    /**
     * Entry i is the relative path for operation id 3000000 + i. For example, 3000010 gives index
     * 10, the query-validate-result path. Reordering entries silently changes which endpoint an id
     * reaches.
     */
    private static final String[] MOBILE_HTTPS_URLS = {
            //logout verify passwd start 3000000
            "v4.0/logout/verify-passwd",
            //logout verify passwd end
            //userverify start 3000001
            "v4.0/user-verifycation/get-verifycation-list",
            "v4.0/user-verifycation/validate-mobile/send-verifycation-code",
            "v4.0/user-verifycation/validate-mobile/validate-verifycation-code",
            "v4.0/user-verifycation/validate-emergency/send-verifycation-code",
            "v4.0/user-verifycation/validate-emergency/validate-verifycation-code",
            "v4.0/user-verifycation/validate-email/send-verifycation-code",
            "v4.0/user-verifycation/validate-email/validate-verifycation-code",
            "v4.0/user-verifycation/validate-password",
            "v4.0/user-verifycation/complete-user-info/validate",
            "v4.0/user-verifycation/query-validate-result",

            //userverify end
    };

    /**
     * for credit server
     */
    public static String getCreditsHost() {
        // Codes 0, 1, 3, 5 and any unknown code give the default credits URL, code 2 gives the dev
        // URL and code 4 the pre URL. The assignment before the switch is overwritten in every
        // branch.
        String host;
        //for credits server
        host = CommonUrlConstants.getCreditsDefaultUrl();
        switch (AccountUrlManager.getEnv()) {
            case 0: //normal
                host = CommonUrlConstants.getCreditsDefaultUrl();
                break;
            case 1:  //test
                host = CommonUrlConstants.getCreditsDefaultUrl();
                break;
            case 2: //dev
                host = CommonUrlConstants.getCreditsDevUrl();
                break;
            case 4://pre
                host = CommonUrlConstants.getCreditsPreUrl();
                break;
            default:
                host = CommonUrlConstants.getCreditsDefaultUrl();
                break;
        }
        return host;
    }

    public static String getMobileHttpsUrl(int what) {
        // Subtracts 3000000 to get the array index and appends that path to the current account
        // host. For example, what = 3000002 gives index 2, producing getUCHTTPSURL() plus the
        // validate-mobile send-code path. A value failing the range check returns an empty string.
        if (what >= 0 && what <= OP_COMMONCHECK_GET_BUSINESSURL_V4_4 + MOBILE_HTTPS_URLS.length) {
            return getUCHTTPSURL() + MOBILE_HTTPS_URLS[what - OP_COMMONCHECK_GET_BUSINESSURL_V4_4];
        }
        return "";
    }

    public static final String getServerUrl(int which) {
        // Indexes URLS directly, and only index 0 exists. Its host is whatever getUserCenterEnv
        // returned when the class initialised, not the current environment.
        return URLS[which];
    }

    public static String getUCHTTPSURL() {
        String host;
        host = CommonUrlConstants.getServerRelUrl();
        // Codes 0 and unknown give the release URL, 1 the test hosts, 2 the test3 hosts, 3
        // new-dev, 4 pre and 5 the test4 hosts.
        switch (AccountUrlManager.getEnv()) {
            case 0: //normal
                host = CommonUrlConstants.getServerRelUrl();
                break;
            case 1:  //test
                // DeviceUtil.isExp true selects the oversea host, false the China host.
                if (DeviceUtil.isExp()) {
                    host = CommonUrlConstants.getOverseaServerTestHost();
                } else {
                    host = CommonUrlConstants.getChinaServerTestHost();
                }
                break;
            case 2: //dev
                if (DeviceUtil.isExp()) {
                    host = CommonUrlConstants.getOverseaServerTest3Host();
                } else {
                    host = CommonUrlConstants.getChinaServerTest3Host();
                }
                break;
            case 3://new_dev
                if (DeviceUtil.isExp()) {
                    host = CommonUrlConstants.getServerNewDevUrl();
                } else {
                    host = CommonUrlConstants.getServerNewDevUrl();
                }
                break;
            case 4://pre
                host = CommonUrlConstants.getServerPreUrl();
                break;
            case 5: //test4 for uc_H5
                if (DeviceUtil.isExp()) {
                    host = CommonUrlConstants.getOverseaServerTest4Host();
                } else {
                    host = CommonUrlConstants.getChinaServerTest4Host();
                }
                break;
            default:
                // Unknown codes fall back to the release URL, the same as code 0.
                host = CommonUrlConstants.getServerRelUrl();
        }
        return host;
    }


    public static String getUCVerifyStaticURL() {
        String host;
        // Every branch, including default, assigns host, so no value is set before the switch.
        // Code 3 has no case and gets the release doc server.
        switch (AccountUrlManager.getEnv()) {
            case 0: //get rel domain from xor8
                host = CommonUrlConstants.getUserCenterDocServerRel();
                break;
            case 1:  //get test domain from xor8
                host = CommonUrlConstants.getUserCenterDocServerTest();
                break;
            case 2: //get dev domain from xor8
                host = CommonUrlConstants.getUserCenterDocServerTest3();
                break;
            case 4://pre
                host = CommonUrlConstants.getUserCenterDocServerPre();
                break;
            case 5://uc_h5 test4
                host = CommonUrlConstants.getUCH5ServerTest4();
                break;
            default:
                host = CommonUrlConstants.getUserCenterDocServerRel();
        }
        return host;
    }


    /**
     * Called only to initialise HOST. Unlike getUCHTTPSURL, it gives the dev URL for both codes 1
     * and 2 and uses no test or test3 host. Unknown codes end with the default server URL.
     */
    @Deprecated
    private static String getUserCenterEnv() {
        String host;
        host = CommonUrlConstants.getServerRelUrl();
        switch (AccountUrlManager.getEnv()) {
            case 0: //normal
                host = CommonUrlConstants.getServerRelUrl();
                break;
            case 1:
                host = CommonUrlConstants.getServerDevUrl();
                break;
            case 2:
                host = CommonUrlConstants.getServerDevUrl();
                break;
            case 3:
                host = CommonUrlConstants.getServerNewDevUrl();
                break;
            case 4:
                host = CommonUrlConstants.getServerPreUrl();
                break;
            case 5:
                if (DeviceUtil.isExp()) {
                    host = CommonUrlConstants.getOverseaServerTest4Host();
                } else {
                    host = CommonUrlConstants.getChinaServerTest4Host();
                }
                break;
            default:
                if (DeviceUtil.isOrange()) {
                    host = CommonUrlConstants.getServerRelUrl();
                }
                host = CommonUrlConstants.getServerDefaultUrl();
                break;
        }
        return host;
    }

    public static String getVipHeytapHost() {
        // Only code 1 (test) and code 2 (dev) change the VIP host. Every other code, known or
        // unknown, returns the pre host.
        switch (AccountUrlManager.getEnv()) {
            case 0://rel
                return CommonUrlConstants.getVipServerPreHost();
            case 1://test
                return CommonUrlConstants.getVipServerTestHost();
            case 2://dev
                return CommonUrlConstants.getVipServerDevHost();
            case 3://new_dev
                return CommonUrlConstants.getVipServerPreHost();
            case 4://pre
                return CommonUrlConstants.getVipServerPreHost();
            case 5://test4
                return CommonUrlConstants.getVipServerPreHost();
            default:
                return CommonUrlConstants.getVipServerPreHost();

        }
    }
}
