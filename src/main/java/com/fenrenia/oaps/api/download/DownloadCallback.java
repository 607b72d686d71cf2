/*
 * Keeps a shared download-state cache in step with a remote content provider. onResponse routes
 * each request by its download type: it either registers a ContentObserver on a URI returned by
 * the provider, caches a one-off query result, or stops observing. When the watched data changes,
 * the observer re-queries on a private HandlerThread and passes the rows through cacheCursorResult
 * into DownloadManager. setConfig must be called before any query, because queryCursor and
 * queryAsync do not run without a config holding a key and a secret.
 */
package com.fenrenia.oaps.api.download;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.fenrenia.oaps.DownloadManager;
import com.fenrenia.oaps.RequestDispatcher;
import com.fenrenia.oaps.api.callback.ICallback;
import com.fenrenia.oaps.compatible.base.launcher.OapsLog;
import com.fenrenia.oaps.wrapper.BaseRespWrapper;
import com.fenrenia.oaps.wrapper.download.DownloadReqWrapper;
import com.jalrovik.text.StringUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DownloadCallback implements ICallback {
    public Context appContext = null;
    public DownloadConfig config;
    public ContentObserver contentObserver = null;
    /**
     * URI the current observer is registered on; registerUriObserver compares against it so that a
     * repeated URI does not register again.
     */
    public String observedUri = null;
    /**
     * Created lazily by getHandler and cleared by release, which also quits its looper; volatile
     * for the unlocked first read.
     */
    public volatile Handler handler = null;
    /**
     * getInstance and getHandler both lock on this, so creating the singleton and creating any
     * instance's handler cannot run at the same time.
     */
    public static final Object LOCK = new Object();
    public static volatile DownloadCallback instance = null;

    public DownloadCallback(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to
        // the caller's shorter-lived context.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls get the same instance and their context
     * is ignored.
     */
    public static DownloadCallback getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new DownloadCallback(context);
                }
            }
        }
        return instance;
    }

    public final ContentObserver createContentObserver() {
        // The old observer is unregistered before it is replaced, so at most one observer per
        // instance stays registered.
        if (isObserving()) {
            this.appContext.getContentResolver().unregisterContentObserver(this.contentObserver);
        }
        // Callbacks arrive on the getHandler thread, so the re-query and the cache writes run off
        // the caller's thread.
        return new ContentObserver(getHandler()) {
            @Override
            public void onChange(boolean selfChange) {
                // With no URI the changed package is unknown, so every entry is queried and
                // cached.
                DownloadCallback.this.cacheCursorResult(null,
                        DownloadCallback.this.queryCursor(DownloadCallback.this.appContext, null));
            }

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                String str = null;
                if (OapsLog.isDebugable()) {
                    OapsLog.d("oaps_sdk_download", "download onchange: " + uri);
                }
                // The second path segment (or the only one) names the changed package.
                if (uri != null) {
                    try {
                        // Example: segments ["downloads", "com.example.app"] give
                        // "com.example.app", and a single segment ["com.example.app"] gives the
                        // same. No segments, or an error while reading them, leaves str null,
                        // which falls back to a full refresh.
                        List<String> pathSegments = uri.getPathSegments();
                        if (pathSegments != null) {
                            if (pathSegments.size() > 1) {
                                str = pathSegments.get(1);
                            } else if (pathSegments.size() > 0) {
                                str = pathSegments.get(0);
                            }
                        }
                    } catch (Throwable ignored) {
                        str = null;
                    }
                }
                if (TextUtils.isEmpty(str)) {
                    DownloadCallback.this.cacheCursorResult(null,
                            DownloadCallback.this.queryCursor(DownloadCallback.this.appContext, null));
                } else {
                    DownloadCallback.this.cacheCursorResult(str,
                            DownloadCallback.this.queryCursor(DownloadCallback.this.appContext, str));
                }
            }
        };
    }

    public final void release() {
        // Does nothing unless an observer is registered. The handler is cleared after its looper
        // quits, so a later getHandler starts a new thread.
        if (isObserving()) {
            this.observedUri = null;
            this.appContext.getContentResolver().unregisterContentObserver(this.contentObserver);
            this.contentObserver = null;
            this.handler.getLooper().quit();
            this.handler = null;
        }
    }

    public boolean isObserving() {
        return this.contentObserver != null;
    }

    @Override
    public void onResponse(Map<String, Object> map, Cursor cursor) {
        DownloadReqWrapper wrapper = DownloadReqWrapper.wrapper(map);
        // Types 1, 2, 3, 5 and 7 watch the URI from the response, type 4 caches a single query
        // result, type 6 stops observing, and any other type is ignored.
        switch (wrapper.getDownloadType()) {
            case 1:
            case 2:
            case 3:
            case 5:
                registerUriObserver(wrapper, cursor);
                return;
            case 4:
                String pkgName = wrapper.getPkgName();
                if (OapsLog.isDebugable()) {
                    OapsLog.d("oaps_sdk_download", "query: " + pkgName);
                }
                cacheCursorResult(pkgName, cursor);
                return;
            case 6:
                OapsLog.d("oaps_sdk_download", "unregister: ");
                release();
                return;
            case 7:
                registerUriObserver(wrapper, cursor);
                return;
            default:
                return;
        }
    }

    public final Handler getHandler() {
        if (this.handler == null) {
            synchronized (LOCK) {
                if (this.handler == null) {
                    HandlerThread handlerThread = new HandlerThread("oaps_download" + hashCode());
                    handlerThread.start();
                    this.handler = new Handler(handlerThread.getLooper());
                }
            }
        }
        return this.handler;
    }

    public void setConfig(DownloadConfig downloadConfig) {
        this.config = downloadConfig;
    }

    public final boolean registerUriObserver(DownloadReqWrapper downloadReqWrapper, Cursor cursor) {
        // Code 1 with String content is treated as the URI to watch; any other response returns
        // false and leaves the observer unchanged.
        List<Map<String, Object>> rows = RequestDispatcher.cursorToList(cursor);
        BaseRespWrapper wrapper = BaseRespWrapper.wrapper(RequestDispatcher.listToResponse(rows));
        OapsLog.d("oaps_sdk_download", "req: " + downloadReqWrapper.getDownloadType() + " resp:" + wrapper.getCode() + "_" + wrapper.getContent());
        if (1 == wrapper.getCode()) {
            Object content = wrapper.getContent();
            if (content != null && (content instanceof String)) {
                String str = (String) content;
                // By operator precedence this reads as (non-empty and different from observedUri)
                // or no observer yet. A new URI always re-registers, while the same URI with a
                // live observer returns false and keeps the current one.
                if (!TextUtils.isEmpty(str) && !str.equals(this.observedUri) || this.contentObserver == null) {
                    this.contentObserver = createContentObserver();
                    try {
                        // observedUri is set before registering, so it stays set even if
                        // registration throws; true is returned only when registration succeeds.
                        this.observedUri = str;
                        this.appContext.getContentResolver().registerContentObserver(Uri.parse(str), true, this.contentObserver);
                        return true;
                    } catch (Throwable th) {
                        OapsLog.e(th);
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Returns null for a null cursor; otherwise it copies all rows, closes the cursor, and parses
     * the rows into a map looked up by package name. Given a package name, only that entry is
     * cached; otherwise the whole map is cached.
     */
    public Map<String, DownloadInfo> cacheCursorResult(String str, Cursor cursor) {
        DownloadInfo downloadInfo = null;
        if (cursor == null) {
            return null;
        }
        List<Map<String, Object>> list = RequestDispatcher.cursorToList(cursor);
        try {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        } catch (Throwable th) {
            OapsLog.e(th);
        }
        Map<String, DownloadInfo> parseInfoList = DownloadRequests.parseInfoList(list);
        if (TextUtils.isEmpty(str)) {
            cacheDownloads(parseInfoList);
        } else {
            if (parseInfoList != null) {
                // A package absent from the result gives null info, which cacheDownload skips, so
                // its cached entry is left as it was.
                downloadInfo = parseInfoList.get(str);
            }
            cacheDownload(str, downloadInfo);
        }
        return parseInfoList;
    }

    /**
     * Splits entries by whether DownloadManager already holds the key: known keys go to replaceAll
     * and new ones to putAll. A null map changes nothing, while an empty map still calls both
     * methods with empty maps.
     */
    public void cacheDownloads(Map<String, DownloadInfo> map) {
        if (map != null) {
            for (Map.Entry<String, DownloadInfo> entry : map.entrySet()) {
                if (OapsLog.isDebugable()) {
                    OapsLog.d("oaps_sdk_download", "map cache: " + entry.getKey() + "_" + (entry.getValue() == null ? null : entry.getValue().toString()));
                }
            }
            Map<String, DownloadInfo> cached = DownloadManager.getInstance().getAll();
            HashMap<String, DownloadInfo> hashMap = new HashMap<>();
            HashMap<String, DownloadInfo> hashMap2 = new HashMap<>();
            if (map.size() > 0) {
                for (String str : map.keySet()) {
                    if (cached != null && cached.containsKey(str)) {
                        hashMap2.put(str, map.get(str));
                    } else {
                        hashMap.put(str, map.get(str));
                    }
                }
            }
            DownloadManager.getInstance().replaceAll(hashMap2);
            DownloadManager.getInstance().putAll(hashMap);
        }
    }

    public void cacheDownload(String str, DownloadInfo downloadInfo) {
        if (OapsLog.isDebugable()) {
            OapsLog.d("oaps_sdk_download", StringUtils2.builderOf("cache: ", str, "_")
                    .append(downloadInfo == null ? null : downloadInfo.toString()).toString());
        }
        if (downloadInfo != null) {
            DownloadManager.getInstance().replace(str, downloadInfo);
        }
    }

    /**
     * Without a config it only logs, and iCallback is never called. A missing context, key or
     * secret makes a code -8 error response that reaches iCallback as a cursor; otherwise
     * RequestDispatcher sends the request and replies to iCallback.
     */
    public void queryAsync(Context context, String str, ICallback iCallback) {
        if (this.config == null) {
            OapsLog.e("oaps_sdk_download", "queryAsync mConfig is null!!");
            return;
        }
        Map<String, Object> createDownloadRequest = DownloadRequests.createDownloadRequest(str, 4, this.config);
        if (context == null || TextUtils.isEmpty(this.config.getKey()) || TextUtils.isEmpty(this.config.getSecret())) {
            // The error wrapper fills a response map, which the callback receives as the cursor
            // contents.
            Map<String, Object> errorResp = new HashMap<>();
            BaseRespWrapper.wrapper(errorResp).setCode(-8).setContent("error: key: " + this.config.getKey() + " secret: " + this.config.getSecret());
            if (iCallback != null) {
                iCallback.onResponse(createDownloadRequest, RequestDispatcher.mapToMatrixCursor(errorResp));
                return;
            }
            return;
        }
        RequestDispatcher.sendRequestWithDefault(context, DownloadRequests.createDownloadRequest(str, 4, this.config), iCallback);
    }

    /**
     * Synchronous form of the same query: it returns the provider's cursor, or null when the
     * context, config, key or secret is missing. The observer passes a null str to refresh every
     * package; cacheCursorResult closes the returned cursor.
     */
    public Cursor queryCursor(Context context, String str) {
        if (context == null || this.config == null) {
            OapsLog.e("oaps_sdk_download", "query, mConfig is null or context is null");
        } else if (TextUtils.isEmpty(this.config.getKey()) || TextUtils.isEmpty(this.config.getSecret())) {
            // The secret is printed only when it is empty and is shown as *** otherwise.
            OapsLog.e("oaps_sdk_download", "query, mConfig.key = " + this.config.getKey() + ", mConfig.secret = "
                    + (TextUtils.isEmpty(this.config.getSecret()) ? this.config.getSecret() : "***"));
        } else {
            return RequestDispatcher.queryWithLog(context, DownloadRequests.createDownloadRequest(str, 4, this.config));
        }
        return null;
    }
}
