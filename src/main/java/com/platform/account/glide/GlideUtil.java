/*
 * Implements ILoadImage on top of Glide. Request options start from
 * GlobalGlideConfig.getDefaultRequestOptions and then gain placeholder, error, signature or crop
 * settings. Only the bitmap loads first check that the context is still usable. loadBitmap blocks
 * until the image is ready; loadLister reports through a callback; the view loads hand the image
 * straight to an ImageView.
 */
package com.platform.account.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.platform.account.base.log.AccountLogUtil;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.signature.ObjectKey;

public class GlideUtil implements ILoadImage {
    private static final String TAG = "GlideUtil";

    @SuppressLint("CheckResult")
    private RequestOptions getErrorOptions(int defaultImage) {
        RequestOptions requestOptions = GlobalGlideConfig.getDefaultRequestOptions();
        requestOptions.placeholder(defaultImage);
        requestOptions.error(defaultImage);
        return requestOptions;
    }

    @SuppressLint("ObsoleteSdkInt")
    public static boolean isValidContextForGlide(final Context context) {
        boolean result = false;
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    result = true;
                }
            } else {
                if (!activity.isFinishing()) {
                    result = true;
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void clearImageMemoryCache(Context mContext) {
        try {
            //判断是否在主线程
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(mContext).clearMemory();
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "clearImageMemoryCache error: " + e);
        }
    }

    @Override
    @Nullable
    public Bitmap loadBitmap(Context context, String imgUrl) {
        if (isValidContextForGlide(context)) {
            try {
                return (Bitmap) Glide.with(context).asBitmap().load(imgUrl).apply(GlobalGlideConfig.getDefaultRequestOptions()).submit().get();
            } catch (Exception e) {
                AccountLogUtil.e(TAG, "Exception = " + e.getMessage());
            }
        }
        return null;
    }

    @Override
    public void loadLister(Context context, String imgUrl, final GlideCallback callback) {
        if (isValidContextForGlide(context)) {
            Glide.with(context).asBitmap().load(imgUrl).apply(GlobalGlideConfig.getDefaultRequestOptions())
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return callback.onLoadFailed(e);
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            return callback.onResourceReady(resource);
                        }
                    }).submit();

        }
    }

    @Override
    public void loadView(Context context, String imgUrl, int defaultImage, ImageView img) {
        // Unlike the bitmap loads, the view loads do no context check.
        Glide.with(context).load(imgUrl).apply(getErrorOptions(defaultImage)).into(img);
    }

    @Override
    public void loadView(Context context, String imgUrl, ImageView img) {
        Glide.with(context).load(imgUrl).into(img);
    }

    @Override
    public void loadView(Context context, Drawable drawable, ImageView img) {
        Glide.with(context).load(drawable).into(img);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setCircularImage(ImageView target, String resource, boolean isCircular, int percentage, int placeholder, boolean isRefresh) {
        if (resource == null) {
            AccountLogUtil.d("setCircularImage resource is null");
            return;
        }
        BaseRequestOptions requestOptions = GlobalGlideConfig.getDefaultRequestOptions();
        if (placeholder != 0) {
            ((RequestOptions) requestOptions.error(placeholder)).placeholder(placeholder);
        }
        // A signature from the current time changes the cache key, so the image is loaded again
        // instead of being served from cache.
        if (isRefresh) {
            requestOptions.signature(new ObjectKey(System.currentTimeMillis()));
        }
        if (!isCircular) {
            Glide.with(target.getContext()).load(resource).apply(requestOptions).into(target);
        } else if (percentage != Integer.MAX_VALUE) {
            Glide.with(target.getContext())
                    .load(resource)
                    .apply(requestOptions)
                    .optionalCircleCrop()
                    .dontAnimate().into(target);
        } else {
            Glide.with(target.getContext())
                    .load(resource)
                    .apply(requestOptions)
                    .apply(RequestOptions.circleCropTransform())
                    .dontAnimate().into(target);
        }
    }

}
