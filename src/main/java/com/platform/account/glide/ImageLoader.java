/*
 * Process-wide singleton that implements the image-loader interface of the same simple name; every
 * method forwards unchanged to the single GlideImageLoader held in install. The constructor also
 * registers component callbacks on the application context, so a low-memory signal clears that
 * loader's in-memory image cache. Callers such as list preferences obtain it through getInstance
 * and call loadView with a URL and a placeholder.
 */
package com.platform.account.glide;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.jalrovik.image.GlideImageLoader;
import com.jalrovik.image.ImageLoadCallback;

@Keep
public class ImageLoader implements com.jalrovik.image.ImageLoader {

    private static ImageLoader INSTANCE;

    private com.jalrovik.image.ImageLoader install = new GlideImageLoader();

    private ImageLoader(Context context) {
        // The application context is used because the callbacks stay registered for the life of
        // the process and must not keep alive whichever Activity first called getInstance.
        Context appContext = context.getApplicationContext();
        appContext.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }

            @Override
            public void onLowMemory() {
                clearImageMemoryCache(appContext);
            }
        });
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context argument
     * matters only on that first call and is ignored afterwards.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ImageLoader(context);
        }
        return INSTANCE;
    }

    @Override
    public void clearImageMemoryCache(Context context) {
        install.clearImageMemoryCache(context);
    }

    @Override
    public Bitmap loadBitmap(Context context, String urlString) {
        return install.loadBitmap(context, urlString);
    }

    @Override
    public void loadLister(Context context, String url, ImageLoadCallback imageLoadCallback) {
        install.loadLister(context, url, imageLoadCallback);
    }

    @Override
    public void loadView(Context context, String url, int defaultImageId, ImageView icon) {
        install.loadView(context, url, defaultImageId, icon);
    }

    @Override
    public void setCircularImage(ImageView imageView, String url, boolean flag, int defaultImage, int defaultImageId, boolean cache) {
        install.setCircularImage(imageView, url, flag, defaultImage, defaultImageId, cache);
    }

    @Override
    public void loadView(Context context, Drawable defaultImageId, ImageView icon) {
        install.loadView(context, defaultImageId, icon);
    }

    @Override
    public void loadView(Context context, int resId, ImageView icon) {
        install.loadView(context, resId, icon);
    }

    @Override
    public void loadView(Context context, String url, ImageView icon) {
        install.loadView(context, url, icon);
    }
}
