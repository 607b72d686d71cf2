package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * An AppBarLayout whose content below the toolbar (a large title, a header) can scale away while
 * the page scrolls. Scroll behaviours read the range that can scale and report the current scale
 * progress back, and the layout passes it on to its listeners.
 */
public class NearAppBarLayout extends AppBarLayout {

    /** Told of each new scale progress. */
    public interface OnScaleRangeChangedListener {
        void onScaleRangeChanged(@NonNull NearAppBarLayout appBarLayout, float scaleRange);
    }

    private final List<OnScaleRangeChangedListener> scaleRangeListeners = new ArrayList<>();

    private View blurView;

    public NearAppBarLayout(Context context) {
        this(context, null);
    }

    public NearAppBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, com.google.android.material.R.attr.appBarLayoutStyle);
    }

    public NearAppBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addOnScaleRangeChangedListener(OnScaleRangeChangedListener listener) {
        if (listener != null && !scaleRangeListeners.contains(listener)) {
            scaleRangeListeners.add(listener);
        }
    }

    public void removeOnScaleRangeChangedListener(OnScaleRangeChangedListener listener) {
        scaleRangeListeners.remove(listener);
    }

    /** Whether any visible child other than a toolbar can scale away. */
    public boolean hasScaleableChildren() {
        return getTotalScaleRange() > 0;
    }

    /** The summed height, margins included, of the visible children that are not toolbars. */
    public int getTotalScaleRange() {
        int range = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || child instanceof Toolbar) {
                continue;
            }
            range += child.getMeasuredHeight();
            if (child.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                range += lp.topMargin + lp.bottomMargin;
            }
        }
        return range;
    }

    /** The view that scrolls beneath the bar and shows through it. */
    public void setBlurView(View view) {
        blurView = view;
    }

    /** Passes the current scale progress to every listener. */
    public void dispatchScaleRange(float scaleRange) {
        for (OnScaleRangeChangedListener listener : new ArrayList<>(scaleRangeListeners)) {
            listener.onScaleRangeChanged(this, scaleRange);
        }
    }
}
