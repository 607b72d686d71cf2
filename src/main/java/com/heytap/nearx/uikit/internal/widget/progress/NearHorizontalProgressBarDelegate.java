package com.heytap.nearx.uikit.internal.widget.progress;

import kotlin.Metadata;

/**
 * Returns the corner radius for a horizontal bar of the given size.
 */
@Metadata
public interface NearHorizontalProgressBarDelegate {
    int onSizeChanged(int width, int height);
}
