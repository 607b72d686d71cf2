package com.heytap.nearx.uikit.internal.widget.progress;

import android.content.Context;

import kotlin.Metadata;

/**
 * Creates the circle progress drawable, either determinate or indeterminate.
 */
@Metadata
public interface NearCircleProgressBarDelegate {
    CircleProgressDrawable initProgressDrawable(Context context, boolean isIndeterminate);
}
