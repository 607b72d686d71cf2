/*
 * Builds the HeyConfig for the HTTP DNS client, choosing a foreign or inland variant from
 * BuildFlags.isForeign. When isTestEnv is true, both variants use the test API environment with
 * verbose logging. Otherwise they use the release environment with logging off.
 */
package com.platform.usercenter.account.net;

import com.jalrovik.app.AppContext;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.config.BuildFlags;
import com.heytap.common.LogLevel;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.heytap.okhttp.extension.HeyConfig;

/**
 * @Description : Dns配置
 */
public class HeytapDnsConfig {

    private static final long PRODUCT_ID = 62088L;

    private static HeyConfig.Builder createForeignHeyConfig(final boolean isTestEnv) {
        return new HeyConfig.Builder()
                .setEnv(isTestEnv ? ApiEnv.TEST : ApiEnv.RELEASE)
                .setLogLevel(isTestEnv ? LogLevel.LEVEL_VERBOSE : LogLevel.LEVEL_NONE);
    }

    /**
     * Inland builds also set region CN with the app's version name and enable cloud config with
     * PRODUCT_ID for area CN.
     */
    private static HeyConfig.Builder createInlandHeyConfig(final boolean isTestEnv) {
        return new HeyConfig.Builder()
                .setRegionAndVersion("CN", AppInfoUtil2.getVersionName(AppContext.context))
                .setEnv(isTestEnv ? ApiEnv.TEST : ApiEnv.RELEASE)
                .setLogLevel(isTestEnv ? LogLevel.LEVEL_VERBOSE : LogLevel.LEVEL_NONE)
                .setCloudConfig(PRODUCT_ID, AreaCode.CN);
    }

    public static HeyConfig.Builder getHeyConfig(boolean isTestEnv) {
        return BuildFlags.isForeign ? createForeignHeyConfig(isTestEnv) : createInlandHeyConfig(isTestEnv);
    }

}
