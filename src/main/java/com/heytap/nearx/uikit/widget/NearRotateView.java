package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An arrow icon that turns half a circle each time {@link #startRotateAnimation()} runs, pointing
 * down (collapsed) or up (expanded) in turn, as on expandable rows and drop-down fields.
 */
public class NearRotateView extends AppCompatImageView {
    private static final long ROTATE_DURATION = 200L;

    private boolean expanded;

    public NearRotateView(Context context) {
        this(context, null);
    }

    public NearRotateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearRotateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Turns the arrow to the other direction. */
    public void startRotateAnimation() {
        expanded = !expanded;
        animate().rotation(expanded ? 180f : 0f).setDuration(ROTATE_DURATION)
                .setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Sets the direction without animation. */
    public void setExpanded(boolean value) {
        expanded = value;
        animate().cancel();
        setRotation(value ? 180f : 0f);
    }
}
