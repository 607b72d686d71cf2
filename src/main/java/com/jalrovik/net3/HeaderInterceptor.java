/*
 * Adds device, app and open-ID headers to each request the base class's shouldIntercept accepts,
 * then sends it on. The three sources are merged into one map, so a later source overrides an
 * earlier one for the same key. Only entries with a non-empty key and value are added; the key is
 * trimmed, and the value is trimmed and then encoded.
 */
package com.jalrovik.net3;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.Interceptor;
import com.jalrovik.config3.AccountConfig;
import com.platform.account.net.utils.UCDeviceInfoUtil;
import com.jalrovik.headers.AppHeaders;
import com.jalrovik.headers.DeviceHeaders;
import com.jalrovik.interceptor3.BaseInterceptor;
import com.jalrovik.netlog.CloudNetLogger;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor extends BaseInterceptor {
    public final Context context;
    public final AccountConfig config;

    public HeaderInterceptor(Context context, AccountConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Context appContext = this.context;
        AccountConfig accountConfig = this.config;
        Request request = chain.request();
        if (shouldIntercept(request)) {
            try {
                Map<String, String> headers = DeviceHeaders.buildHeaders(appContext, accountConfig);
                headers.putAll(AppHeaders.buildHeaders(appContext, accountConfig));
                headers.putAll(com.platform.account.base.utils.os.AccountStdIdUtil.getOpenIdHeader(appContext));
                if (!headers.isEmpty()) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        String k = entry.getKey();
                        String v = entry.getValue();
                        // A null or empty key or value skips that one entry without stopping the
                        // rest.
                        if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                            String encodedValue = UCDeviceInfoUtil.getValueEncoded(v.trim());
                            // addHeader appends rather than replaces, so a header already on the
                            // request keeps its value and gains a second one; each entry rebuilds
                            // the request.
                            request = request.newBuilder().addHeader(k.trim(), encodedValue).build();
                        }
                    }
                }
            } catch (Exception e) {
                // Because the request is reassigned per entry, headers added before the failure
                // stay on the request that goes out.
                CloudNetLogger.logError("HeaderInterceptor", e.toString());
            }
            try {
                return chain.proceed(request);
            } catch (Exception e2) {
                CloudNetLogger.logError("HeaderInterceptor", e2.toString());
                // Any failure from the rest of the chain, an IOException included, is logged and
                // then wrapped in a new IOException.
                throw new IOException(e2);
            }
        } else {
            CloudNetLogger.logWarning("HeaderInterceptor", "no need intercept");
            // Requests that are skipped go on unchanged, and their failures are not logged or
            // wrapped here.
            return chain.proceed(request);
        }
    }
}
