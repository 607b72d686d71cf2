/*
 * Holds JS API interceptors in one process-wide map keyed by product ID, API product and API
 * method. Lookups fall back to entries stored without a product ID. The singleton is created by
 * the holder class the first time getInstance() is called.
 */
package com.heytap.webpro.jsbridge;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.webpro.jsbridge.interceptor.IJsApiInterceptor;

import java.util.HashMap;

public class JsInterceptorManager {
    /**
     * Plain HashMap with no locking. A later put with the same key replaces the earlier
     * interceptor.
     */
    private final HashMap<String, IJsApiInterceptor> mJsApiInterceptorMap = new HashMap<>();

    private static class SingletonHolder {
        private static final JsInterceptorManager INSTANCE = new JsInterceptorManager();
    }

    public static JsInterceptorManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @NonNull
    private String getKey(String productId, String product, String method) {
        // A null or empty productId gives the shared two-part key: for example, product "vip" and
        // method "getNetworkInfo" give "vip-getNetworkInfo". With productId "p1" the key is
        // "p1-vip-getNetworkInfo".
        if (TextUtils.isEmpty(productId)) {
            return String.format("%s-%s", product, method);
        } else {
            return String.format("%s-%s-%s", productId, product, method);
        }
    }

    public void addJsApiInterceptor(IJsApiInterceptor interceptor) {
        addJsApiInterceptor(null, interceptor);
    }

    @Nullable
    public IJsApiInterceptor getJsApiInterceptor(String productId, String product, String method) {
        String key = getKey(productId, product, method);
        IJsApiInterceptor interceptor = mJsApiInterceptorMap.get(key);

        // 如果从特定产品 ID 找不到拦截则采用通用 ID 的拦截
        if (interceptor == null && productId != null) {
            // An empty but non-null productId already produced the shared key, so in that case
            // this second lookup repeats the first.
            interceptor = mJsApiInterceptorMap.get(getKey(null, product, method));
        }

        return interceptor;
    }

    public void addJsApiInterceptor(String productId, IJsApiInterceptor interceptor) {
        // The key is built from the interceptor's own product and method, so a null interceptor
        // cannot be added.
        String key = getKey(productId, interceptor.getJsApiProduct(), interceptor.getJsApiMethod());
        mJsApiInterceptorMap.put(key, interceptor);
    }
}
