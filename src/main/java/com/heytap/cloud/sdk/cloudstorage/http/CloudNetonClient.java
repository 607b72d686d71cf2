package com.heytap.cloud.sdk.cloudstorage.http;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.httpdns.utils.ThreadPoolUtil;

public class CloudNetonClient {

    private static final long DEFAULT_HTTP_CONNECT_TIMEOUT = 30;//默认连接超时30秒
    private static final long DEFAULT_HTTP_READ_TIMEOUT = 60;//默认读取超时60秒

    private OkHttpClient mOkHttpClient;
    private Context mContext;

    private static class SingletonHolder {
        private static CloudNetonClient instance = new CloudNetonClient();
    }

    public static CloudNetonClient getInstance() {
        return SingletonHolder.instance;
    }

    private CloudNetonClient() {

    }

    /**
     * @param context
     * @description: 初始化网络请求引擎
     */
    public synchronized void init(Context context) {
        init(context, null);
    }

    /**
     * @param context
     * @param builder
     * @description: 初始化网络请求引擎
     */
    public synchronized void init(Context context, OkHttpClient.Builder builder) {
        // A client is built on the first call, or whenever no builder is given; a later call with
        // a builder is ignored while a client exists.
        if (mContext == null || mOkHttpClient == null || builder == null) {
            if (builder == null) {
                builder = new OkHttpClient.Builder();
                builder.readTimeout(DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.SECONDS);
                builder.writeTimeout(DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.SECONDS);
                builder.connectTimeout(DEFAULT_HTTP_CONNECT_TIMEOUT, TimeUnit.SECONDS);
            }
            // Only the application context is kept, so a passed Activity is not held by this
            // singleton.
            mContext = context.getApplicationContext();
            mOkHttpClient = builder.build();
        }
    }

    /**
     * @description: 关闭网络请求引擎
     */
    public void close() {
        try {
            // Calls are cancelled before the executor shuts down, so queued work is not left
            // waiting on a stopped pool.
            mOkHttpClient.dispatcher().cancelAll();
            mOkHttpClient.dispatcher().executorService().shutdown();
            mOkHttpClient.connectionPool().evictAll();
            // The cache is closed only if the client was built with one.
            if (mOkHttpClient.cache() != null) {
                mOkHttpClient.cache().close();
            }
            // After this, every other method dereferences a null client until init runs again.
            mOkHttpClient = null;
            ThreadPoolUtil.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param tag 标识
     * @description: 取消指定网络请求
     */
    public void cancel(FileSyncModel.ResponseTag tag) {
        // Running and queued calls are scanned separately; a request matching the tag is cancelled
        // in either state.
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            // The tag is the receiver of equals, so a null tag throws here instead of matching
            // untagged requests.
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * @param request 请求实体
     * @description: 同步网络请求
     */
    public Response execute(Request request) throws IOException {
        return mOkHttpClient.newCall(request).execute();
    }

    /**
     * @param request  请求实体
     * @param callback 响应回调
     * @description: 异步网络请求
     */
    public void executeAsync(Request request, final Callback callback) {
        // The callback is wrapped and forwarded unchanged; both methods run on the client's
        // dispatcher threads.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.onResponse(call, response);
            }
        });
    }
}
