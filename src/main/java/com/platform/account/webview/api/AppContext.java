/*
 * Keeps a process-wide registry of InitConfig objects keyed by business module string. Two static
 * methods read and write it, and the ConcurrentHashMap lets registration and lookup come from any
 * thread.
 */
package com.platform.account.webview.api;

import androidx.annotation.Nullable;

import com.platform.account.webview.api.config.InitConfig;
import com.platform.account.base.log.AccountLogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppContext {

    private static final String TAG = "AppContext";

    /**
     * Holds one config per module, so a later setAppConfig call with the same key replaces the
     * earlier config.
     */
    private static Map<String, InitConfig> sAppConfigMap = new ConcurrentHashMap<>();

    private AppContext() {
    }

    /**
     * 获取AppConfg
     *
     * @param businessModule
     * @return the app config
     */
    @Nullable
    public static InitConfig getAppConfig(String businessModule) {

        // A null key is answered here because ConcurrentHashMap.get throws NullPointerException on
        // null.
        if (null == businessModule) {
            return null;
        }
        return sAppConfigMap.get(businessModule);
    }

    /**
     * 初始化
     *
     * @param businessModule
     * @param appConfig
     */
    public static void setAppConfig(String businessModule, InitConfig appConfig) {

        // ConcurrentHashMap rejects null keys and values, so such a call is only logged and the
        // caller gets no error back.
        if (null == businessModule || null == appConfig) {
            AccountLogUtil.e(TAG, "businessModule or appConfig is null");
            return;
        }

        sAppConfigMap.put(businessModule, appConfig);
    }

}
