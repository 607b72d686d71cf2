package com.jalrovik.cloud2;

import com.jalrovik.account5.AccountNetUtils;
import com.jalrovik.interceptor.CloudRequestEncryptInterceptor;
import com.jalrovik.interceptor.GzipRequestInterceptor;
import com.jalrovik.interceptor.ResponseDecryptInterceptor;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Builds the OkHttp clients of the cloud kit. The given interceptors run first, in order; after
 * them come the body codecs: requests of services marked CloudNeedEncrypt are encrypted and their
 * responses decrypted before any earlier interceptor reads them, and, when asked, large request
 * bodies are gzipped last.
 */
public final class CloudHttpClientFactory {

    private CloudHttpClientFactory() {
    }

    public static final class Options {
        /** The HeyConfig built by TapHttpControl; null when the heytap HTTP extension is absent. */
        public Object httpControl;
    }

    public static OkHttpClient create(Options options, List<Interceptor> interceptors, boolean withCodecs,
            boolean gzipRequests) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the heytap OkHttp builder has config(HeyConfig); on the plain one the call is skipped.
        if (options != null && options.httpControl != null) {
            AccountNetUtils.invokeInstanceMethod(builder, "config", new Class[]{options.httpControl.getClass()},
                    new Object[]{options.httpControl});
        }
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        if (withCodecs) {
            builder.addInterceptor(new CloudRequestEncryptInterceptor());
            builder.addInterceptor(new ResponseDecryptInterceptor());
        }
        if (gzipRequests) {
            builder.addInterceptor(new GzipRequestInterceptor());
        }
        return builder.build();
    }
}
