package com.heytap.nearx.uikit.internal.widget.progress;

import android.graphics.drawable.Drawable;

/**
 * A circular progress drawable whose ring colours and stroke can be changed after it is made;
 * each theme of NearCircleProgressBar supplies its own implementation.
 */
public interface CircleProgressDrawable {

    /** The drawable itself, for setting on a ProgressBar. */
    Drawable getDrawable();

    void setBgCircleColor(int color);

    void setCircleColor(int color);

    void setStrokeWidth(float strokeWidth);
}
