/*
 * Holds engine-wide static settings: the application context, the debug, log and network flags,
 * and two name-keyed registries. getNativeView resolves a view name first through the
 * RapidNetXmlAlign map and only then through the map filled by setNativeViews. setApplication must
 * be called before anything reaches RapidNetXmlAlign, because its constructor reads the stored
 * context.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.config;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.nearx.dynamicui.DynamicOpenUse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description 整个引擎配置常量
 */

public class RapidEnv {

    /**
     * User-supplied view functions keyed by name, filled by setUserViews and readable by any
     * caller because the field is public.
     */
    public static final Map<String, UserViewConfig.IFunction> msMapUserView = new ConcurrentHashMap();

    private static final Map<String, String> sMapViewNative = new ConcurrentHashMap<>();

    /**
     * 是否是DEBUG模式,默认打开
     */
    public static boolean DEBUG_MODE = true;

    private static boolean sIsLogEnable = false;

    private static Context mApplication = null;

    private static boolean networkEnable = true;

    private static class SingleTonHoler {
        private static RapidEnv INSTANCE = new RapidEnv();
    }

    public static Context getApplication() {
        return mApplication;
    }

    public static RapidEnv getInstance() {
        return SingleTonHoler.INSTANCE;
    }
    private RapidEnv() {

    }

    /**
     * 通过传入的的名称,获取原生控件名称
     *
     * @param pNetViewName 传入的控件名称
     */
    public static String getNativeView(String pNetViewName) {
        if (TextUtils.isEmpty(pNetViewName)) {
            return null;
        }
        // The first call constructs RapidNetXmlAlign, which needs the context from setApplication
        // to be set already.
        String nativeView = (String) RapidNetXmlAlign.getInstance().getMapView().get(pNetViewName);
        // A missing or empty entry from the aligned map falls back to the locally registered map,
        // so aligned entries win when both have the name.
        if (TextUtils.isEmpty(nativeView)) {
            nativeView = sMapViewNative.get(pNetViewName);
        }
        return nativeView;
    }

    /**
     * 获取已注册的原生控件映射关系
     */
    public static Map<String, String> getNativeViews() {
        return sMapViewNative;
    }

    public static boolean isLogEnable() {
        return sIsLogEnable;
    }
    /**
     * 是否全局开启网络下载任务
     */
    @DynamicOpenUse
    public static boolean isNetworkEnable() {
        return networkEnable;
    }

    public static void setApplication(Context application) {
        mApplication = application;
    }

    public static void setDebug(boolean debugMode) {
        DEBUG_MODE = debugMode;
    }
    public static void setLogEnable(boolean logEnable) {
        sIsLogEnable = logEnable;
    }

    /*
     *  注册原生控件映射关系
     */
    public static void setNativeViews(Map<String, String> pMapNativeView) {
        // Entries are merged in: existing keys are overwritten and nothing is removed. A null or
        // empty map is ignored. A null key or value makes ConcurrentHashMap.put throw, leaving the
        // entries copied so far in place.
        if (pMapNativeView != null && !pMapNativeView.isEmpty()) {
            for (Object o : pMapNativeView.entrySet()) {
                Map.Entry<String, String> entry = (Map.Entry<String, String>) o;
                RapidEnv.sMapViewNative.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 全局是否开启网络下载任务
     */
    public static void setNetworkEnable(boolean enable) {
        networkEnable = enable;
    }

    /**
     * 允许开发者通过SDK接口添加控件
     * @param pMapUserView
     */
    public static void setUserViews(Map<String, UserViewConfig.IFunction> pMapUserView) {
        // Same merge rule as setNativeViews: null is ignored and duplicate names overwrite earlier
        // functions.
        if (pMapUserView == null) {
            return;
        }
        for (Object o : pMapUserView.entrySet()) {
            Map.Entry<String, UserViewConfig.IFunction> entry =
                    (Map.Entry<String, UserViewConfig.IFunction>) o;
            RapidEnv.msMapUserView.put(entry.getKey(), entry.getValue());
        }
    }
}
