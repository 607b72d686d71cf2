/*
 * Configures Glide for the whole app: where the disk cache lives and how big it is, halved memory
 * caches, debug logging, and default request options shared by all loads. Glide calls applyOptions
 * while building its instance. The disk cache factory runs lazily, so the storage and permission
 * checks happen only when Glide first needs the disk cache.
 */
package com.platform.usercenter.support.glide;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalrovik.log.Logger2;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * @description apply options for global.
 */
public class GlobalGlideConfig extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from scanning the manifest for modules, so only the options
        // set here apply.
        return false;
    }

    @SuppressLint("VisibleForTests")
    @Override
    public void applyOptions(@NonNull final Context context, @NonNull final com.bumptech.glide.GlideBuilder builder) {
        Logger2.info("GlobalGlideConfig" + "  --applyOptions");
        // The calculator derives default sizes from the device's memory and screen. Both are
        // halved below; for example, an 8 MB default bitmap pool becomes 4 MB.
        final MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();

        builder.setDiskCache(() -> createDiskCache(context));

        // 位图池大小取默认计算值的一半
        builder.setBitmapPool(new LruBitmapPool(calculator.getBitmapPoolSize() / 2));

        // 内存缓存大小取默认计算值的一半
        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize() / 2));

        // Makes Glide's own logging verbose at DEBUG level.
        builder.setLogLevel(Log.DEBUG);
        builder.setDefaultRequestOptions(createRequestOptions());
    }


    @SuppressLint("CheckResult")
    public static RequestOptions createRequestOptions() {
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha. autoClone makes later
        // changes to these shared options produce a copy instead of altering the defaults.
        return new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .autoClone();
    }

    private static DiskCache createDiskCache(Context context) {
        File diskDir;
        // Uses external cache only when storage is mounted and the write permission is granted.
        // getExternalCacheDir can still return null, in which case the internal cache directory is used.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && !(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)) {
            diskDir = context.getExternalCacheDir();
            if (diskDir == null) {
                diskDir = context.getCacheDir();
            }
        } else {
            //外部存储未挂载或没有写权限时使用内部缓存目录
            diskDir = context.getCacheDir();
        }
        // The limit is 1024 * 1024 * 250 = 262,144,000 bytes, in a fixed subfolder of the chosen
        // cache directory.
        return DiskLruCacheWrapper.create(new File(diskDir.getPath(), "image_manager_disk_cache"),
                1024 * 1024 * 250);
    }

}
