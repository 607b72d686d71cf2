package com.jalrovik.common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.fenrenia.oaps.api.download.DownloadApi;
import com.fenrenia.oaps.api.download.DownloadConfig;
import com.fenrenia.oaps.api.download.DownloadParams;
import com.fenrenia.oaps.api.download.IDownloadIntercepter;
import com.fenrenia.oaps.wrapper.BaseWrapper;

import java.util.Map;

/**
 * App downloads of the credits web pages go through the app market (its OAPS download service)
 * instead of the WebView: links that name an app in the market are taken over here and the
 * market downloads the app; progress comes back to the registered interceptor.
 */
public final class DownloadInterceptHelper {

    private static final int TYPE_START = 1;
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private DownloadInterceptHelper() {
    }

    /** Sets up the market download service once; later calls do nothing. */
    public static void init(Context context) {
        DownloadApi api = DownloadApi.getInstance();
        if (!api.initialized) {
            // The market credentials of the app are hidden values and read as blank.
            api.init(context, new DownloadConfig());
        }
    }

    public static void setInterceptor(IDownloadIntercepter interceptor) {
        DownloadApi.getInstance().register(interceptor);
    }

    public static void removeInterceptor(IDownloadIntercepter interceptor) {
        DownloadApi.getInstance().unRegister(interceptor);
    }

    /** Whether the market on this device can download apps for this app. */
    public static boolean isSupported() {
        return DownloadApi.getInstance().support();
    }

    /** Starts the market download of {@code pkgName}, carrying the ad it came from. */
    public static boolean start(String pkgName, String adId, String adContent, String adPos) {
        if (TextUtils.isEmpty(pkgName) || !isSupported()) {
            return false;
        }
        DownloadParams params = DownloadParams.newBuilder().setPkgName(pkgName).setType(TYPE_START).build();
        Map<String, Object> map = params.getParams();
        BaseWrapper.wrapper(map).set("adId", adId).set("adContent", adContent).set("adPos", adPos);
        DownloadApi.getInstance().start(params);
        return true;
    }

    public static boolean pause(String pkgName) {
        if (TextUtils.isEmpty(pkgName) || !isSupported()) {
            return false;
        }
        DownloadApi.getInstance().pause(pkgName);
        return true;
    }

    public static boolean cancel(String pkgName) {
        if (TextUtils.isEmpty(pkgName) || !isSupported()) {
            return false;
        }
        DownloadApi.getInstance().cancel(pkgName);
        return true;
    }

    /** A page load of {@code url}: taken over when it is a market link to an app. */
    public static boolean interceptUrl(String url) {
        return startFromMarketLink(url);
    }

    /** A download started by the page: taken over when it is a market link to an app. */
    public static boolean interceptDownload(String url) {
        return startFromMarketLink(url);
    }

    /** A link with a scheme other than http(s): taken over when it is a market link to an app. */
    public static boolean interceptScheme(String url) {
        return startFromMarketLink(url);
    }

    /**
     * A file the page offers for download: an APK whose package is known ({@code name}) is
     * downloaded by the market instead.
     */
    public static boolean interceptLink(String name, String originUrl, String mimetype, String contentDisposition) {
        if (startFromMarketLink(originUrl)) {
            return true;
        }
        if (APK_MIME_TYPE.equalsIgnoreCase(mimetype) && !TextUtils.isEmpty(name)) {
            return start(name, null, null, null);
        }
        return false;
    }

    private static boolean startFromMarketLink(String url) {
        String pkgName = marketPackage(url);
        return pkgName != null && start(pkgName, null, null, null);
    }

    /** The app a market link ("market://details?id=..." or "oaps://mk/...?pkg=...") names, else null. */
    private static String marketPackage(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String pkgName = null;
        if ("market".equalsIgnoreCase(scheme)) {
            pkgName = uri.getQueryParameter("id");
        } else if ("oaps".equalsIgnoreCase(scheme) && "mk".equalsIgnoreCase(uri.getHost())) {
            pkgName = uri.getQueryParameter("pkg");
        }
        return TextUtils.isEmpty(pkgName) ? null : pkgName;
    }
}
