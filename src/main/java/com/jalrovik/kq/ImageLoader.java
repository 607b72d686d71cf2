package com.jalrovik.kq;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.platform.usercenter.support.glide.GlideManager;

/**
 * Pictures and card backgrounds of the message centre rows: pictures go through
 * {@link GlideManager} with rounded corners, backgrounds are solid rounded rectangles.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /** Loads url into view with all corners rounded by radius px. */
    public static void loadRounded(ImageView view, String url, int radius) {
        GlideManager.getInstance().loadView(view.getContext(), url, 0, 0, view, radius);
    }

    /** Loads url into view, rounding only the chosen corners by radius px. */
    public static void loadFull(Context context, String url, ImageView view, int radius,
                                boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        GlideManager.getInstance().loadRoundView(context, url, view, 0, radius, leftTop, rightTop, leftBottom, rightBottom);
    }

    /** Same as {@link #loadFull}. */
    public static void loadImage(Context context, String url, ImageView view, int radius,
                                 boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        loadFull(context, url, view, radius, leftTop, rightTop, leftBottom, rightBottom);
    }

    /** Gives view a background of the colour with all corners rounded by radius px. */
    public static void setRoundBackground(View view, int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        view.setBackground(drawable);
    }

    /** Same as {@link #setRoundBackground}. */
    public static void setCornerBackground(View view, int color, int radius) {
        setRoundBackground(view, color, radius);
    }
}
