/*
 * OkHttp interceptor that rewrites each request's URL before sending it. A non-empty first
 * business_type header picks the target host. The account type and unknown types use the account
 * base URL's host; vip and credit pick a host by AccountUrlManager.getEnv(). Environment 3
 * switches the scheme to http and all others use https. The encoded path is kept, and the
 * request's own host stays when no business type is set or the chosen host is empty.
 */
package com.jalrovik.net2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import okhttp3.Interceptor;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.envconfig.EnvConfigRegistry;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.UrlUtils;
import com.jalrovik.url.AccountUrls;
import com.platform.usercenter.ac.env.AccountUrlManager;

import java.io.IOException;
import java.lang.ref.Reference;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class UrlRewriteInterceptor implements Interceptor {
    @NonNull
    @Override
    public final Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request req = chain.request();
        HttpUrl url = req.url();
        String urlString = url.host();
        Headers headers = req.headers();
        // Only the first business_type value counts. With no such header, or an empty first value,
        // urlString keeps the request's own host and the switch is skipped.
        if (!TextUtils.isEmpty(headers.values("business_type").isEmpty() ? null : headers.values("business_type").get(0))) {
            String type = headers.values("business_type").isEmpty() ? null : headers.values("business_type").get(0);
            // Preset to the account base URL, which the default case reduces to its host; vip,
            // account and credit each set their own value.
            urlString = AccountUrls.getBaseUrl();
            switch (type) {
                case "vip":
                    // Environments 0, 1, 2 and 4 each have a branch, and every other value takes
                    // the remaining one. Whatever string results is reduced to a host by
                    // extractHost after the branch.
                    int env = AccountUrlManager.getEnv();
                    if (env != 0) {
                        if (env == 1) {
                            urlString = XorStrings.xorDecode("");
                        } else if (env == 2) {
                            urlString = XorStrings.xorDecode("");
                        } else if (env != 4) {
                            urlString = XorStrings.xorDecode("");
                        } else {
                            urlString = XorStrings.xorDecode("");
                        }
                    } else {
                        urlString = XorStrings.xorDecode("");
                    }
                    urlString = UrlUtils.extractHost(urlString);
                    break;

                case "account":
                    urlString = AccountUrls.getBaseUrl();
                    urlString = UrlUtils.extractHost(urlString);
                    break;

                case "credit":
                    // Set before the environment is read, but every branch below replaces it.
                    urlString = XorStrings.xorDecode("");
                    int envCredit = AccountUrlManager.getEnv();
                    if (envCredit != 0) {
                        if (envCredit == 1) {
                            urlString = XorStrings.xorDecode("");
                        } else if (envCredit == 2) {
                            urlString = XorStrings.xorDecode("");
                        } else if (envCredit != 4) {
                            urlString = XorStrings.xorDecode("");
                        } else {
                            urlString = XorStrings.xorDecode("");
                        }
                    } else {
                        urlString = XorStrings.xorDecode("");
                    }
                    urlString = UrlUtils.extractHost(urlString);
                    break;

                default:
                    // another business type goes to the account host
                    urlString = UrlUtils.extractHost(urlString);
                    break;
            }
        }

        Reference<?> configRef = EnvConfigRegistry.Holder.configRef;
        if (configRef != null && configRef.get() != null) {
            // a registered env config leaves the host unchanged
        }

        // Environment 3 forces plain http for every business type; all other environments use
        // https.
        boolean isHttpRequest = AccountUrlManager.getEnv() == 3;
        HttpUrl.Builder urlBuilder = url.newBuilder();
        urlBuilder.scheme(isHttpRequest ? "http" : "https");
        // validate and apply the original encoded path
        String encodedPath = url.encodedPath();
        if (encodedPath == null) {
            throw new NullPointerException("encodedPath == null");
        }
        if (!encodedPath.startsWith("")) {
            throw new IllegalArgumentException("unexpected encodedPath: ".concat(encodedPath));
        }
        // Set as already-encoded text, so existing percent escapes are not encoded a second time.
        urlBuilder.encodedPath(encodedPath);
        //isHttpRequest https -> http
        HttpUrl httpUrl;
        // An empty host string names no server, so the request's own host is used when extractHost
        // yields nothing.
        if (TextUtils.isEmpty(urlString)) {
            urlBuilder.host(url.host());
            httpUrl = urlBuilder.build();
        } else {
            urlBuilder.host(urlString);
            httpUrl = urlBuilder.build();
        }

        // newBuilder keeps the original method, headers and body; only the URL is replaced.
        Request.Builder requestBuilder = req.newBuilder();
        requestBuilder.url(httpUrl);
        Request httpRequest = requestBuilder.build();
        Logger2.error("Final URL-----", httpRequest.url().toString());
        return chain.proceed(httpRequest);
    }
}
