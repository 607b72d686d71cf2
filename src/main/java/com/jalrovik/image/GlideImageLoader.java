/*
 * Loads images through Glide behind the ImageLoader interface and keeps no state of its own. A URL
 * can be fetched as a Bitmap synchronously, as a Bitmap handed to an ImageLoadCallback through
 * GlideBitmapCallback, or straight into an ImageView. Drawables and resource ids go only into
 * views. Most URL requests start from GlobalGlideConfig's default request options, and both Bitmap
 * paths first refuse a null context or an Activity that is finishing or destroyed.
 */
package com.jalrovik.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.jalrovik.log.Logger2;
import com.jalrovik.errorlog.ExceptionLogger;
import com.platform.account.glide.GlobalGlideConfig;

public final class GlideImageLoader implements ImageLoader {

    @Override
    public void clearImageMemoryCache(Context mContext) {
        try {
            // Glide's clearMemory must run on the main thread, so calls from other threads do
            // nothing, and any failure is logged rather than thrown.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide glide = Glide.get(mContext);
                glide.clearMemory();
            }
        } catch (Exception e) {
            ExceptionLogger.logError(e, "clearImageMemoryCache error: ", "GlideUtil");
        }
    }

    @Override
    public Bitmap loadBitmap(Context context, String urlStr) {
        // A null context, or an Activity that is finishing or destroyed, leaves canLoadImage
        // false, and the method returns null without starting a request.
        boolean canLoadImage = context != null;
        if (context != null) {
            if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
                canLoadImage = false;
            }
        }

        if (canLoadImage) {
            try {
                RequestBuilder<Bitmap> builder = Glide.with(context).as(Bitmap.class)
                    .apply(com.bumptech.glide.request.RequestOptions.decodeTypeOf(Bitmap.class).lock()).load(urlStr)
                    .apply(GlobalGlideConfig.getDefaultRequestOptions());
                // 同步等待图片加载结果
                // Blocks until the load finishes; must not be called on the main thread.
                return builder.submit().get();
            } catch (Exception e) {
                // Any load, decode or interruption failure from get() is logged and turned into a
                // null result, so callers must check for null.
                ExceptionLogger.logErrorDetail(e, new StringBuilder("Exception = "), "GlideUtil");
                return null;
            }
        }
        return null;
    }

    @Override
    public void loadLister(Context context, final String urlStr,
            final ImageLoadCallback listener) {
        // These early returns never call the listener, so a caller waiting on it gets neither
        // onBitmapReady nor onError.
        if (context == null) {
            return;
        }

        if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
            return;
        }

        RequestBuilder<Bitmap> builder = Glide.with(context).as(Bitmap.class)
            .apply(com.bumptech.glide.request.RequestOptions.decodeTypeOf(Bitmap.class).lock()).load(urlStr)
            .apply(GlobalGlideConfig.getDefaultRequestOptions())
            .listener(new GlideBitmapCallback(listener));
        // The future from submit() is not kept, so the result reaches the caller only through
        // GlideBitmapCallback.
        builder.submit();

    }


    @Override
    public void loadView(Context context, String urlStr, int defaultImageViewId,
            ImageView imageView) {
        BaseRequestOptions<?> options = GlobalGlideConfig.getDefaultRequestOptions();
        // The same resource id serves both as the placeholder while loading and as the image shown
        // on failure.
        options.placeholder(defaultImageViewId);
        options.error(defaultImageViewId);
        Glide.with(context).load(urlStr)
            .apply(options).into(imageView);
    }

    @Override
    public void loadView(Context context, String urlStr, ImageView imageView) {
        // Unlike the overload above, this one applies no global default options.
        Glide.with(context).load(urlStr).into(imageView);
    }

    @Override
    @SuppressLint("CheckResult")
    public void setCircularImage(ImageView imageView, String url, boolean isNeedRadius,
            int radiusValue, int defaultImage, boolean needSign) {
        // A null URL is logged, and the view is left unchanged.
        if (url == null) {
            Logger2.debug("setCircularImage resource is null");
            return;
        }

        BaseRequestOptions<?> options = GlobalGlideConfig.getDefaultRequestOptions();
        // Zero means no default image, so no placeholder or error drawable is set.
        if (defaultImage != 0) {
            options.error(defaultImage).placeholder(defaultImage);
        }

        if (needSign) {
            // A signature built from the current time gives each call a new cache key. For
            // example, calls at 1000 ms and 1001 ms miss each other's cached entries, which forces
            // a fresh load.
            options.signature(new ObjectKey(System.currentTimeMillis()));
        }

        if (isNeedRadius) {
            // radiusValue only picks the transform: any value except Integer.MAX_VALUE uses
            // optionalCircleCrop, and MAX_VALUE uses circleCropTransform. Both crop to a circle,
            // and the number is never used as a radius.
            if (radiusValue != Integer.MAX_VALUE) {
                Glide.with(imageView.getContext()).load(url)
                    .apply(options)
                    .optionalCircleCrop()
                    .into(imageView);
            } else {
                RequestBuilder<Drawable> builder = Glide.with(imageView.getContext())
                    .load(url)
                    .apply(options);
                // 首次使用时创建并锁定圆形裁剪配置
                builder
                    .apply(RequestOptions.circleCropTransform())// 切圆形角
                    .into(imageView);
            }
        } else {
            Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
        }
    }

    @Override
    public void loadView(Context context, Drawable drawable, ImageView imageView) {
        // Disk caching is set to AUTOMATIC for drawable sources, which lets Glide choose what to
        // cache.
        Glide.with(context)
            .as(Drawable.class)
            .load(drawable)
            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
            .into(imageView);
    }

    @Override
    public void loadView(Context context, int resourceId, ImageView imageView) {
        Glide.with(context).load(resourceId).into(imageView);
    }
}
