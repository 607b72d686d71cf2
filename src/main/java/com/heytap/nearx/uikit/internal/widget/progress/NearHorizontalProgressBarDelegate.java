/*
 * Declares one hook mapping a new width and height to an integer.
 */
package com.heytap.nearx.uikit.internal.widget.progress;


public interface NearHorizontalProgressBarDelegate {
    int onSizeChanged(int width, int height);
}
