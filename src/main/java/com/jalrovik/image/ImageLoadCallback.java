package com.jalrovik.image;

import android.graphics.Bitmap;

/**
 * 图片加载库中，获取Bitmap类型的回调
 */
public interface ImageLoadCallback {

    /**
     * 获取Bitmap后，进行的操作
     *
     * @param resource 图片资源类型
     */
    void onBitmapReady(Bitmap resource);

    /**
     * 出现异常后，进行的操作
     */
    default void onError(Exception exception) {
    }
}
