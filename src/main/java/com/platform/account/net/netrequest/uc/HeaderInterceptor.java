/*
 * Adds account headers to outgoing OkHttp requests. For requests the base class marks for
 * interception, it merges header maps from two header helpers, the OpenId utility and the
 * manager's common headers. Each entry with a non-empty key and value is trimmed, encoded and
 * appended to the request before the request continues down the chain.
 */
package com.platform.account.net.netrequest.uc;

import android.content.Context;

import com.platform.account.net.config.IBizHeaderManager;
import com.platform.account.net.log.CloudNetRequestLog;
import com.platform.account.net.netrequest.header.UCHeaderHelperV1;
import com.platform.account.net.netrequest.header.UCHeaderHelperV2;
import com.platform.account.net.netrequest.interceptor.BaseInterceptor;
import com.platform.account.net.utils.OpenIdUtil;
import com.platform.account.net.utils.StringUtil;
import com.platform.account.net.utils.UCDeviceInfoUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor class of Http Request header.
 *
 */
public class HeaderInterceptor extends BaseInterceptor {
    private static final String TAG = "HeaderInterceptor";
    private final Context mContext;
    private final IBizHeaderManager mHeaderManager;

    public HeaderInterceptor(Context context, IBizHeaderManager headerManager) {
        mContext = context;
        mHeaderManager = headerManager;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Requests the base class does not mark pass through unchanged.
        if (!isNeedIntercept(request)) {
            CloudNetRequestLog.w(TAG, "no need intercept");
            return chain.proceed(request);
        }

        try {
            Map<String, String> headerMap =
                UCHeaderHelperV1.buildHeader(mContext, mHeaderManager);
            // putAll overwrites equal keys, so later sources win: if the V1 helper and the common
            // header both supply key K, the common value is sent.
            headerMap.putAll(UCHeaderHelperV2.buildHeader(mContext, mHeaderManager));
            headerMap.putAll(OpenIdUtil.getOpenIdHeader(mHeaderManager));

            if (mHeaderManager != null && mHeaderManager.getCommonHeader() != null) {
                headerMap.putAll(mHeaderManager.getCommonHeader());
            }

            if (!headerMap.isEmpty()) {
                for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();

                    // Entries with an empty key or value are skipped.
                    if (StringUtil.isEmpty(key) || StringUtil.isEmpty(value)) {
                        continue;
                    }
                    final String encodeValue = UCDeviceInfoUtil.getValueEncoded(value.trim());
                    // addHeader appends, so a header of the same name already on the request stays
                    // and both values are sent.
                    request = request.newBuilder().addHeader(key.trim(), encodeValue).build();
                }
            }
        } catch (Exception e) {
            // A failure while building headers is logged and not rethrown. The request still
            // proceeds with the headers added before the failure, because request is rebuilt after
            // each entry.
            CloudNetRequestLog.e(TAG, e.toString());
        }

        Response response = null;
        try {
            // Any exception from the rest of the chain, IOException included, is rethrown wrapped
            // in a new IOException, so callers see only IOException from this interceptor.
            response = chain.proceed(request);
        } catch (Exception e) {
            CloudNetRequestLog.e(TAG, e.toString());
            throw new IOException(e);
        }

        return response;
    }
}
