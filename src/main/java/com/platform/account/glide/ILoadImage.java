/*
 * Declares the image loading operations used by the account code: clearing the memory cache,
 * loading a bitmap directly or through a callback, and filling an ImageView.
 */
package com.platform.account.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public interface ILoadImage {
    void clearImageMemoryCache(Context context);

    @Nullable
    Bitmap loadBitmap(Context context, String imgUrl);

    void loadLister(Context context, String imgUrl, GlideCallback callback);

    void loadView(Context context, String imgUrl, int defaultImage, ImageView img);

    void loadView(Context context, String imgUrl, ImageView img);

    void loadView(Context context, Drawable drawable, ImageView img);

    /**
     * percentage picks the crop style, placeholder 0 means none, and isRefresh bypasses cached
     * results.
     */
    void setCircularImage(ImageView target, String resource, boolean isCircular, int percentage, int placeholder, boolean isRefresh);
}
