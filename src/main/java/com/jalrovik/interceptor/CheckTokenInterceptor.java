/*
 * Blocks requests that need a login token but lack one. A request needs the token when its method
 * carries @CloudCheckToken(true) or when the fourth URL path segment is "private". If the
 * CLOUD-KIT-TOKEN header is then empty, a local response with code 100003 is returned and the
 * network is never reached; all other requests pass through unchanged.
 */
package com.jalrovik.interceptor;

import android.text.TextUtils;

import com.jalrovik.cloud.InterceptorUtil;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import okhttp3.Interceptor;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudCheckToken;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public final class CheckTokenInterceptor extends BaseInterceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        final String tag = "Interceptor.CheckToken";
        if (InterceptorUtil.isExcludedInterceptor(this, chain)) {
            return chain.proceed(chain.request());
        }
        Request request = chain.request();
        CloudCheckToken cloudCheckToken = InterceptorUtil.findAnnotation(request,
                CloudCheckToken.class);

        List<String> pathSegmentList = request.url().pathSegments();
        // Path segments are zero-based, so for /a/b/c/private/x the segment at index 3 is
        // "private"; a URL with fewer than four segments counts as not private.
        String urlPathDirectory = pathSegmentList.size() < 4 ? "" : pathSegmentList.get(3);
        boolean isPrivate = "private".equalsIgnoreCase(urlPathDirectory);

        boolean isCheckToken = null != cloudCheckToken && cloudCheckToken.value();

        String headerToken = request.header("CLOUD-KIT-TOKEN");
        if ((isCheckToken || isPrivate)) {
            // TextUtils.isEmpty treats a missing header (null) the same as an empty value.
            if (TextUtils.isEmpty(headerToken)) {
                CloudKitLogUtil.info(tag, "intercept  and return localResponse");
                CloudBaseResponse cloudBaseResponse = new CloudBaseResponse();
                cloudBaseResponse.code = 100003;
                cloudBaseResponse.data = null;
                cloudBaseResponse.errmsg = "missing args \"CLOUD-KIT-TOKEN\", please check and relogin";
                return buildLocalResponse(request, cloudBaseResponse);
            }
            // header 有值
            else {
                CloudKitLogUtil.info(tag, "not intercept  token not empty");
                return chain.proceed(request);
            }
        } else {
            CloudKitLogUtil.info(tag, "not intercept "
                    + " isPrivate:" + isPrivate
                    + ", isCheckToken:" + isCheckToken);
        }
        // Reached only when neither the annotation nor the path requires a token.
        return chain.proceed(request);
    }
}
