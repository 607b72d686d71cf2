/*
 * Read-only value object for one image request: the source (url, uri or drawable id), placeholder
 * and error images, scaling mode, target size, rotation, bitmap config, cache switches, and the
 * destination view or callback. Callers fill a Builder through chained setters, then call build,
 * which copies the Builder's current fields into the private constructor; later Builder changes do
 * not reach options already built. RapidImageLoader and NetworkImageLoaderWrapper read only the
 * url and the callback.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.annotation.DrawableRes;

import java.io.File;

public final class ImageLoaderOptions
{
    private final boolean isCenterCrop;
    private final boolean isCenterInside;
    private final boolean skipLocalCache;
    private final boolean skipNetCache;
    private final Bitmap.Config config;
    private final View targetView;
    private final int targetWidth;
    private final int targetHeight;
    private final int placeholderResId;
    private final int drawableResId;
    private final int errorResId;
    private final float bitmapAngle;
    private final float degrees;
    private final String url;
    private final Drawable placeholder;
    private final Uri uri;
    /**
     * Receives the bitmap on the UI thread when a loader succeeds; it may be null, and then the
     * loaders skip the notification.
     */
    private final RapidImageLoader.IResultCallback callBack;
    private File file;

    private ImageLoaderOptions(Builder builder)
    {
        this.placeholderResId = builder.placeholderResId;
        this.errorResId = builder.errorResId;
        this.isCenterCrop = builder.isCenterCrop;
        this.isCenterInside = builder.isCenterInside;
        this.skipLocalCache = builder.skipLocalCache;
        this.skipNetCache = builder.skipNetCache;
        this.config = builder.config;
        this.targetWidth = builder.targetWidth;
        this.targetHeight = builder.targetHeight;
        this.bitmapAngle = builder.bitmapAngle;
        this.degrees = builder.degrees;
        this.placeholder = builder.placeholder;
        this.targetView = builder.targetView;
        this.callBack = builder.callBack;
        this.url = builder.url;
        this.drawableResId = builder.drawableResId;
        this.uri = builder.uri;
    }

    public float getBitmapAngle()
    {
        return this.bitmapAngle;
    }

    public RapidImageLoader.IResultCallback getCallBack()
    {
        return this.callBack;
    }

    public Bitmap.Config getConfig()
    {
        return this.config;
    }

    public float getDegrees()
    {
        return this.degrees;
    }

    public int getDrawableResId()
    {
        return this.drawableResId;
    }

    public int getErrorResId()
    {
        return this.errorResId;
    }

    public Drawable getPlaceholder()
    {
        return this.placeholder;
    }

    public int getPlaceholderResId()
    {
        return this.placeholderResId;
    }

    public int getTargetHeight()
    {
        return this.targetHeight;
    }

    public View getTargetView()
    {
        return this.targetView;
    }

    public int getTargetWidth()
    {
        return this.targetWidth;
    }

    public Uri getUri()
    {
        return this.uri;
    }

    public String getUrl()
    {
        return this.url;
    }

    public boolean isCenterCrop()
    {
        return this.isCenterCrop;
    }

    public boolean isCenterInside()
    {
        return this.isCenterInside;
    }

    public boolean isSkipLocalCache()
    {
        return this.skipLocalCache;
    }

    public boolean isSkipNetCache()
    {
        return this.skipNetCache;
    }

    /**
     * Fluent builder: each setter stores one value and returns this so calls chain, and calling a
     * setter twice keeps the last value.
     */
    public static final class Builder
    {
        private  int errorResId;
        private  int placeholderResId;
        private  int targetWidth;
        private  int targetHeight;
        private  int drawableResId;
        private  Drawable placeholder;
        private  float degrees;
        private  boolean isCenterCrop;
        private  boolean isCenterInside;
        private  boolean skipLocalCache;
        private  boolean skipNetCache;
        private  String url;
        private  Uri uri;
        private  Bitmap.Config config;
        private  View targetView;
        private  float bitmapAngle;
        private  File file;
        private  RapidImageLoader.IResultCallback callBack;

        /**
         * Only these fields get explicit defaults; every other field keeps Java's default, so
         * resource ids, sizes and angles start at 0 and references at null. Bitmap.Config.RGB_565
         * stores two bytes per pixel and has no alpha channel.
         */
        public Builder()
        {
            this.isCenterCrop = false;
            this.isCenterInside = false;
            this.skipLocalCache = false;
            this.skipNetCache = false;
            this.config = Bitmap.Config.RGB_565;
        }

        /**
         * Sets bitmapAngle, which is a separate field from the rotation set by rotate; each is
         * read through its own getter.
         */
        public Builder angle(float angle)
        {
            this.bitmapAngle = angle;
            return this;
        }

        /**
         * Performs no checks, so conflicting choices such as centerCrop together with
         * centerInside, or both a url and a uri, are passed on as given.
         */
        public ImageLoaderOptions build()
        {
            return new ImageLoaderOptions(this);
        }

        /**
         * No setter clears this flag or the centerInside flag again; only a fresh Builder starts
         * with them false.
         */
        public Builder centerCrop()
        {
            this.isCenterCrop = true;
            return this;
        }

        public Builder centerInside()
        {
            this.isCenterInside = true;
            return this;
        }

        public Builder config(Bitmap.Config config)
        {
            this.config = config;
            return this;
        }

        public Builder drawableResId(int drawableResId)
        {
            this.drawableResId = drawableResId;
            return this;
        }

        public Builder error(@DrawableRes int errorResId)
        {
            this.errorResId = errorResId;
            return this;
        }

        public Builder intoCallback(RapidImageLoader.IResultCallback callBack)
        {
            this.callBack = callBack;
            return this;
        }

        public Builder intoView(View targetView)
        {
            this.targetView = targetView;
            return this;
        }

        /**
         * Sets its own field, separate from the Drawable overload below, so both kinds of
         * placeholder can be set at once.
         */
        public Builder placeholder(@DrawableRes int placeholderResId)
        {
            this.placeholderResId = placeholderResId;
            return this;
        }

        public Builder placeholder(Drawable placeholder)
        {
            this.placeholder = placeholder;
            return this;
        }

        /**
         * Width and height are stored as given, with no range check; until this is called both
         * stay 0.
         */
        public Builder resize(int targetWidth, int targetHeight)
        {
            this.targetWidth = targetWidth;
            this.targetHeight = targetHeight;
            return this;
        }

        public Builder rotate(float degrees)
        {
            this.degrees = degrees;
            return this;
        }

        /**
         * Unlike centerCrop and centerInside, the cache flags take a boolean, so they can be
         * switched back off.
         */
        public Builder skipLocalCache(boolean skipLocalCache)
        {
            this.skipLocalCache = skipLocalCache;
            return this;
        }

        public Builder skipNetCache(boolean skipNetCache)
        {
            this.skipNetCache = skipNetCache;
            return this;
        }

        public Builder uri(Uri uri)
        {
            this.uri = uri;
            return this;
        }

        /**
         * The url picks the loading route in RapidImageLoader: text starting with "http" goes to
         * the proxy, any other text to LocalImageLoader, and an empty or null url loads nothing.
         */
        public Builder url(String url)
        {
            this.url = url;
            return this;
        }
    }
}
