package com.jalrovik.header;

import android.content.Context;

import java.util.Map;

/**
 * Supplies the business request headers of the legacy account network stack: the calling app and
 * its version, the instant-app version, the device id, the push id, the Wi-Fi SSID and extra
 * app entries.
 */
public interface BizHeader {

    String extApp();

    String fromPkg(Context context);

    int fromPkgVersion(Context context, String packageName);

    String userDeviceID();

    String instantVerson();

    Map<String, String> getAppMap();

    String getWifiSsid();

    String pushId();
}
