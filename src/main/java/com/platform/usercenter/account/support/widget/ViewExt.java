/*
 * Static helpers for view styling: a solid-colour background with rounded corners, and image
 * loading. Every image overload fills in defaults and funnels into one call to
 * GlideManager.setCircularImage.
 */
package com.platform.usercenter.account.support.widget;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;

import com.platform.usercenter.account.base.R;
import com.platform.usercenter.support.glide.GlideManager;

public class ViewExt {
    public static void setBackground(View view, @ColorInt int color) {
        setBackground(view, color, 0);
    }

    /**
     * Builds a new GradientDrawable filled with color. The radius is the corner radius in pixels,
     * so 0, which the two-argument form passes, gives square corners. Devices before Jelly Bean
     * lack View.setBackground and use the older setBackgroundDrawable.
     */
    public static void setBackground(View view, @ColorInt int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Defaults used by the shorter overloads: circular on, radius Integer.MAX_VALUE and a
     * placeholder that is not made round; setImage differs only by turning circular off.
     */
    public static <T> void setCircularImage(ImageView view, T src) {
        setCircularImage(view, src, true, Integer.MAX_VALUE, false);
    }

    public static <T> void setImage(ImageView view, T src) {
        setCircularImage(view, src, false, Integer.MAX_VALUE, false);
    }

    public static <T> void setCircularImage(ImageView view, T src, int radiusDp) {
        setCircularImage(view, src, true, radiusDp, false);
    }

    public static <T> void setCircularImage(ImageView view, T src, int radiusDp, boolean makePlaceholderRound) {
        setCircularImage(view, src, true, radiusDp, makePlaceholderRound);
    }

    /**
     * Overloads that take no placeholder argument use the R.color.color_fff2f2f2 resource.
     */
    public static <T> void setCircularImage(ImageView view, T src, boolean isCirularImage, int radiusDp) {
        setCircularImage(view, src, isCirularImage, radiusDp, R.color.color_fff2f2f2, false);
    }

    public static <T> void setCircularImage(ImageView view, T src, boolean isCirularImage, int radiusDp, boolean makePlaceHolderRound) {
        setCircularImage(view, src, isCirularImage, radiusDp, R.color.color_fff2f2f2, makePlaceHolderRound);
    }

    /**
     * Every option is passed through unchanged; how each one is applied is decided inside
     * GlideManager.
     */
    public static <T> void setCircularImage(ImageView view, T src, boolean isCirularImage, int radiusDp, int placeHolderRes, boolean makePlaceHolderRound) {
        GlideManager.getInstance().setCircularImage(view, src, isCirularImage, radiusDp, placeHolderRes, makePlaceHolderRound);
    }
}
