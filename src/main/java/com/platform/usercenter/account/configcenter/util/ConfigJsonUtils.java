package com.platform.usercenter.account.configcenter.util;

import com.google.gson.Gson;

/**
 * JSON form of config objects.
 */
public final class ConfigJsonUtils {

    private static final Gson GSON = new Gson();

    private ConfigJsonUtils() {
    }

    /** The object as JSON text; "null" for null. */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
