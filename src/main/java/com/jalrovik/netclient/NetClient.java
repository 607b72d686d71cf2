/*
 * Sends NetRequest objects through one shared OkHttpClient and delivers every outcome through a
 * CallbackDispatcher bound to the main looper. getInstance lazily builds that client with
 * 30-second timeouts, redirects off, platform TLS, three interceptors and, when reflection allows,
 * a HeyConfig from buildConfig, so callers must obtain the instance before calling send. send
 * turns a NetRequest into an OkHttp Request using cache, header and body rules, then enqueues it.
 * The callback turns the response into a NetworkResponse; answers outside 2xx other than 304
 * become PerformError variants, and the rest are parsed by the request itself, with the result or
 * error posted through the dispatcher.
 */
package com.jalrovik.netclient;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.account.id.AccountStdIdUtil;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.context.AppContextHolder;
import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.internal.Util;
import okhttp3.internal.tls.OkHostnameVerifier;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.UrlUtils;
import com.jalrovik.netbase.BaseNetClient;
import com.jalrovik.netbase.CallbackDispatcher;
import com.jalrovik.token2.ConfigUpdateInterceptor;
import com.heytap.common.LogLevel;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.nearx.tangramconfig.api.AreaCode;
import com.heytap.okhttp.extension.HeyConfig;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.platform.usercenter.old.net.toolbox.NetRequest;
import com.platform.usercenter.old.net.toolbox.NetWorkStatusError;
import com.platform.usercenter.old.net.toolbox.NetworkResponse;
import com.platform.usercenter.old.net.toolbox.PerformError;
import com.platform.usercenter.old.net.toolbox.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 网络请求封装
 */
@Deprecated
public final class NetClient extends BaseNetClient {

    /**
     * Set once by getInstance after all interceptors and config are applied; send uses it for
     * every call.
     */
    public OkHttpClient client;

    /**
     * Singleton created on the first getInstance call and assigned under getInstance's class-level
     * lock.
     */
    public static NetClient instance;

    /**
     * Adds the open-id headers to every outgoing request just before it proceeds down the chain.
     */
    public static final class HeaderInterceptor implements Interceptor {
        @Override
        public final okhttp3.Response intercept(Interceptor.Chain interceptorChain) throws IOException {
            // Fetched again for each request, so a change in these headers applies to the next
            // call without rebuilding the client.
            ConcurrentHashMap<String, String> openIdHeader = AccountStdIdUtil.getOpenIdHeader(
                    AppContextHolder.Holder.INSTANCE.context
            );
            Request request = interceptorChain.request();
            // With no headers to add, the original request passes through unchanged.
            if (openIdHeader == null || openIdHeader.size() <= 0) {
                return interceptorChain.proceed(request);
            }
            for (Map.Entry<String, String> next : openIdHeader.entrySet()) {
                // Entries with an empty key or value are skipped; kept ones are trimmed and
                // appended with addHeader, so a name already on the request gains a second value
                // instead of being replaced.
                if (!TextUtils.isEmpty(next.getValue()) && !TextUtils.isEmpty(next.getKey())) {
                    Request.Builder builder = request.newBuilder();
                    String key = next.getKey().trim();
                    String value = next.getValue().trim();
                    builder.addHeader(key, value);
                    request = builder.build();
                }
            }
            return interceptorChain.proceed(request);
        }
    }

