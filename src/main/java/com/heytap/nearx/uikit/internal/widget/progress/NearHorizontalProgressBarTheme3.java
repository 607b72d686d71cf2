package com.heytap.nearx.uikit.internal.widget.progress;


/**
 * Returns half of the smaller dimension by integer division, e.g. width 300 and height 15 gives 7.
 */
public final class NearHorizontalProgressBarTheme3 implements NearHorizontalProgressBarDelegate {
    public final int onSizeChanged(int width, int height) {
        if (width >= height) {
            return height / 2;
        }
        return width / 2;
    }
}
