package com.heytap.nearx.uikit.widget.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The kit's circular progress bar: a ProgressBar in the platform's circular style, spinning
 * (indeterminate) unless a maximum and progress are set.
 */
public class NearCircleProgressBar extends ProgressBar {
    public NearCircleProgressBar(Context context) {
        this(context, null);
    }

    public NearCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public NearCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public synchronized void setMax(int max) {
        super.setMax(max);
        // A bar with a real range shows its progress instead of spinning.
        if (max > 0 && isIndeterminate()) {
            setIndeterminate(false);
        }
    }
}
