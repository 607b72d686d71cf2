/*
 * Adds account-derived headers to every request that is not excluded. For methods marked
 * @CloudRandomHost it also rewrites the scheme, host and port to a host chosen by
 * AccountUtils.getHttpRandomHost. The candidate hosts come from the JSON CloudIORoute in the
 * CLOUD-KIT-USER-ROUTE header when that header is set and the URL has no x-kit-process parameter,
 * otherwise from serverConfig.ioDownloadDomains. Path and query are always kept, and when no host
 * can be parsed the original URL stays.
 */
package com.jalrovik.interceptor;

import android.text.TextUtils;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.account4.AccountUtils;
import com.jalrovik.cloud.InterceptorUtil;
import com.jalrovik.cloudaccount.CloudAccountManager;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import okhttp3.Interceptor;
import com.jalrovik.util.Md5Util;
import com.google.gson.Gson;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudRandomHost;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudIORoute;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public final class RouteInterceptor extends BaseInterceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        if (InterceptorUtil.isExcludedInterceptor(this, chain)) {
            return chain.proceed(chain.request());
        } else {
            Request request = chain.request();
            Request.Builder requestBuilder = request.newBuilder();

            // OkHttp's addHeader rejects null values, so a missing value is sent as an empty
            // string and only logged.
            String mMagic = AccountUtils.lastValue != null ? AccountUtils.lastValue : "";
            if (TextUtils.isEmpty(mMagic)) {
                CloudKitLogUtil.error("CloudIORouteController", "getMgc is empty");
            }
            // addHeader appends, so any CLOUD-KIT-MAGIC header already on the request is kept
            // alongside this one.
            requestBuilder.addHeader("CLOUD-KIT-MAGIC", mMagic);

            String mAgent = CloudAccountManager.Holder.INSTANCE.getAccountInfo().userId;
            // The user id leaves the device only as its MD5 digest.
            String mUhash = Md5Util.md5(mAgent);
            requestBuilder.addHeader("CLOUD-KIT-UHASH", mUhash);

            CloudRandomHost cloudRandomHost = InterceptorUtil.findAnnotation(request, CloudRandomHost.class);
            if (cloudRandomHost != null) {
                HttpUrl url = null;
                // value of the "x-kit-process" query parameter, if present
                String kitProcess = null;
                kitProcess = request.url().queryParameter("x-kit-process");
                String mCloudUserRoute = request.header("CLOUD-KIT-USER-ROUTE");
                String randomHost;
                // Example: no x-kit-process with a route header present takes the route's address
                // list; with x-kit-process present the config domains are used even if the route
                // header is set.
                if (TextUtils.isEmpty(kitProcess) && !TextUtils.isEmpty(mCloudUserRoute)) {
                    Gson gson = new Gson();
                    CloudIORoute cloudIORoute = gson.fromJson(mCloudUserRoute, CloudIORoute.class);
                    randomHost = "";
                    if (cloudIORoute == null) {
                        CloudKitLogUtil.error("CloudIORouteController", "getHttpRandomHost cloudUserRoute is empty");
                    } else {
                        randomHost = AccountUtils.getHttpRandomHost(cloudIORoute.getAddress());
                    }
                    // HttpUrl.parse returns null for a string that is not a valid http or https
                    // URL, and a null url leaves the request URL unchanged below.
                    url = HttpUrl.parse(randomHost);
                } else {
                    if (CommonHelper.serverConfig != null) {
                        randomHost = AccountUtils.getHttpRandomHost(CommonHelper.serverConfig.ioDownloadDomains);
                        if (!TextUtils.isEmpty(randomHost)) {
                            url = HttpUrl.parse(randomHost);
                        }
                    }
                }
                if (url != null) {
                    HttpUrl oldUrl = request.url();
                    HttpUrl.Builder urlBuilder = oldUrl.newBuilder();
                    // Only scheme, host and port come from the chosen host; everything else is
                    // copied from the original URL.
                    urlBuilder.scheme(url.scheme());
                    urlBuilder.host(url.host());
                    urlBuilder.port(url.port());
                    HttpUrl httpUrl = urlBuilder.build();
                    requestBuilder.url(httpUrl);
                } else {
                    requestBuilder.url(request.url());
                }
            }
            request = requestBuilder.build();
            return chain.proceed(request);
        }
    }
}
