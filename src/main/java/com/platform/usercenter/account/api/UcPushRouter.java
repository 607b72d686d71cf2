/*
 * Groups three constant route path strings used to look up push-related components.
 */
package com.platform.usercenter.account.api;

public class UcPushRouter {
    // path 不要修改
    public static final String PUSH_EXT_PROVIDER_PATH = "/PushExt/pushExt_provider";
    public static final String PUSH_LUA_PATH = "/push/lua";
    public static final String PUSH_HELPER_PATH = "/export/pushHelper";
}
