/*
 * Supplies identifiers to the log settings by asking AccountStdIdUtil for the DUID and OUID of the
 * held application; the GUID is an empty string.
 */
package com.jalrovik.log3;

import com.jalrovik.account.id.AccountStdIdUtil;
import com.jalrovik.app.AppHolder;
import com.oplus.log.Settings;

public final class OpenIdProvider implements Settings.IOpenIdProvider {

    public final LogDispatcher.DeviceIdSource deviceIdSource;

    public OpenIdProvider(AppHolder appHolder) {
        this.deviceIdSource = appHolder;
    }

    @Override // com.heytap.log.Settings.IOpenIdProvider
    public final String getDuid() {
        // The field is typed as DeviceIdSource but is cast back to AppHolder, the only type the
        // constructor accepts.
        return AccountStdIdUtil.getDuid(((AppHolder) this.deviceIdSource).application);
    }

    @Override // com.heytap.log.Settings.IOpenIdProvider
    public final String getGuid() {
        return "";
    }

    @Override // com.heytap.log.Settings.IOpenIdProvider
    public final String getOuid() {
        return AccountStdIdUtil.getOuid(((AppHolder) this.deviceIdSource).application);
    }
}
