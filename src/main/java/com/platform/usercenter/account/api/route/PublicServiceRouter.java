/*
 * Holds string constants for provider paths; the private constructor keeps the class from being
 * instantiated, so the paths are read only as static fields.
 */
package com.platform.usercenter.account.api.route;

public final class PublicServiceRouter {
    private PublicServiceRouter() {
    }

    public static final String PUBLIC_SERVICE_PROVIDER_PATH = "/acPublicService/provider";
    public static final String PUBLIC_STATISTIC_PROVIDER_PATH = "/acPublicStatistic/provider";
    public static final String COMMON_BUSINESS_EXT_PATH = "/acCommonBusiness/CommonExtProvider";
    public static final String PUBLIC_USER_CENTER_ACCOUNT_PATH = "/acUserCenter/AccountProvider";
    public static final String PUBLIC_ACCOUNT_PATH = "/acPublicService/AccountProvider";
}
