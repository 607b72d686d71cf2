// Stand-in for the user-follow bar of the phone maker's widget kit (COUIUserFollowView, not served
// by any registry). It is a plain horizontal LinearLayout whose "followed" state is its selected
// state: a click on it (or on its follow button) switches the state, and a posted task shows it.
package com.garberex.appcompat.toolbar.userfollow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class COUIUserFollowView extends LinearLayout {

    /** Length of the fade-in of the posted show task, in ms. */
    private static final long SHOW_DURATION_MS = 250L;

    public COUIUserFollowView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public COUIUserFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public COUIUserFollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /** Posted task: shows the bar, fading it in from transparent. */
    public static void d(COUIUserFollowView view) {
        if (view.getVisibility() == View.VISIBLE && view.getAlpha() == 1f) {
            return;
        }
        view.animate().cancel();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(SHOW_DURATION_MS).start();
    }

    /**
     * Click on the bar or its follow button: switches the followed state of the bar and marks the
     * clicked view the same way, and tells accessibility services about the change.
     */
    public static void e(COUIUserFollowView view, View clicked) {
        boolean followed = !view.isSelected();
        view.setSelected(followed);
        if (clicked != null && clicked != view) {
            clicked.setSelected(followed);
        }
        view.sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_SELECTED);
    }
}
