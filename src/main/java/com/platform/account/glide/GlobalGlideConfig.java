package com.platform.account.glide;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.jalrovik.account4.AccountUtils;
import com.jalrovik.cache.CacheSizeCalculator;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.jalrovik.account.callbacks.MultiActionListener;
import com.jalrovik.module.GlideConfigModule;
import com.jalrovik.option.RequestKey;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.jalrovik.request.BaseRequestOptions;
import com.jalrovik.request.RequestOptions2;
import com.jalrovik.strategy.ScaleStrategy;

public class GlobalGlideConfig implements GlideConfigModule {

    /**
     * Shared default request options: ARGB_8888 decoding, center downsampling, and one boolean
     * decode option turned off.
     */
    @SuppressLint("CheckResult")
    public static RequestOptions2 createRequestOptions() {
        BaseRequestOptions options = new RequestOptions2();
        DecodeFormat format = DecodeFormat.PREFER_ARGB_8888;
        // Fails early if the format is null, before it goes into either option.
        AccountUtils.requireNonNull(format);
        // The same format is set under two option keys so both decode paths read ARGB_8888.
        BaseRequestOptions configured = (RequestOptions2) ((RequestOptions2) options
                .setOption(com.bumptech.glide.load.resource.bitmap.Downsampler.DECODE_FORMAT, format)
                .setOption(RequestKey.DECODE_FORMAT, format))
                .setDownsampleStrategy(ScaleStrategy.CENTER);
        return (RequestOptions2) configured.setOption(com.bumptech.glide.load.resource.bitmap.Downsampler.ALLOW_HARDWARE_CONFIG, Boolean.FALSE);
    }

    /**
     * apply global Glide options
     */
    @SuppressLint("VisibleForTests")
    @Override
    public final void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
        // Cache sizes come from a calculator based on the device's memory.
        CacheSizeCalculator.Builder calcuBuilder = new CacheSizeCalculator.Builder(context);
        CacheSizeCalculator calculator = new CacheSizeCalculator(calcuBuilder);
        builder.setDiskCache(new MultiActionListener(10, context));

        // Bitmap pool and memory cache each take half the calculated size, halving the image
        // memory footprint; e.g. 8 MB calculated gives 4 MB.
        builder.setBitmapPool(new LruBitmapPool(calculator.bitmapPoolSize / 2));
        builder.setMemoryCache(new LruResourceCache(calculator.memoryCacheSize / 2));
        builder.setLogLevel(3);

        RequestOptions2 requestOptions = createRequestOptions();
        // Every request starts from these defaults unless it overrides them.
        builder.setDefaultRequestOptions(requestOptions);
    }

    @Override
    public final void registerComponents(Context context, com.bumptech.glide.Glide registry, Registry registrar) {

    }
}
