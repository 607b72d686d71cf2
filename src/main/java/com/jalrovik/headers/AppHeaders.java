package com.jalrovik.headers;

import android.content.Context;

import com.jalrovik.config3.AccountConfig;
import com.platform.account.net.netrequest.header.UCHeaderHelperV2;

import java.util.Map;

/**
 * The second-generation request headers (app, package and version values) filled from an
 * {@link AccountConfig} header source.
 */
public final class AppHeaders {

    private AppHeaders() {
    }

    /** @return a new map of the headers */
    public static Map<String, String> buildHeaders(Context context, AccountConfig config) {
        return UCHeaderHelperV2.buildHeader(context, config == null ? null : new ConfigHeaderManager(config));
    }
}
