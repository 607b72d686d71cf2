/*
 * Adds device, app and open-id headers to each OkHttp request that shouldIntercept accepts, then
 * passes the request on. The three header maps are merged into one. Each pair with a non-empty key
 * and value is trimmed, value-encoded and appended to the request. A failure while collecting
 * headers is logged, and the request goes on with the headers added so far.
 */
package com.jalrovik.interceptor3;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import okhttp3.Interceptor;
import com.jalrovik.config3.AccountConfig;
import com.platform.account.net.utils.UCDeviceInfoUtil;
import com.jalrovik.headers.AppHeaders;
import com.jalrovik.headers.DeviceHeaders;
import com.jalrovik.netlog.CloudNetLogger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the device, app and client headers to every request.
 */
public final class HeaderInterceptor extends BaseInterceptor {

    public final Context context;

    @NonNull
    public final AccountConfig headerProvider;

    public HeaderInterceptor(@NonNull Context context, @NonNull AccountConfig headerProvider) {
        this.context = context;
        this.headerProvider = headerProvider;
    }

    @NonNull
    @Override
    public final Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Context applicationContext = context;
        AccountConfig accountConfig = headerProvider;
        Request request = chain.request();
        // Requests that are not accepted pass through with no headers added.
        if(!shouldIntercept(request)) {
            CloudNetLogger.logWarning("HeaderInterceptor","no need intercept");
            return chain.proceed(request);
        }
        Request.Builder builder = null;
        try {
            final Map<String, String> headers =
                    DeviceHeaders.buildHeaders(applicationContext, accountConfig);
            // Keys from later maps replace equal keys from earlier ones, so open-id headers win
            // over app headers, which win over device headers.
            headers.putAll(AppHeaders.buildHeaders(applicationContext, accountConfig));
            headers.putAll(com.platform.account.base.utils.os.AccountStdIdUtil.getOpenIdHeader(applicationContext));
            if(!headers.isEmpty()) {
                for(final Map.Entry<String,String> each : headers.entrySet()) {
                    final String key = each.getKey();
                    final String value = each.getValue();
                    if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        String encodedValue = UCDeviceInfoUtil.getValueEncoded(value.trim());
                        // Each header builds a new request from the previous one, so added headers
                        // accumulate; addHeader keeps any header already carrying the same name.
                        builder = request.newBuilder();
                        String trimmedKey = key.trim();
                        // adds the header straight to the builder's header list
                        builder.addHeader(trimmedKey,encodedValue);
                        request = builder.build();
                    }
                }
            }
        } catch (Exception e) {
            CloudNetLogger.logError("HeaderInterceptor",e.toString());
        }

        try {
            Response response = chain.proceed(request);
            return response;
        } catch (Exception e) {
            CloudNetLogger.logError("HeaderInterceptor",e.toString());
            // Any failure from the rest of the chain is logged and rethrown as an IOException, the
            // only checked type intercept declares.
            throw new IOException(e);
        }
    }
}
