/*
 * Singleton HTTP transport for the toolbox Request type, built on one shared OkHttpClient. The
 * constructor takes timeouts from the base-class config, turns off redirects, installs TLS
 * settings and two interceptors, and can wrap the builder with the okhttp extension helper.
 * request converts a toolbox Request through OkHttpObjAdapter, enqueues it, and routes the reply
 * through onParserResponse into onResponseSuccess or onResponseError, and each of those reports
 * through mDelivery. download streams a URL into a file with progress callbacks. cancle and
 * cancleAll cancel calls, by tag or all of them, through the client's dispatcher.
 */
package com.platform.usercenter.account.net.okhttp;

import android.text.TextUtils;

import com.jalrovik.app.AppContext;
import com.jalrovik.debug.DebugConfig;
import com.jalrovik.config.BuildFlags;
import com.jalrovik.config.FeatureConfig;
import com.jalrovik.log.Logger2;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.heytap.common.LogLevel;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.heytap.okhttp.extension.HeyCenterHelper;
import com.heytap.okhttp.extension.HeyConfig;
import com.platform.usercenter.account.net.HostInterceptImpl;
import com.platform.usercenter.account.support.net.toolbox.AbstractProtocol;
import com.platform.usercenter.account.support.net.toolbox.NetWorkStatusError;
import com.platform.usercenter.account.support.net.toolbox.NetworkError;
import com.platform.usercenter.account.support.net.toolbox.NetworkResponse;
import com.platform.usercenter.account.support.net.toolbox.NoConnectionError;
import com.platform.usercenter.account.support.net.toolbox.PerformError;
import com.platform.usercenter.account.support.net.toolbox.Request;
import com.platform.usercenter.account.support.net.toolbox.Response;
import com.platform.usercenter.account.support.net.toolbox.ServerError;
import com.platform.usercenter.account.util.NetErrorBuryUtil;
import com.platform.usercenter.tools.device.OpenIDHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The object of caller for commonly used http request. <br>
 * This implementation is based on the open source network library of square company.
 *
 */
@Deprecated
public class OKHttpProtocol extends AbstractProtocol {
    private static final String TAG = "OKHttpProtocol";
    /**
     * Product id passed to the cloud config setup, and only in the inland configuration.
     */
    private static final long PRODUCT_ID = 62088L;
    /**
     * Built once in the constructor and shared by request, download and the cancel methods. All
     * their calls therefore share one dispatcher, one connection pool and one interceptor chain.
     */
    private OkHttpClient mOkHttpClient;
    private static OKHttpProtocol sInstance;

    /**
     * Construct a http protocol with the specified configuration.
     *
     * @param config
     *            The configuration of the http protocol
     */
    public OKHttpProtocol(Config config) {
        super(config);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        final long connectTimeout = getConnectTimeout();
        TimeUnit cMS = TimeUnit.MILLISECONDS;
        builder.connectTimeout(connectTimeout, cMS);
        builder.writeTimeout(getWriteTimeout(), cMS);
        builder.readTimeout(getReadTimeout(), cMS);
        // Redirects are not followed, so a 3xx response comes back as it is. Except for 304,
        // onParserResponse then classifies it as a failure.
        builder.followRedirects(false);

        builder.sslSocketFactory(getSslSocketFactory(), getX509TrustManager())
               .hostnameVerifier(getHostnameVerifier());
        // Interceptors run in the order they are added: HostInterceptImpl first, then the OpenID
        // header step.
        builder.addInterceptor(new HostInterceptImpl());
        //for OpenId
        builder.addInterceptor(new OpenIDAppendInterceptor());
        // Catching Throwable also covers a missing extension class at runtime, such as
        // NoClassDefFoundError. In that case the client is built without the extension.
        try {
            HeyConfig heyConfig = getHeyConfig(DebugConfig.getInstance().isDebug()).build(AppContext.context);
            HeyCenterHelper.INSTANCE.build(builder, heyConfig);
        } catch (Throwable throwable) {
            Logger2.warn("Didn't find class HeyConfig");
        }
        // build() takes a snapshot of the builder, so any setting or interceptor has to be added
        // before this line to take effect.
        mOkHttpClient = builder.build();
    }

    private HeyConfig.Builder createForeignHeyConfig(boolean isDebug) {
        return new HeyConfig.Builder()
                .setEnv(isDebug ? ApiEnv.TEST : ApiEnv.RELEASE)
                .setLogLevel(isDebug ? LogLevel.LEVEL_VERBOSE : LogLevel.LEVEL_NONE);
    }

    /**
     * Differs from the foreign builder by also fixing region "CN" with the installed app's version
     * name and by enabling cloud config for PRODUCT_ID in area CN.
     */
    private HeyConfig.Builder createInlandHeyConfig(boolean isDebug) {
        String version = AppInfoUtil2.getVersionName(AppContext.context);
        return new HeyConfig.Builder()
                .setRegionAndVersion("CN", version)
                .setEnv(isDebug ? ApiEnv.TEST : ApiEnv.RELEASE)
                .setLogLevel(isDebug ? LogLevel.LEVEL_VERBOSE : LogLevel.LEVEL_NONE)
                .setCloudConfig(PRODUCT_ID, AreaCode.CN);
    }

