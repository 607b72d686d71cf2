/*
 * Adds headers to each request not excluded by NoIntercept. Maps from UCHeaderHelperV1,
 * UCHeaderHelperV2, OpenIdUtil and the header manager's common headers are merged in that order,
 * so later maps overwrite keys with the same name. Each pair with a non-empty name and value is
 * then trimmed, encoded and appended. An exception while building is logged and the request
 * continues with the headers added so far.
 */
package com.platform.account.net.netrequest.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.net.config.IBizHeaderManager;
import com.platform.account.net.log.CloudNetRequestLog;
import com.platform.account.net.netrequest.header.UCHeaderHelperV1;
import com.platform.account.net.netrequest.header.UCHeaderHelperV2;
import com.platform.account.net.utils.OpenIdUtil;
import com.platform.account.net.utils.UCDeviceInfoUtil;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加所有需要添加的header, token, common等
 */
public class HeaderInterceptor extends BaseInterceptor {

    private static final String TAG = "HeaderInterceptor";

    private final Context mContext;
    /**
     * May be null; it is checked only before getCommonHeader.
     */
    private final IBizHeaderManager mHeaderManager;

    public HeaderInterceptor(Context context, IBizHeaderManager headerManager) {
        this.mContext = context;
        this.mHeaderManager = headerManager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        if (!isNeedIntercept(request)) {
            CloudNetRequestLog.w(TAG, "no need intercept");
            return chain.proceed(request);
        }
        try {
            Map<String, String> headers = UCHeaderHelperV1.buildHeader(mContext, mHeaderManager);
            Map<String, String> header2 = UCHeaderHelperV2.buildHeader(mContext, mHeaderManager);
            // Merge order decides precedence: V2 values replace V1 values for the same key, then
            // the token header and then common headers override both.
            headers.putAll(header2);
            Map<String, String> tokenHeader = OpenIdUtil.getOpenIdHeader(mHeaderManager);
            headers.putAll(tokenHeader);

            if (mHeaderManager != null && mHeaderManager.getCommonHeader() != null) {
                headers.putAll(mHeaderManager.getCommonHeader());
            }

            if (!headers.isEmpty()) {
                Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();

                    String name = entry.getKey();
                    String value = entry.getValue();

                    // Entries with an empty name or value are skipped. The value is trimmed before
                    // encoding.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                        value = UCDeviceInfoUtil.getValueEncoded(value.trim());
                        // addHeader appends rather than replaces, so a header already on the
                        // request stays alongside the new one. The request is rebuilt once per
                        // entry.
                        request = request.newBuilder()
                                .addHeader(name.trim(), value)
                                .build();
                    }
                }
            }
        } catch (Exception e) {
            // request is reassigned per entry, so headers added before the failure are still sent.
            CloudNetRequestLog.e(TAG, e.toString());
        }
        try {
            // Any exception from the chain, including an IOException, is logged and rethrown
            // wrapped in a new IOException.
            return chain.proceed(request);
        } catch (Exception e) {
            CloudNetRequestLog.e(TAG, e.toString());
            throw new IOException(e);
        }
    }

}
