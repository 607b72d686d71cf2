package com.platform.usercenter.account.configcenter.data;

/**
 * Result codes of the config center responses (HTTP-like: 200 fresh data, 304 data served from
 * the local cache, 500 failure).
 */
public final class ConfigCodeConstant {

    public static final int SUCCESS_CODE = 200;

    public static final int CACHE_CODE = 304;

    public static final int ERROR_CODE = 500;

    private ConfigCodeConstant() {
    }
}
