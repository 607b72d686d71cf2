/*
 * Body for resetPdRefreshToken with four public final fields fixed at construction; packages comes
 * from AcProviderBundleReader.readPackages applied to packageList, using the context in
 * AppContextHolder.Holder.INSTANCE.
 */
package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

import com.jalrovik.context.AppContextHolder;
import com.jalrovik.account.id.AcProviderBundleReader;

@Keep
public class AcResetPdRefreshTokenRequest {

    public final String deviceId;
    public final String ssoid;
    public final String envInfo;
    public final String[] packages;

    public AcResetPdRefreshTokenRequest(String deviceId, String ssoid, String envInfo, String packageList) {
        this.deviceId = deviceId;
        this.ssoid = ssoid;
        this.envInfo = envInfo;
        packages = AcProviderBundleReader.readPackages(AppContextHolder.Holder.INSTANCE.context, packageList);
    }

    /**
     * Declares no fields, so any JSON object maps to an empty instance.
     */
    @Keep
    public static class Response {
    }
}
