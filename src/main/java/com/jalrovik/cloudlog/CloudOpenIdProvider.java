/*
 * Supplies device identifiers to the log library: OUID and DUID come from OpenIdHelper using the
 * application context, and the GUID is always an empty string.
 */
package com.jalrovik.cloudlog;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.openid.OpenIdHelper;
import com.oplus.log.Settings;

public final class CloudOpenIdProvider implements Settings.IOpenIdProvider {
    @Override
    public String getOuid() {
        return OpenIdHelper.getOuid(CommonHelper.appContext);
    }

    @Override
    public String getDuid() {
        return OpenIdHelper.getDuid(CommonHelper.appContext);
    }

    @Override
    public String getGuid() {
        return "";
    }
}
