package com.platform.usercenter.account.bizuws.gray;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.jalrovik.account.id.NetworkUtils;
import com.jalrovik.acutil.EnvInfo2;
import com.jalrovik.log.Logger2;
import com.jalrovik.web.GrayRequestExecutor;
import com.jalrovik.web.GrayRequestManager;
import com.platform.account.configcenter.util.ConfigCenterSpUtil;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the web resources of gray-release domains (the "key_gray_domain_set" of the config
 * centre) natively, through the shared gray request executor, with the gray link flag appended,
 * so that the web view gets the gray environment's answer.
 */
public class UwsWebViewGrayInterceptor {

    private static final String TAG = "UwsWebViewGrayInterceptor";
    private static final String GRAY_LINK = "UCGRAYLINK";

    private final Context mContext;

    private UwsWebViewGrayInterceptor(Context context) {
        this.mContext = context;
    }

    /**
     * True for an http(s) request whose host is a gray-release domain.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean needAppendGray(WebResourceRequest request) {
        if (request == null || request.getUrl() == null) {
            return false;
        }
        return isGrayUrl(request.getUrl());
    }

    private static boolean isGrayUrl(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
            return false;
        }
        scheme = scheme.trim();
        if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
            return false;
        }
        HashSet<String> domains = ConfigCenterSpUtil.getStringSet4Sp("key_gray_domain_set", null);
        return domains != null && domains.contains(host);
    }

    /**
     * @return the gray answer, or null (the web view then loads the url itself) when the url is not
     * a gray-release one or the request fails
     */
    public WebResourceResponse grayInterceptRequest(String url) {
        if (TextUtils.isEmpty(url) || !isGrayUrl(Uri.parse(url))) {
            return null;
        }
        return load(url, null);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse grayInterceptRequest(WebResourceRequest request) {
        if (!needAppendGray(request)) {
            return null;
        }
        return load(request.getUrl().toString(), request.getRequestHeaders());
    }

    private WebResourceResponse load(String url, Map<String, String> headers) {
        String grayUrl = url;
        if (EnvInfo2.initialized && URLUtil.isNetworkUrl(grayUrl) && !grayUrl.contains(GRAY_LINK)) {
            grayUrl = Uri.parse(grayUrl).buildUpon().appendQueryParameter(GRAY_LINK, "true").build().toString();
        }
        GrayRequestExecutor executor = GrayRequestManager.Holder.INSTANCE.executor;
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(grayUrl);
            GrayRequestExecutor.addHeaders(requestBuilder, headers);
            Response response = executor.client.newCall(requestBuilder.build()).execute();
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(grayUrl));
            WebResourceResponse resourceResponse = new WebResourceResponse(mimeType, "",
                    response.body().source().inputStream());
            String message = response.message();
            resourceResponse.setStatusCodeAndReasonPhrase(response.code(),
                    TextUtils.isEmpty(message) ? "" : message);
            resourceResponse.setResponseHeaders(
                    NetworkUtils.toSingleValueHeaders(response.headers().toMultimap()));
            return resourceResponse;
        } catch (IOException | IllegalArgumentException e) {
            Logger2.warn(TAG, "gray request failed: " + e.getMessage());
            return null;
        }
    }

    public static class Builder {
        private final Context mContext;

        public Builder(Context context) {
            this.mContext = context;
        }

        public UwsWebViewGrayInterceptor build() {
            return new UwsWebViewGrayInterceptor(mContext);
        }
    }
}
