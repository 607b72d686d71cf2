/*
 * Holds a PasskeyApi proxy that the shared AcNetClient creates when the service is constructed;
 * GoogleGuidanceTask calls it.
 */
package com.jalrovik.account.guidance;

import com.jalrovik.passkey7.PasskeyApi;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.service.BaseService;

public final class GuidanceService extends BaseService {
    public final PasskeyApi guidanceApi;

    public GuidanceService() {
        String tag = AcNetClient.TAG;
        this.guidanceApi = AcNetClient.Holder.INSTANCE.createService(PasskeyApi.class);
    }
}
