/*
 * Body for silentlyLogin, with every field set once in the constructor.
 */
package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

import com.jalrovik.context.AppContextHolder;
import com.jalrovik.account.id.AcProviderBundleReader;

@Keep
public class AcSilentlyLoginRequest {
    private String ticket;
    private String deviceToken;
    private String ticketGenerateTimeStamp;
    private String[] packages;
    private String sceneId;

    /**
     * Arguments come in the order ticket, deviceToken, sceneId, ticketGenerateTimeStamp,
     * packageList, which differs from the field order. Because sceneId and the timestamp are both
     * strings, the compiler will not catch a swap, so callers must keep this order. packages is
     * built from packageList by AcProviderBundleReader.readPackages.
     */
    public AcSilentlyLoginRequest(String ticket, String deviceToken,String sceneId, String ticketGenerateTimeStamp, String packageList) {
        this.ticket = ticket;
        this.deviceToken = deviceToken;
        this.sceneId = sceneId;
        this.ticketGenerateTimeStamp = ticketGenerateTimeStamp;
        this.packages = AcProviderBundleReader.readPackages(AppContextHolder.Holder.INSTANCE.context, packageList);
    }
}
