/*
 * Glide module that sets app-wide image settings: applyOptions shrinks the default memory budgets,
 * puts the disk cache in internal storage and installs the request options built by
 * getDefaultRequestOptions. Those defaults apply to every Glide request unless a request overrides
 * them.
 */
package com.platform.account.glide;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.jalrovik.account4.AccountUtils;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class GlobalGlideConfig implements GlideModule {

    @SuppressLint("CheckResult")
    public static RequestOptions getDefaultRequestOptions() {
        // Decodes both bitmaps and GIF frames as ARGB_8888, downsamples with CENTER_OUTSIDE and
        // forbids hardware bitmaps, which keeps decoded images in regular memory where their
        // pixels can be read.
        BaseRequestOptions<?> options = new RequestOptions();
        DecodeFormat format = DecodeFormat.PREFER_ARGB_8888;
        AccountUtils.requireNonNull(format, "Argument must not be null");
        BaseRequestOptions<?> configured = (RequestOptions) ((RequestOptions) options
                .set(com.bumptech.glide.load.resource.bitmap.Downsampler.DECODE_FORMAT, format)
                .set(GifOptions.DECODE_FORMAT, format))
                .downsample(DownsampleStrategy.CENTER_OUTSIDE);
        return (RequestOptions) configured.set(com.bumptech.glide.load.resource.bitmap.Downsampler.ALLOW_HARDWARE_CONFIG, Boolean.FALSE);
    }

    /**
     * apply global Glide options
     */
    @SuppressLint("VisibleForTests")
    @Override
    public final void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
        MemorySizeCalculator.Builder calcuBuilder = new MemorySizeCalculator.Builder(context);
        MemorySizeCalculator calculator = calcuBuilder.build();
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context));

        // The pool and the cache get half the sizes MemorySizeCalculator derives for this device,
        // so a computed 8 MB bitmap pool becomes 4 MB, trading hit rate for a smaller footprint.
        builder.setBitmapPool(new LruBitmapPool(calculator.getBitmapPoolSize() / 2));
        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize() / 2));
        // 3 equals android.util.Log.DEBUG, so Glide logs at debug level and above.
        builder.setLogLevel(3);

        RequestOptions requestOptions = getDefaultRequestOptions();
        builder.setDefaultRequestOptions(requestOptions);
    }

    @Override
    public final void registerComponents(Context context, com.bumptech.glide.Glide registry, Registry registrar) {

    }
}
