package com.platform.account.net.utils;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.net.AppContext;
import com.platform.account.net.config.IBizHeaderManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The device's open ids (GUID, OUID, DUID) as request headers. The ids are only read once
 * privacy consent is given (AccountStdIdUtil returns "" before), so the map may be empty.
 * Reads the id service and must run off the main thread, as interceptors do.
 */
public final class OpenIdUtil {

    private OpenIdUtil() {
    }

    public static Map<String, String> getOpenIdHeader(IBizHeaderManager headerManager) {
        Map<String, String> header = new HashMap<>();
        Context context = AppContext.getContext();
        if (context == null) {
            return header;
        }
        putIfPresent(header, "X-Sys-GUID", AccountStdIdUtil.getGUID(context));
        putIfPresent(header, "X-Sys-OUID", AccountStdIdUtil.getOUID(context));
        putIfPresent(header, "X-Sys-DUID", AccountStdIdUtil.getDUID(context));
        return header;
    }

    private static void putIfPresent(Map<String, String> header, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            header.put(name, value);
        }
    }
}
