/*
 * Parses a downloaded Lottie animation into a composition, choosing zip or json from the content
 * type and url. Without a cache key or cache, the stream is parsed directly and nothing is cached.
 * Otherwise the body goes through AnimationCache: it is written to the url's temp file, parsed
 * from that file, and the file is renamed to its final name only after a successful parse, so
 * later loads find only animations that parsed.
 */
package com.jalrovik.network;

import android.content.Context;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.network.FileExtension;
import com.airbnb.lottie.network.LottieNetworkFetcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

/**
 * Turns a downloaded animation into a composition: a zip or json body is parsed, going through
 * the file cache when a cache key is given, and the cached file is kept only when it parsed.
 */
public final class EffectiveLoader {
    public final AnimationCache cache;
    public final LottieNetworkFetcher fetcher;

    public EffectiveLoader(AnimationCache cache, LottieNetworkFetcher fetcher) {
        this.cache = cache;
        this.fetcher = fetcher;
    }

    public LottieResult<LottieComposition> loadFromStream(Context context, String url, InputStream stream,
                                                          String contentType, String cacheKey) throws IOException {
        // A missing content type is treated as json, so the zip check below then depends on the
        // url alone.
        if (contentType == null) {
            contentType = "application/json";
        }
        boolean zip = contentType.contains("application/zip") || contentType.contains("application/x-zip")
                || url.split("\\?")[0].endsWith(".lottie");
        FileExtension extension = zip ? FileExtension.ZIP : FileExtension.JSON;
        LottieResult<LottieComposition> result;
        // Passing a null cache key also keeps Lottie from caching the composition in memory.
        if (cacheKey == null || cache == null) {
            result = zip ? LottieCompositionFactory.fromZipStreamSync(new ZipInputStream(stream), null)
                    : LottieCompositionFactory.fromJsonInputStreamSync(stream, null);
            return result;
        }
        // writeTempCacheFile reads the network stream to its end and closes it, so parsing must
        // read the written file.
        File file = cache.writeTempCacheFile(url, stream, extension);
        InputStream fileStream = new FileInputStream(file);
        result = zip ? LottieCompositionFactory.fromZipStreamSync(new ZipInputStream(fileStream), cacheKey)
                : LottieCompositionFactory.fromJsonInputStreamSync(fileStream, cacheKey);
        // A failed parse leaves the file under its temp name, which later loads do not look up as
        // cached.
        if (result.getValue() != null) {
            cache.renameTempFile(url, extension);
        }
        return result;
    }
}
