/*
 * Shrinks a view's layout height to the visible window area while something covers the bottom of
 * the window, such as the keyboard. The last visible bottom and the saved original height live in
 * static DisplayState fields, so every instance shares them.
 */
package com.jalrovik.webext;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 键盘弹出时的布局调整监听器
 */
public final class KeyboardResizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View anchorView;
    public final FrameLayout.LayoutParams layoutParams;

    public KeyboardResizeListener(View anchor, FrameLayout.LayoutParams params) {
        this.anchorView = anchor;
        this.layoutParams = params;
    }

    @Override
    public void onGlobalLayout() {
        if (anchorView == null || layoutParams == null) {
            return;
        }

        Rect visibleRect = new Rect();
        anchorView.getWindowVisibleDisplayFrame(visibleRect);

        // Acts only when the visible bottom has moved since the last handled pass, so unrelated
        // layout passes leave the height alone.
        if (visibleRect.bottom != DisplayState.lastBottom) {
            int screenHeight = anchorView.getRootView().getHeight();
            int keyboardHeight = screenHeight - visibleRect.bottom;

            // A gap of more than a quarter of the root height counts as covered. For example, a
            // root of 2400 and a visible bottom of 1500 give 900 > 600, so the height becomes
            // 1500. A saved height of 0 means nothing is stored yet.
            if (keyboardHeight > screenHeight / 4) {
                if (DisplayState.savedHeight == 0) {
                    DisplayState.savedHeight = layoutParams.height;
                }
                layoutParams.height = screenHeight - keyboardHeight;
            } else {
                // 键盘隐藏，恢复原始高度
                if (DisplayState.savedHeight != 0) {
                    layoutParams.height = DisplayState.savedHeight;
                    DisplayState.savedHeight = 0;
                }
            }

            anchorView.requestLayout();
            DisplayState.lastBottom = visibleRect.bottom;
        }
    }
}
