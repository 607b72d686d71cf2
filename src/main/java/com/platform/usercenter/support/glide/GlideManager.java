/*
 * Wraps Glide so that every load first checks that its context can still host a request, then
 * builds its options and either loads into an ImageView or, in loadLister, decodes a Bitmap with
 * no view. Every path that applies options starts from defaultOptions, which returns a new
 * RGB_565, automatic-disk-cache set. errorOptions and the shape-building methods add placeholder,
 * error image and crop or rounding on top. The class keeps no per-request state; the singleton is
 * only a shared access point. Clearing the memory cache is the one call tied to the main thread.
 */
package com.platform.usercenter.support.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jalrovik.image.ImageLoadListener;
import com.platform.account.base.log.AccountLogUtil;

/**
 * Single entry for image loading in the old user-center screens, on top of Glide.
 */
public final class GlideManager {
    private static final String TAG = "GlideManager";

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully built
     * instance, not one still being constructed.
     */
    private static volatile GlideManager sInstance;

    private GlideManager() {
    }

    public static GlideManager getInstance() {
        // Double-checked: the unlocked test skips synchronization once the instance exists, and
        // the second test inside the lock stops two threads that both saw null from each building
        // one.
        if (sInstance == null) {
            synchronized (GlideManager.class) {
                if (sInstance == null) {
                    sInstance = new GlideManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Glide must not start a request for a destroyed or finishing Activity.
     */
    public static boolean isValidContextForGlide(Context context) {
        if (context == null) {
            return false;
        }
        // Glide refuses to start a request for a destroyed Activity, so finishing ones are
        // rejected too. Any other context, such as the application, is accepted as it is.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    @SuppressLint("CheckResult")
    private static RequestOptions defaultOptions() {
        // A new object on each call, so options added for one request never carry into another.
        // RGB_565 uses half the bytes per pixel of ARGB_8888. It is only a preference, so Glide
        // can still decode with alpha when the image needs it. AUTOMATIC lets Glide choose what to
        // cache on disk from where the data came from.
        return new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    @SuppressLint("CheckResult")
    private static RequestOptions errorOptions(int defaultImage) {
        RequestOptions options = defaultOptions();
        // 0 stands for no image, and the request then has neither placeholder nor error drawable.
        // The same resource serves both, so it stays on screen when the load fails.
        if (defaultImage != 0) {
            // On a plain RequestOptions these setters change the object itself, so their result
            // can be dropped; hence the CheckResult suppression.
            options.placeholder(defaultImage).error(defaultImage);
        }
        return options;
    }

    /**
     * Drops the decoded images held in memory; Glide allows this on the main thread only.
     */
    public void clearImageMemoryCache(Context context) {
        try {
            // From any other thread the call does nothing, because Glide requires the main thread
            // for clearMemory.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "clearImageMemoryCache error: " + e);
        }
    }

    /**
     * Loads the image as a Bitmap and reports the outcome to the listener; nothing is shown.
     */
    public void loadLister(Context context, String imgUrl, final ImageLoadListener listener) {
        if (!isValidContextForGlide(context)) {
            AccountLogUtil.e(TAG, "loadLister context is invalid");
            return;
        }
        // submit() runs the load with no view, at the image's original size, so the Bitmap reaches
        // the caller only through the listener.
        Glide.with(context).asBitmap().load(imgUrl).apply(defaultOptions())
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
                                                boolean isFirstResource) {
                        // The boolean tells Glide whether the event was handled. With no listener
                        // it is false and Glide carries on with its own handling, which shows
                        // nothing here since there is no view.
                        return listener != null && listener.onLoadFailed(e);
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        return listener != null && listener.onResourceReady(resource);
                    }
                }).submit();
    }

    public void loadView(Context context, String imgUrl, int defaultImage, ImageView img) {
        if (!isValidContextForGlide(context) || img == null) {
            return;
        }
        // defaultImage shows while loading and after a failure; 0 leaves both empty.
        Glide.with(context).load(imgUrl).apply(errorOptions(defaultImage)).into(img);
    }

    public void loadView(Context context, String imgUrl, ImageView img) {
        if (!isValidContextForGlide(context) || img == null) {
            return;
        }
        // Nothing is shown while loading or on failure.
        Glide.with(context).load(imgUrl).apply(defaultOptions()).into(img);
    }

    /**
     * Loads imgUrl with its own placeholder and error image, corners left square.
     */
    public void loadView(Context context, String imgUrl, int placeholder, int errorImage, ImageView img) {
        // Radius 0 skips the rounding branch of the six-argument overload.
        loadView(context, imgUrl, placeholder, errorImage, img, 0);
    }

    /**
     * Loads imgUrl with its own placeholder and error image, corners rounded by radius pixels
     * (0 keeps the image square).
     */
    public void loadView(Context context, String imgUrl, int placeholder, int errorImage, ImageView img, int radius) {
        if (!isValidContextForGlide(context) || img == null) {
            return;
        }
        RequestOptions options = defaultOptions();
        // Placeholder and error image are set separately, each only when not 0, so a caller can
        // have one without the other.
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (errorImage != 0) {
            options = options.error(errorImage);
        }
        // CenterCrop runs first so the image fills the view before its corners are cut. Example:
        // radius 16 gives a filled view with 16-pixel corners.
        if (radius > 0) {
            options = options.transform(new CenterCrop(), new RoundedCorners(radius));
        }
        Glide.with(context).load(imgUrl).apply(options).into(img);
    }

    public void loadView(Context context, Drawable drawable, ImageView img) {
        if (!isValidContextForGlide(context) || img == null) {
            return;
        }
        // The drawable is loaded with Glide's own defaults; none of defaultOptions applies.
        Glide.with(context).load(drawable).into(img);
    }

    /**
     * Loads an image (a GIF is played) with all four corners rounded by radius pixels.
     */
    public void loadGifView(ImageView target, String imgUrl, int placeholder, int radius) {
        // The view's own context serves both for the validity check and for the request.
        if (target == null || !isValidContextForGlide(target.getContext())) {
            return;
        }
        // placeholder doubles as the error image; 0 sets neither.
        RequestOptions options = errorOptions(placeholder);
        if (radius > 0) {
            options = options.transform(new CenterCrop(), new RoundedCorners(radius));
        }
        Glide.with(target.getContext()).load(imgUrl).apply(options).into(target);
    }

    /**
     * Loads an image with only the chosen corners rounded by radius pixels.
     */
    public void loadRoundView(Context context, String imgUrl, ImageView target, int placeholder, int radius,
                              boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        if (target == null || !isValidContextForGlide(context)) {
            return;
        }
        RequestOptions options = errorOptions(placeholder);
        if (radius > 0) {
            // GranularRoundedCorners takes top-left, top-right, bottom-right, bottom-left, hence
            // rightBottom before leftBottom. Example: radius 12 with only leftTop and rightTop
            // true gives 12, 12, 0, 0, rounding the top edge only.
            options = options.transform(new CenterCrop(), new GranularRoundedCorners(
                    leftTop ? radius : 0f, rightTop ? radius : 0f,
                    rightBottom ? radius : 0f, leftBottom ? radius : 0f));
        }
        Glide.with(context).load(imgUrl).apply(options).into(target);
    }

    public void setCircularImage(ImageView target, Object resource, boolean isCircular, int radius) {
        // No placeholder, and the placeholder is not shaped.
        setCircularImage(target, resource, isCircular, radius, 0, false);
    }

    /**
     * Shows resource (url, uri, drawable, resource id...) in target. With isCircular the image is
     * cropped to a circle when radius is Integer.MAX_VALUE, else its corners are rounded by radius
     * pixels; makePlaceholderRound applies the same shape to the placeholder.
     */
    @SuppressLint("CheckResult")
    public void setCircularImage(ImageView target, Object resource, boolean isCircular, int radius,
                                 int placeholder, boolean makePlaceholderRound) {
        // A null target or resource is logged and skipped before anything reaches Glide.
        if (target == null || resource == null) {
            AccountLogUtil.d(TAG, "setCircularImage target or resource is null");
            return;
        }
        Context context = target.getContext();
        if (!isValidContextForGlide(context)) {
            return;
        }
        RequestOptions options = defaultOptions();
        // Without isCircular, radius and makePlaceholderRound are ignored and the image is shown
        // unshaped.
        if (!isCircular) {
            if (placeholder != 0) {
                options.placeholder(placeholder).error(placeholder);
            }
            Glide.with(context).load(resource).apply(options).into(target);
            return;
        }
        // Integer.MAX_VALUE and any radius of 0 or below both give a full circle. A positive
        // radius center-crops and rounds by that many pixels; for example, 20 gives 20-pixel
        // corners.
        Transformation<Bitmap> shape = (radius == Integer.MAX_VALUE || radius <= 0)
                ? new CircleCrop()
                : new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius));
        options = options.transform(shape);
        RequestBuilder<Drawable> request = Glide.with(context).load(resource);
        if (placeholder != 0) {
            if (makePlaceholderRound) {
                // A plain placeholder would not pass through the transformation. It is therefore
                // loaded as its own request with the same shape, used both as the thumbnail shown
                // while the main load runs and as the request shown when that load fails.
                RequestBuilder<Drawable> roundPlaceholder = Glide.with(context).load(placeholder)
                        .apply(new RequestOptions().transform(shape));
                request = request.thumbnail(roundPlaceholder).error(roundPlaceholder);
            } else {
                // Here the placeholder stays unshaped and is drawn as given.
                options = options.placeholder(placeholder).error(placeholder);
            }
        }
        // These options, shape included, apply to the main request only; the round placeholder
        // request carries its own.
        request.apply(options).into(target);
    }
}
