/*
 * Body for tokenRefreshAll with three public final fields: ssoid and envInfo are stored as given,
 * while packages is built from packageList by AcProviderBundleReader.readPackages using the
 * context in AppContextHolder.Holder.INSTANCE.
 */
package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

import com.jalrovik.context.AppContextHolder;
import com.jalrovik.account.id.AcProviderBundleReader;

@Keep
public class AcTokenRefreshRequest {

    public final String ssoid;
    public final String[] packages;
    public final String envInfo;

    public AcTokenRefreshRequest(String ssoid, String envInfo, String packageList) {
        this.ssoid = ssoid;
        this.envInfo = envInfo;
        this.packages = AcProviderBundleReader.readPackages(AppContextHolder.Holder.INSTANCE.context, packageList);
    }
}
