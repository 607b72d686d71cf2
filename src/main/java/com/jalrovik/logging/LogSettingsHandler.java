package com.jalrovik.logging;

import com.jalrovik.app.AppHolder;
import com.oplus.log.Settings;
import com.platform.account.base.utils.os.DeviceUtil;

/**
 * Device-id provider of the log SDK's settings: the IMEI is read from the application the holder
 * wraps, each time it is asked for.
 */
public final class LogSettingsHandler implements Settings.IImeiProvider {

    public final AppHolder appHolder;

    public LogSettingsHandler(AppHolder appHolder) {
        this.appHolder = appHolder;
    }

    @Override
    public String getImei() {
        return DeviceUtil.getOSIMEI(appHolder.application);
    }
}
