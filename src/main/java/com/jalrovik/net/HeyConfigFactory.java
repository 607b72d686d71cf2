/*
 * Builds the HeyConfig builder that UCNetworkManager attaches to its client. The overseas build
 * sets only the environment and the log level. The domestic build also sets region "CN" with the
 * app's version name and adds a cloud config entry for AreaCode.CN.
 */
package com.jalrovik.net;

import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.context.AppContextHolder;
import com.heytap.common.LogLevel;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.nearx.tangramconfig.api.AreaCode;
import com.heytap.okhttp.extension.HeyConfig;

public final class HeyConfigFactory {

    /**
     * Creates the HeyConfig builder; the flag selects the test env and verbose logging.
     */
    public static HeyConfig.Builder createConfig(boolean needHttpDns) {
        HeyConfig.Builder builder;

        // Both branches map the flag the same way, and UCNetworkManager passes
        // AccountUrlManager.isDebugMode() as that flag.
        if (AgeUtils.isOverseas()) {
            builder = new HeyConfig.Builder().setEnv(
                    needHttpDns ? ApiEnv.TEST : ApiEnv.RELEASE).setLogLevel(
                    needHttpDns ? LogLevel.LEVEL_VERBOSE : LogLevel.LEVEL_NONE);

        } else {
            // "0" goes to getVersionName as its third argument, after the context and this app's
            // package name.
            builder = new HeyConfig.Builder().setRegionAndVersion("CN", AppInfoUtil2.getVersionName(
                    AppContextHolder.Holder.INSTANCE.context,
                    AppContextHolder.Holder.INSTANCE.context.getPackageName(),
                    "0")).setEnv(needHttpDns ? ApiEnv.TEST : ApiEnv.RELEASE).setLogLevel(
                    needHttpDns ? LogLevel.LEVEL_VERBOSE : LogLevel.LEVEL_NONE).setCloudConfig(
                    (Long) 62088L, AreaCode.CN);
        }

        return builder;
    }
}
