/*
 * Declares the image operations the app uses: clearing the memory cache, a blocking Bitmap load, a
 * Bitmap load that reports through ImageLoadCallback, a circle-cropped load, and loads into an
 * ImageView from a URL, a Drawable or a resource id.
 */
package com.jalrovik.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 图片加载。
 */
public interface ImageLoader {
    /**
     * 清理图片缓存
     */
    void clearImageMemoryCache(Context context);

    // 返回Bitmap
    Bitmap loadBitmap(Context context, String url);

    // 获取图片操作
    void loadLister(Context context, String url, ImageLoadCallback listener);

    // 加载图片图使用
    void loadView(Context context, String url, int mdefaultImageViewId, ImageView imageview);

    // 加载圆形图片
    void setCircularImage(ImageView imageView, String url,
            boolean isNeedRadius, int radiusValue, int defaultImage, boolean needSign);

    void loadView(Context context, String url, ImageView imageview);

    void loadView(Context context, Drawable mDrawable, ImageView imageview);

    void loadView(Context context, int defaultImageViewId, ImageView imageview);
}
