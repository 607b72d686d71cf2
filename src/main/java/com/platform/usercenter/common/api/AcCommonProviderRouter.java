/*
 * Holds route path strings for the common-module providers, each built by prefixing the group
 * "/ac_common/" to a name; e.g. PUSH is "/ac_common/push". The private constructor leaves INSTANCE
 * as the only instance.
 */
package com.platform.usercenter.common.api;


public final class AcCommonProviderRouter {

    private static final String GROUP = "/ac_common/";

    public static final String LOG_UPLOAD = GROUP + "Log_upload";
    public static final String UPGRADE = GROUP + "Upgrade";
    public static final String FEED_BACK = GROUP + "feed_back";

    public static final String PUSH = GROUP + "push";
    public static final String CONFIG = GROUP + "Config";
    public static final String CLOUD_CONFIG = GROUP + "CloudConfig";


    public static final AcCommonProviderRouter INSTANCE = new AcCommonProviderRouter();

    private AcCommonProviderRouter() {
    }
}
