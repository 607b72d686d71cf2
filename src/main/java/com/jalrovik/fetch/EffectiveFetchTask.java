/*
 * Loads an animation composition for a URL, first from a disk cache and then over the network, as
 * a Callable that returns an EffectiveResult. call() lazily builds one shared EffectiveLoader and
 * its AnimationCache in static fields on AccountLogHelper. It then looks for a cached JSON or ZIP
 * file named after the URL and parses it through CompositionFactory. When that gives no value, it
 * fetches the URL with UrlFetcher and passes a 2xx response to the loader. A non-null value is
 * stored under the cache key in EffectiveRegistry before the result is returned.
 */
package com.jalrovik.fetch;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.jalrovik.appcontext.AppContextHolder;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.network.AnimationCache;
import com.jalrovik.network.EffectiveLoader;
import com.jalrovik.network.NetworkResult;
import com.jalrovik.network.UrlFetcher;
import com.jalrovik.registry.EffectiveRegistry;
import com.jalrovik.util.Logger2;
import com.jalrovik.util.StringUtils2;
import com.oplus.anim.network.FileExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.Callable;
import java.util.zip.ZipInputStream;

public final class EffectiveFetchTask implements Callable<Object> {
    public final String cacheKey;
    public final Context context;
    public final String url;

    public EffectiveFetchTask(Context context, String url, String cacheKey) {
        this.context = context;
        this.url = url;
        this.cacheKey = cacheKey;
    }

    @Override
    public final Object call() {
        Log.d("LOG_Effective", "networkFetcher : context:" + this.context + ",callers:" + StringUtils2.getCallers());
        // Lazily create the shared loader together with its file cache.
        EffectiveLoader loader = AccountLogHelper.effectiveLoader;
        // Double-checked creation: the field is read again under the lock, so threads that both
        // saw null do not each build a loader. The AnimationCache inside is created the same way
        // under its own lock.
        if (loader == null) {
            synchronized (EffectiveLoader.class) {
                loader = AccountLogHelper.effectiveLoader;
                if (loader == null) {
                    Context applicationContext = this.context.getApplicationContext();
                    AnimationCache sharedCache = AccountLogHelper.animationCache;
                    if (sharedCache == null) {
                        synchronized (AnimationCache.class) {
                            sharedCache = AccountLogHelper.animationCache;
                            if (sharedCache == null) {
                                AppContextHolder holder = new AppContextHolder();
                                holder.context = applicationContext;
                                sharedCache = new AnimationCache(holder);
                                AccountLogHelper.animationCache = sharedCache;
                            }
                        }
                    }
                    loader = new EffectiveLoader(sharedCache, new UrlFetcher());
                    AccountLogHelper.effectiveLoader = loader;
                }
            }
        }
        EffectiveResult<EffectiveComposition> result;
        EffectiveComposition composition = null;
        String key = this.cacheKey;
        // The disk lookup runs only with a non-null key and a loader that has a cache; otherwise
        // the network path below is taken.
        if (key != null && loader.cache != null) {
            AnimationCache animationCache = loader.cache;
            Pair<FileExtension, InputStream> pair = null;
            try {
                // The JSON name is tried first and the ZIP name only if no JSON file exists; with
                // neither, file becomes null and pair stays null.
                File file = new File(animationCache.getCacheDir(), AnimationCache.buildFileName(this.url, FileExtension.JSON, false));
                if (!file.exists()) {
                    file = new File(animationCache.getCacheDir(), AnimationCache.buildFileName(this.url, FileExtension.ZIP, false));
                    if (!file.exists()) {
                        file = null;
                    }
                }
                if (file != null) {
                    FileInputStream stream = new FileInputStream(file);
                    FileExtension fileExtension = StringUtils2.contains(file.getAbsolutePath(), ".zip")
                            ? FileExtension.ZIP : FileExtension.JSON;
                    file.getAbsolutePath();
                    Logger2.trace();
                    pair = new Pair<>(fileExtension, stream);
                }
            } catch (FileNotFoundException unused) {
            }
            if (pair != null) {
                FileExtension fileExtension = pair.first;
                InputStream stream = pair.second;
                // A parse that yields a null value leaves composition null, which also falls
                // through to the network fetch.
                EffectiveComposition value = (fileExtension == FileExtension.ZIP
                        ? CompositionFactory.fromZipStream(this.context, new ZipInputStream(stream), key)
                        : CompositionFactory.fromJsonStream(stream, key)).value;
                if (value != null) {
                    composition = value;
                }
            }
        }
        if (composition == null) {
            Logger2.trace();
            Logger2.trace();
            NetworkResult networkResult = null;
            try {
                networkResult = UrlFetcher.fetch(this.url);
                HttpURLConnection connection = networkResult.connection;
                boolean successful = false;
                try {
                    // Integer division accepts any 2xx code: 200 or 204 give 2, while 304 gives 3
                    // and fails. An IOException while reading the code also counts as failure.
                    if (connection.getResponseCode() / 100 == 2) {
                        successful = true;
                    }
                } catch (IOException unused) {
                }
                if (!successful) {
                    result = new EffectiveResult<>(new IllegalArgumentException(networkResult.errorMessage()));
                } else {
                    result = loader.loadFromStream(this.context, this.url, connection.getInputStream(), connection.getContentType(), this.cacheKey);
                    EffectiveComposition loadedComposition = result.value;
                    Logger2.trace();
                }
            } catch (Exception e) {
                result = new EffectiveResult<>(e);
            } finally {
                // The network result is closed on every path; a close error is only logged and
                // does not replace the result.
                if (networkResult != null) {
                    try {
                        networkResult.close();
                    } catch (IOException e) {
                        Logger2.error("EffectiveFetchResult close failed ", e);
                    }
                }
            }
        } else {
            result = new EffectiveResult<>(composition);
        }
        // Only a non-null value with a key is registered, so failed results are never cached in
        // EffectiveRegistry.
        if (!(key == null || result.value == null)) {
            EffectiveRegistry.INSTANCE.cache.put(key, result.value);
        }
        return result;
    }
}
