package com.vip;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Keeps the content of a full-screen web page above the soft keyboard, where adjustResize has no
 * effect. The owning activity sets {@link #contentChild} and {@link #contentLayoutParams} and
 * adds {@link #globalLayoutListener} to the content's tree observer; while the keyboard is shown
 * the content is shrunk to the part of the window it leaves visible, and given its own height
 * back when it hides.
 */
public class KeyBoardReSizeUtil {

    /** A height change of more than a quarter of the screen is taken as the keyboard. */
    private static final int KEYBOARD_MIN_RATIO = 4;

    public final WeakReference<Activity> activityReference;
    public View contentChild;
    public FrameLayout.LayoutParams contentLayoutParams;
    private int usableHeightPrevious;
    private int originalHeight = Integer.MIN_VALUE;

    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = this::resizeChildOfContent;

    public KeyBoardReSizeUtil(Activity activity) {
        activityReference = new WeakReference<>(activity);
    }

    private void resizeChildOfContent() {
        if (contentChild == null || contentLayoutParams == null) {
            return;
        }
        if (originalHeight == Integer.MIN_VALUE) {
            originalHeight = contentLayoutParams.height;
        }
        Rect visible = new Rect();
        contentChild.getWindowVisibleDisplayFrame(visible);
        int usableHeightNow = visible.bottom;
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        int fullHeight = contentChild.getRootView().getHeight();
        if (fullHeight - usableHeightNow > fullHeight / KEYBOARD_MIN_RATIO) {
            contentLayoutParams.height = usableHeightNow;
        } else {
            contentLayoutParams.height = originalHeight;
        }
        contentChild.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }
}