    private HeyConfig.Builder getHeyConfig(boolean isDebug){
        // A build-time flag picks the configuration. In either case, debug mode changes only the
        // API environment and the log level.
        if(BuildFlags.isForeign){
            return createForeignHeyConfig(isDebug);
        }else{
            return createInlandHeyConfig(isDebug);
        }
    }

    /**
     * Get the instance of the http protocol.
     *
     * @return The instance of the http protocol.
     */
    public static OKHttpProtocol getInstance() {
        return getInstance(Config.newDefault());
    }

    /**
     * Get the instance of the http protocol with the specified configuration.
     *
     * @param config
     *            The configuration of the http protocol
     * @return The instance of the http protocol.
     */
    public static OKHttpProtocol getInstance(Config config) {
        // Synchronized, so concurrent first calls share one instance; a config
        // passed after the first call is ignored.
        synchronized (OKHttpProtocol.class) {
            if (sInstance == null) {
                sInstance = new OKHttpProtocol(config);
            }
        }
        return sInstance;
    }

    @Override
    public <T> void request(final Request<T> request) {
        // The toolbox request's tag becomes the okhttp request tag, and cancle matches calls on
        // that tag.
        final okhttp3.Request okhttpRequest = OkHttpObjAdapter.builder(request);
        // enqueue runs the call asynchronously, and both callbacks run on okhttp dispatcher
        // threads; results reach the caller only through mDelivery.
        mOkHttpClient.newCall(okhttpRequest).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // The transport exception is wrapped first, then handed to the request's own
                // parseNetworkError, and its return value is what gets posted.
                PerformError performError = OkHttpObjAdapter.convertToNetWorkError(e);
                performError = request.parseNetworkError(performError);
                mDelivery.postError(request, performError);
                boolean isNeedBury = false;
                if(isNeedBury && performError!=null){
                    NetErrorBuryUtil.buryNetError(performError.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                boolean isNeedBury = false;
                onParserResponse(response, request, isNeedBury);
            }
        });
    }

    /**
     * Parses the resposne, posts a success or error action on success, and buries points
     *
     * @param response         the server response.
     * @param request          the originate http request.
     * @param isNeedBury       whether to need to create a buried point.
     * @throws IOException on error during response parsing.
     */
    private <T> void onParserResponse(okhttp3.Response response, Request<T> request,
                                      boolean isNeedBury) throws IOException {
        // A non-successful response is only logged here; the conversion below still builds a
        // NetworkResponse for it, which the status checks then handle.
        if (response != null && !response.isSuccessful()) {
            Logger2.warn(
                    String.format(Locale.US, "Unexpected okhttp response code %d and message is %s for %s",
                            response.code(), response.message(), request.getUrl()));

            if (isNeedBury) {
                NetErrorBuryUtil.buryNetError(response.toString());
            }
        }

        // Reads the whole body into memory; from here on, only baseResponse carries the status,
        // body and headers.
        NetworkResponse baseResponse = OkHttpObjAdapter.convertToNetWorkResponse(response);
        if (baseResponse != null) {
            // The success range is 200 to 299, plus 304. For example, 204 goes to success, 304
            // also goes to success because notModified is set, and 401 and 500 go to
            // onResponseError.
            boolean isFailure = (baseResponse.statusCode < HttpURLConnection.HTTP_OK ||
                    baseResponse.statusCode > 299) && !baseResponse.notModified;

            if (isFailure) {
                onResponseError(response, baseResponse, request, isNeedBury);
            } else {
                onResponseSuccess(request, isNeedBury, baseResponse);
            }

        } else {
            // Reached only when the conversion returns null, which happens for a null response.
            PerformError error = new NoConnectionError();
            error.setNetworkTimeMs(response.receivedResponseAtMillis() - response.sentRequestAtMillis());
            mDelivery.postError(request, error);
            if (isNeedBury) {
                NetErrorBuryUtil.buryNetError(error.getMessage());
            }
        }
    }

    /**
     * Parses the response and posts a success action, and buries a point if necessary.
     *
     * @param request          the originate http request.
     * @param isNeedBury       whether to need to create a buied point.
     * @param baseResponse    the server response.
     */
    private <T> void onResponseSuccess(final Request<T> request, boolean isNeedBury,
                                       NetworkResponse baseResponse) {
        try {
            // The request's own parser decides the outcome. A parsed response may still carry an
            // error, and in that case the error is posted instead of the result.
            Response<T> okResponse = request.parserResponse(baseResponse);
            Logger2.log("tag","req=="+okResponse.isSuccess());
            if(okResponse.isSuccess()) {
                mDelivery.postResponse(request, okResponse.result);
            } else {
                mDelivery.postError(request, okResponse.error);
                if (isNeedBury && okResponse.error != null) {
                    NetErrorBuryUtil.buryNetError(okResponse.error.getMessage());
                }
            }
        }catch (Throwable throwable) {
            // Any exception or error thrown during parsing, including one from the request's
            // parser, is wrapped and posted, so the caller still receives an error instead of no
            // callback.
            PerformError error = OkHttpObjAdapter.convertToNetWorkError(throwable);
            mDelivery.postError(request, error);
            Logger2.log(TAG, throwable.toString());
            if (isNeedBury && error != null) {
                NetErrorBuryUtil.buryNetError(error.getMessage());
            }
        }
    }

    /**
     * Parses the response and posts a error action, and buries a point if necessary.
     *
     * @param response         the server response.
     * @param baseResponse    the observable object http response.
     * @param request          the originate http request.
     * @param isNeedBury       whether to need to create a buried point.
     */
    private <T> void onResponseError(okhttp3.Response response,
                                     NetworkResponse baseResponse,
                                     final Request<T> request,
                                     boolean isNeedBury) {
        Logger2.warn(String.format(Locale.US, "Unexpected response code %d for %s", baseResponse.statusCode,
                request.getUrl()));

        PerformError performError;
        // The order of checks matters: the temporary-move check comes first, then whether body
        // data exists. A 401 or 403 with a body becomes NetworkError, any other failing status
        // with a body (for example 500) becomes ServerError, and a failure with null body data
        // becomes NetworkError.
        if (baseResponse.isHttpmoveTemp()) {
            Logger2.debug("302 need login and verify");
            int status = 2;
            performError = new NetWorkStatusError(status, null);
        } else if (baseResponse.data != null) {
            if (baseResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED
                    || baseResponse.statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                performError = new NetworkError();
            } else {
                performError = new ServerError();
            }
        } else {
            performError = new NetworkError();
        }

        // Network time is the received timestamp minus the sent timestamp; for example, sent at
        // 1000 and received at 1400 gives 400 ms.
        performError.setNetworkTimeMs(response.receivedResponseAtMillis() - response.sentRequestAtMillis());
        mDelivery.postError(request, performError);
        if (isNeedBury) {
            NetErrorBuryUtil.buryNetError(performError.getMessage());
        }
    }


    @Override
    public void download(String url, final String destFileDir, final String destFileName, final OnDownloadListener listener) {
        final okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Listener callbacks run on an okhttp dispatcher thread, not on the thread that
                // called download.
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                byte[] buf = new byte[2048];
                int len = 0;
                long fileLength = 0;
                // The mkdirs result is not checked. If the directory is still missing, opening the
                // FileOutputStream throws inside the try, and the failure is reported through
                // onDownloadFailed.
                File dir = new File(destFileDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, destFileName);
                // try-with-resources closes both the body stream and the file, even when reading
                // or writing fails partway.
                try (InputStream is = response.body().byteStream();
                     FileOutputStream fos = new FileOutputStream(file)) {
                    fileLength = response.body().contentLength();
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // With an unknown length of -1 no progress is reported; with 1024
                        // of 2048 bytes it is 50.
                        if (fileLength > 0) {
                            int progress = (int) (sum * 1.0f / fileLength * 100);
                            listener.onDownloading(progress);
                        }
                    }
                    // Success is reported only after the whole stream has been copied and flushed.
                    // If an exception occurs, the file may already be partly written when
                    // onDownloadFailed is called.
                    fos.flush();
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    listener.onDownloadFailed(e);
                }
            }
        });
    }

    @Override
    public boolean cancle(Object tag) {
        boolean cancle = false;
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
                cancle = true;
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
                cancle = true;
            }
        }
        return cancle;
    }

    @Override
    public void cancleAll() {
        // Cancels every queued and running call on the shared client, which includes downloads and
        // calls from every caller of this singleton.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    /**
     * Adds OpenID headers to each outgoing request when the feature flag is on. When the flag is
     * off, or no headers are available, the request proceeds unchanged.
     */
    private static class OpenIDAppendInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            if (FeatureConfig.isOpenIdHeaderEnabled()) {
                okhttp3.Request request = chain.request();
                Map<String, String> map = OpenIDHelper.getOpenIdHeader(AppContext.context);
                if (map == null || map.size() <= 0) {
                    return chain.proceed(chain.request());
                }
                okhttp3.Request.Builder requestBuilder = request.newBuilder();
                // The same builder collects the headers, so after the loop the request holds every
                // valid entry. addHeader appends rather than replacing an existing header with the
                // same name. Entries with an empty key or value are skipped, and both key and
                // value are trimmed.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getValue()) && !TextUtils.isEmpty(entry.getKey())) {
                        // add openId into Header.
                        request = requestBuilder.addHeader(entry.getKey().trim(), entry.getValue().trim()).build();
                    }
                }
                return chain.proceed(request);
            }
            return chain.proceed(chain.request());
        }
    }
}
