package com.jalrovik.header;

import java.util.HashMap;
import java.util.Map;

/**
 * Default answers of {@link BizHeader} for headers that an implementation does not supply: no
 * extra app entries and no Wi-Fi SSID.
 */
public final class BizHeaderDefaults {

    private BizHeaderDefaults() {
    }

    public static Map<String, String> defaultAppMap(BizHeader header) {
        return new HashMap<>();
    }

    public static String defaultWifiSsid(BizHeader header) {
        return "";
    }
}
