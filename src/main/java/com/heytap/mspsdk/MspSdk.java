package com.heytap.mspsdk;

import android.content.Context;

/**
 * Entry of the MSP SDK, the client of the device's MSP core app. This build holds no link to the
 * core: init and preConnectToMspCore open no connection, so callers go on as when the core is
 * not installed.
 */
public final class MspSdk {

    private MspSdk() {
    }

    public static void init(Context context) {
    }

    public static void preConnectToMspCore() {
    }
}
