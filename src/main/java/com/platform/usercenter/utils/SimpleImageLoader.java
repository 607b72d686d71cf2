/*
 * Downloads an image URL on a ThreadExecutor thread with a new OkHttpClient and decodes it into a
 * Bitmap. The bitmap is posted to the ImageView's thread, with an optional animation. Each load
 * gets its own LoadTask. When given a LifecycleOwner, the task recycles itself on ON_DESTROY: it
 * removes its observer, cancels the animation, drops the view and recycles the bitmap.
 * setImageBitmap checks isRecycle and nulls before posting, and the posted block checks bitmap and
 * imageView again, which recycle sets to null.
 */
package com.platform.usercenter.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.log.Logger2;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 依赖okhttps框架，此类轻量级图片加载工具
 */

public class SimpleImageLoader {

    private static final String TAG = "SimpleImageLoader";

    public static void loadView(LifecycleOwner owner, ImageView imageView, String imgUrl) {
        loadView(owner, imageView, imgUrl, null);
    }

    public static void loadView(LifecycleOwner owner, ImageView imageView, String imgUrl, Animation animation) {
        // A null or empty URL only logs a warning; no task or lifecycle observer is created.
        if (TextUtils.isEmpty(imgUrl)) {
            Logger2.warn(TAG, "loadView fail: url is empty");
            return;
        }
        LoadTask loadTask = new LoadTask(owner, imageView, imgUrl);
        // The animation is set before loadView starts, so the background thread sees it when the
        // bitmap is applied.
        loadTask.setAnimation(animation);
        loadTask.loadView();
    }

    private static class LoadTask {
        private LifecycleOwner owner;
        private ImageView imageView;
        private String url;
        private Bitmap bitmap;
        private LifecycleEventObserver observer;
        private boolean isRecycle = false;
        private Animation animation;

        /**
         * Without an owner, no observer is registered, so the task is never recycled
         * automatically.
         */
        public LoadTask(@Nullable LifecycleOwner owner, @NonNull ImageView imageView, @NonNull String url) {
            this.owner = owner;
            this.imageView = imageView;

            this.url = url;

            if (this.owner != null) {
                // The observer is kept in a field so recycle can remove exactly this instance.
                observer = (source, event) -> handleEvent(event);
                this.owner.getLifecycle().addObserver(observer);
            }
        }

        private void handleEvent(Lifecycle.Event event) {
            switch (event) {
                case ON_DESTROY:
                    this.recycle();
                    break;
                default:
                    break;
            }
        }

        private void setImageBitmap() {
            // Checked once without the lock, then again under the lock against a concurrent
            // recycle.
            if (!isRecycle && bitmap != null && imageView != null) {
                synchronized (this) {
                    if (!isRecycle && bitmap != null) {
                        if (imageView != null) {
                            // Posted to the view's thread because this runs on the download
                            // thread. The block checks again in case recycle ran before it
                            // executes.
                            imageView.post(() -> {
                                if (bitmap != null && imageView != null) {
                                    imageView.setImageBitmap(bitmap);
                                    if (animation != null) {
                                        imageView.setAnimation(animation);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }

        /**
         * Under the same lock as setImageBitmap. The view is dropped before the bitmap is
         * recycled, and isRecycle is set last, so later loadView calls return at once.
         */
        private void recycle() {
            synchronized (this) {
                //取消感应
                if (this.owner != null) {
                    if (observer != null) {
                        owner.getLifecycle().removeObserver(observer);
                        observer = null;
                    }
                    this.owner = null;
                }

                if (this.animation != null) {
                    this.animation.cancel();
                    this.animation = null;
                }
                this.imageView = null;

                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }

                isRecycle = true;
            }
        }

        public void loadView() {
            // No request is made for a recycled task or an owner that is already destroyed.
            if (isRecycle) {
                return;
            }
            if (owner != null && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }

            ThreadExecutor.getInstance().execute(() -> {
                // A fresh client is built for every load; nothing is shared between tasks.
                OkHttpClient httpClient = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(url)
                        .build();

                Response response = null;

                try {
                    response = httpClient.newCall(request).execute();

                    // A failed status or missing body returns silently; the finally block still
                    // closes the response.
                    if (!response.isSuccessful()) {
                        return;
                    }
                    if (response.body() == null) {
                        return;
                    }

                    // decodeStream returns null for data it cannot decode, and setImageBitmap then
                    // does nothing.
                    bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    setImageBitmap();

                } catch (IOException e) {
                    // Only IOException is caught.
                    Logger2.warn(TAG, "loadImage fail:" + e);
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            });

        }

        public void setAnimation(Animation animation) {
            this.animation = animation;
        }
    }


}
