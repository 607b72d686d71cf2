package com.platform.usercenter.sdk.verifysystembasic.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps the content of a full-screen (translucent status bar) page above the soft keyboard, where
 * adjustResize has no effect: while the keyboard is shown the content view is shrunk to the part
 * of the window the keyboard leaves visible, and restored when it hides.
 */
public class KeyBoardReSizeUtil {

    /** A height change of more than a quarter of the screen is taken as the keyboard. */
    private static final int KEYBOARD_MIN_RATIO = 4;

    private final Activity activity;
    private View contentChild;
    private ViewGroup.LayoutParams contentParams;
    private int originalHeight;
    private int usableHeightPrevious;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::resizeChildOfContent;

    public KeyBoardReSizeUtil(Activity activity) {
        this.activity = activity;
    }

    /** Starts following the keyboard. */
    public void init() {
        if (activity == null) {
            return;
        }
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        contentChild = content.getChildAt(0);
        contentParams = contentChild.getLayoutParams();
        originalHeight = contentParams.height;
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /** Stops following the keyboard and gives the content its own height back. */
    public void release() {
        if (contentChild == null) {
            return;
        }
        contentChild.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        contentParams.height = originalHeight;
        contentChild.requestLayout();
        contentChild = null;
    }

    private void resizeChildOfContent() {
        if (contentChild == null) {
            return;
        }
        Rect visible = new Rect();
        contentChild.getWindowVisibleDisplayFrame(visible);
        int usableHeightNow = visible.bottom;
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        int fullHeight = contentChild.getRootView().getHeight();
        int heightDifference = fullHeight - usableHeightNow;
        if (heightDifference > fullHeight / KEYBOARD_MIN_RATIO) {
            contentParams.height = usableHeightNow;
        } else {
            contentParams.height = originalHeight;
        }
        contentChild.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }
}
