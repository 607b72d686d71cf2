package com.heytap.nearx.uikit.internal.widget.progress;


/**
 * Always yields 0, whatever width and height are passed in.
 */
public final class NearHorizontalProgressBarTheme5 implements NearHorizontalProgressBarDelegate {
    public final int onSizeChanged(int width, int height) {
        return 0;
    }
}
