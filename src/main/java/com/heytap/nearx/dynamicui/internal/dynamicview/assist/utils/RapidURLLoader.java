/*
 * Fetches images over HTTP into Bitmaps through a singleton, checking an LruCache keyed by the URL
 * string first. On a miss, it opens a connection with 15-second connect and read timeouts. It
 * decodes the body only for a 200 reply and caches only a non-null result. Cache sizes are counted
 * in kilobytes, so the limit is an eighth of the maximum heap.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.assist.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.heytap.nearx.dynamicui.internal.assist.utils.Closer;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads images by URL, keeping recent ones in a memory cache (an eighth of the heap).
 */
public final class RapidURLLoader {

    private static final String TAG = "RapidURLLoader";

    private static final int TIMEOUT_MS = 15_000;

    /**
     * The JVM initialises this holder class once, on the first getInstance, and does so
     * thread-safely, so no lock is needed.
     */
    private static final class SingleTonHoler {
        private static final RapidURLLoader INSTANCE = new RapidURLLoader();
    }

    private final LruCache<String, Bitmap> mCache;

    private RapidURLLoader() {
        // For example, a 256 MB heap gives 268435456 / 1024 / 8 = 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Uses the same unit as the limit: a 100x100 ARGB_8888 bitmap has 40000 bytes,
                // which counts as 39 KB. By integer division, a bitmap under 1 KB counts as 0.
                return value.getByteCount() / 1024;
            }
        };
    }

    public static RapidURLLoader getInstance() {
        return SingleTonHoler.INSTANCE;
    }

    /**
     * The image at the URL, from the cache or downloaded (blocking: call it off the main thread);
     * null when the download fails or the data is no image.
     */
    public Bitmap getBitmapByURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The exact URL string is the key, so two different strings for the same image are cached
        // separately.
        Bitmap cached = mCache.get(url);
        if (cached != null) {
            return cached;
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // HttpURLConnection follows redirects only within the same protocol, not from http to
            // https.
            connection.setInstanceFollowRedirects(true);
            // getResponseCode sends the request. Any code other than 200, including 204 or 206,
            // gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                XLog.d(TAG, "download failed, code " + connection.getResponseCode() + ": " + url);
                return null;
            }
            in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream gives null when the bytes are not an image it can decode. That null is
            // not cached, so a later call tries again.
            if (bitmap != null) {
                mCache.put(url, bitmap);
            }
            return bitmap;
        } catch (IOException | RuntimeException e) {
            XLog.e(TAG, "download failed: " + url, e);
            return null;
        } finally {
            Closer.close(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Empties the memory cache. */
    public void clear() {
        mCache.evictAll();
    }
}
