package com.jalrovik.headers;

import android.content.Context;

import com.jalrovik.config3.AccountConfig;
import com.platform.account.net.netrequest.header.UCHeaderHelperV1;

import java.util.Map;

/**
 * The first-generation request headers (device, system and "X-Client-*" values) filled from an
 * {@link AccountConfig} header source.
 */
public final class DeviceHeaders {

    private DeviceHeaders() {
    }

    /** @return a new, modifiable map */
    public static Map<String, String> buildHeaders(Context context, AccountConfig config) {
        return UCHeaderHelperV1.buildHeader(context, config == null ? null : new ConfigHeaderManager(config));
    }
}
