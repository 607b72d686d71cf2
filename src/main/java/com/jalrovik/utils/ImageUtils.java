package com.jalrovik.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide loading for the credit pages. A destroyed or finishing activity is skipped, since Glide
 * refuses to start a load for it.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    private static boolean isUsable(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * Loads the url into the view; an empty url leaves the view as it is.
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        if (!isUsable(context) || imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Holds back the page's pending loads, e.g. while its list is scrolling.
     */
    public static void pauseRequests(Context context) {
        if (isUsable(context)) {
            Glide.with(context).pauseRequests();
        }
    }

    public static void resumeRequests(Context context) {
        if (isUsable(context)) {
            Glide.with(context).resumeRequests();
        }
    }
}