    /**
     * Overseas builds set only the environment and log level; the other branch also sets region CN
     * with the app's version name and a cloud config for AreaCode.CN. Debug mode picks ApiEnv.TEST
     * with verbose logging, otherwise RELEASE with no logging.
     */
    public static HeyConfig.Builder buildConfig(boolean isDebugMode) {
        HeyConfig.Builder builder;
        LogLevel logLevel;
        ApiEnv apiEnv;
        if (AgeUtils.isOverseas()) {
            builder = new HeyConfig.Builder();
            if (isDebugMode) {
                apiEnv = ApiEnv.TEST;
            } else {
                apiEnv = ApiEnv.RELEASE;
            }
            HeyConfig.Builder env = builder.setEnv(apiEnv);
            if (isDebugMode) {
                logLevel = LogLevel.LEVEL_VERBOSE;
            } else {
                logLevel = LogLevel.LEVEL_NONE;
            }
            return env.setLogLevel(logLevel);
        } else {
            HeyConfig.Builder builder2 = new HeyConfig.Builder();
            Context appContext = AppContextHolder.Holder.INSTANCE.context;
            String tag = AppInfoUtil2.TAG;
            // "0" is passed as the default version name for the region setting.
            String versionName = AppInfoUtil2.getVersionName(appContext, appContext.getPackageName(), "0");
            if (isDebugMode) {
                apiEnv = ApiEnv.TEST;
            } else {
                apiEnv = ApiEnv.RELEASE;
            }
            HeyConfig.Builder env2 = builder2.setRegionAndVersion("CN", versionName).setEnv(apiEnv);
            if (isDebugMode) {
                logLevel = LogLevel.LEVEL_VERBOSE;
            } else {
                logLevel = LogLevel.LEVEL_NONE;
            }
            return env2.setLogLevel(logLevel).setCloudConfig(62088L, AreaCode.CN);
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one client. The dispatcher, both
     * trust managers and the TLS socket factory are built on each call, but they are used only
     * while instance is still null.
     */
    public static synchronized NetClient getInstance() {
        SSLSocketFactory sslSocketFactory;
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(new Handler(Looper.getMainLooper()));
        X509TrustManager trustManager = Util.platformTrustManager();
        X509TrustManager contextTrustManager = Util.platformTrustManager();
        try {
            // A GeneralSecurityException here leaves the socket factory null and is logged.
            SSLContext instance = SSLContext.getInstance("TLS");
            instance.init(null, new TrustManager[]{contextTrustManager}, null);
            sslSocketFactory = instance.getSocketFactory();
        } catch (GeneralSecurityException e) {
            Logger2.e("No System TLS", e);
            sslSocketFactory = null;
        }
        HostnameVerifier hostnameVerifier = OkHostnameVerifier.INSTANCE;
        if (instance == null) {
            NetClient netClient = new NetClient();
            netClient.dispatcher = callbackDispatcher;
            netClient.client = null;
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            builder.connectTimeout(30000, timeUnit);
            builder.writeTimeout(30000, timeUnit);
            builder.readTimeout(30000, timeUnit);
            // Redirects are not followed, so a 3xx response reaches the callback, where
            // isHttpmoveTemp is checked.
            builder.followRedirects(false);
            builder.sslSocketFactory(sslSocketFactory, trustManager).hostnameVerifier(hostnameVerifier);
            // Interceptors run in the order they are added: UrlUtils, then
            // ConfigUpdateInterceptor, then HeaderInterceptor.
            builder.addInterceptor(new UrlUtils());
            builder.addInterceptor(new ConfigUpdateInterceptor());
            builder.addInterceptor(new HeaderInterceptor());
            try {
                boolean debugEnabled = Logger2.DEBUG;
                // HeyConfig is applied by reflection on a builder method named config; any
                // Throwable, such as the class being absent, is caught and logged, and the client
                // is then built without it.
                com.platform.account.webview.util.ReflectUtil.invokeMethod(builder, "config", new Class[]{HeyConfig.class}, new Object[]{buildConfig(AccountUrlManager.isDebugMode()).build(AppContextHolder.Holder.INSTANCE.context)});
            } catch (Throwable unused) {
                Logger2.d("Didn't find class HeyConfig");
            }
            netClient.client = builder.build();
            instance = netClient;
        }
        return instance;
    }

    /**
     * Builds the request on the calling thread and enqueues it; build failures and all response
     * outcomes reach the caller only through the dispatcher. A null request throws
     * IllegalStateException.
     */
    public final <T> void send(final NetRequest<T> netRequest) {
        CacheControl cacheControl;
        if (netRequest != null) {
            String method = netRequest.method;
            Request request = null;
            RequestBody requestBody = null;
            try {
                // shouldCache yields Cache-Control max-age=30; any other request is sent with
                // no-cache.
                if (netRequest.shouldCache) {
                    CacheControl.Builder cacheControlBuilder = new CacheControl.Builder();
                    // Cached requests get max-age 30 seconds. The clamp keeps the int cast in
                    // range.
                    long seconds = TimeUnit.SECONDS.toSeconds(30);
                    if (seconds > 2147483647L) {
                        seconds = 2147483647L;
                    }
                    cacheControlBuilder.maxAge((int) seconds, TimeUnit.SECONDS);
                    cacheControl = cacheControlBuilder.build();
                } else {
                    CacheControl.Builder cacheControlBuilder2 = new CacheControl.Builder();
                    cacheControlBuilder2.noCache();
                    cacheControl = cacheControlBuilder2.build();
                }
                Request.Builder builder = new Request.Builder();
                builder.url(netRequest.url);
                // The request's tag is stored under the Object.class key so it can be read back
                // from the OkHttp request.
                builder.tag(Object.class, netRequest.tag);
                String cacheControl2 = cacheControl.toString();
                // An empty Cache-Control string removes the header instead of sending a blank
                // value.
                if (cacheControl2.isEmpty()) {
                    builder.removeHeader("Cache-Control");
                } else {
                    builder.header("Cache-Control", cacheControl2);
                }
                for (Map.Entry next : ((Map<?, ?>) netRequest.getHeaders()).entrySet()) {
                    // Header entries with an empty key or value are skipped.
                    if (!TextUtils.isEmpty((CharSequence) next.getValue()) && !TextUtils.isEmpty((CharSequence) next.getKey())) {
                        String str = (String) next.getKey();
                        String value = (String) next.getValue();
                        String headerValue;
                        // 去掉换行；含控制字符或非 ASCII 字符时整体做 URL 编码
                        if (value == null) {
                            headerValue = "0";
                        } else {
                            // Example: "a\nb" becomes "ab", and "café" has a char at or above
                            // 0x7f, so the whole value becomes "caf%C3%A9". The loop stops after
                            // the first successful encode; if encoding fails, it keeps scanning
                            // with the value unchanged.
                            headerValue = value.replace("\n", "");
                            int length = headerValue.length();
                            for (int i = 0; i < length; i++) {
                                char charAt = headerValue.charAt(i);
                                if (charAt <= '\u001f' || charAt >= '\u007f') {
                                    try {
                                        headerValue = URLEncoder.encode(headerValue, "UTF-8");
                                        break;
                                    } catch (UnsupportedEncodingException e) {
                                        Logger2.e("i", e);
                                    }
                                }
                            }
                        }
                        // addHeader keeps earlier values under the same name, so a request header
                        // named Cache-Control is sent alongside the one set above.
                        builder.addHeader(str, headerValue);
                    }
                }
                // Only these method names get a body; every other method is built with a null
                // body. A missing body throws IOException, except for DELETE, which is then sent
                // without one.
                if ((TextUtils.equals(method, "DELETE") && netRequest.buildBody() != null) || TextUtils.equals(method, "POST") || TextUtils.equals(method, "PATCH")) {
                    if (netRequest.buildBody() != null) {
                        // Form-urlencoded UTF-8 is the default type, and a non-empty
                        // getContentType replaces it.
                        MediaType c = MediaType.get("application/x-www-form-urlencoded; charset=utf-8");
                        if (!TextUtils.isEmpty(netRequest.getContentType())) {
                            c = MediaType.get(netRequest.getContentType());
                        }
                        // buildBody is invoked up to three times for one request, once in the
                        // method check and twice here.
                        requestBody = RequestBody.create(c, netRequest.buildBody());
                    } else {
                        throw new IOException("body is null or body content is null!");
                    }
                }
                // For POST or PATCH with a null body this line is not reached; the IOException
                // thrown above is caught below and posted as a PerformError.
                builder.method(method, requestBody);
                request = builder.build();
            } catch (IOException e) {
                e.printStackTrace();
                // Build errors are reported through the dispatcher and nothing is enqueued.
                this.dispatcher.postError(netRequest, new PerformError(e));
                return;
            }
            // Enqueued on OkHttp's dispatcher; both callbacks run on its worker threads and hand
            // results to the CallbackDispatcher.
            this.client.newCall(request).enqueue(new Callback() {
                @Override
                public final void onResponse(Call call, okhttp3.Response response) throws IOException {
                    Map<String, String> map;

                    // A response outside 2xx is logged here and is then handled by the status
                    // checks below.
                    if (!response.isSuccessful()) {
                        Locale locale = Locale.US;
                        Logger2.d("Unexpected okhttp response code " + response.code() + " and message is " + response.message() + " for " + netRequest.url);
                    }

                    NetworkResponse networkResponse;
                    long sentAtMillis = response.sentRequestAtMillis();
                    long receivedAtMillis = response.receivedResponseAtMillis();

                    {
                        int statusCode = response.code();
                        boolean notModified = statusCode == 304;
                        ResponseBody responseBody = response.body();

                        // The whole body is read into memory before any status check.
                        byte[] bytes = responseBody != null ? responseBody.bytes() : null;

                        Headers headers = response.headers();

                        if (headers != null && headers.size() != 0) {
                            map = new HashMap<>(headers.size());
                        } else {
                            map = null;
                        }

                        for (int i = 0; i < headers.size(); i++) {
                            // HashMap.put means a repeated header name keeps only its last value.
                            map.put(headers.name(i), headers.value(i));
                        }

                        // Example: sent at 1000 ms and received at 4500 ms gives a lifetime of
                        // 3500, which is over 3000, so it is logged under NetDog with the body
                        // size and status.
                        long lifetime = receivedAtMillis - sentAtMillis;
                        if (lifetime > 3000) {
                            String format = String.format(
                                    Locale.US,
                                    "rsp for req=<%s> [lifetime=%d], [size=%s], [statusCode=%d] ",
                                    netRequest.url,
                                    Long.valueOf(lifetime),
                                    bytes != null ? Integer.valueOf(bytes.length) : "null",
                                    Integer.valueOf(statusCode)
                            );
                            Log.d("NetDog", format);
                        }
                        // A 304 is flagged notModified, which sends it down the success path
                        // below.
                        networkResponse = new NetworkResponse(statusCode, bytes, new HashMap<>(map), notModified, lifetime);
                    }

                    NetRequest sentRequest = netRequest;
                    CallbackDispatcher callbackDispatcher = NetClient.this.dispatcher;
                    if (networkResponse != null) {
                        int code = networkResponse.statusCode;
                        // Codes 200 to 299 and 304 go to parsing, and every other code becomes an
                        // error.
                        if ((code < 200 || code > 299) && !networkResponse.notModified) {
                            Locale locale = Locale.US;
                            String url = sentRequest.url;
                            Logger2.d("Unexpected response code " + code + " for " + url);

                            PerformError performError = null;
                            // A temporary-move response maps to NetWorkStatusError with code 2
                            // instead of a plain PerformError.
                            if (!networkResponse.isHttpmoveTemp()) {
                                if (networkResponse.data != null) {
                                    int errorCode = networkResponse.statusCode;
                                    // 401 and 403 keep the default PerformError; other error codes
                                    // with a body turn off the network status check.
                                    if (errorCode == 401 || errorCode == 403) {
                                        performError = new PerformError();
                                    } else {
                                        PerformError performError2 = new PerformError();
                                        performError2.setNeedCheckNetStatus(false);
                                        performError = performError2;
                                    }
                                } else {
                                    performError = new PerformError();
                                }
                            } else {
                                Logger2.info("302 need login and verify");
                                performError = new NetWorkStatusError(2, null);
                            }
                            // The error carries the same round-trip time measured above.
                            performError.setNetworkTimeMs(receivedAtMillis - sentAtMillis);
                            callbackDispatcher.postError(sentRequest, performError);
                        } else {
                            try {
                                // The request parses its own data in two stages:
                                // parseNetworkResponse on the raw response, then parseResponse on
                                // that result.
                                Response parsedResponse = sentRequest.parseResponse(sentRequest.parseNetworkResponse(networkResponse));
                                Logger2.debug("tag", "req==" + parsedResponse.isSuccess());
                                if (parsedResponse.isSuccess()) {
                                    Object result = parsedResponse.result;
                                    // Success runs a ResultRunnable on the dispatcher's executor
                                    // with the parsed result and a null error.
                                    callbackDispatcher.executor.execute(new CallbackDispatcher.ResultRunnable<>(sentRequest, result, null));
                                } else {
                                    // A parsed response that reports failure forwards its own
                                    // error object.
                                    callbackDispatcher.postError(sentRequest, parsedResponse.error);
                                }
                            } catch (Throwable e) {
                                // Any Throwable from parsing, including runtime exceptions, is
                                // wrapped in a PerformError.
                                callbackDispatcher.postError(sentRequest, new PerformError(e));
                                Logger2.debug("OKHttpProtocol", e.toString());
                            }
                        }
                    } else {
                        // Reached only when no NetworkResponse was built. It posts a plain error
                        // that still carries the network time.
                        PerformError performError3 = new PerformError();
                        performError3.setNetworkTimeMs(receivedAtMillis - sentAtMillis);
                        callbackDispatcher.postError(sentRequest, performError3);
                    }
                }

                @Override
                public final void onFailure(Call call, IOException e) {
                    PerformError performError = new PerformError(e);
                    NetRequest failedRequest = netRequest;
                    NetClient.this.dispatcher.postError(failedRequest, performError);
                }
            });
        } else {
            throw new IllegalStateException("request is null!");
        }
    }
}
