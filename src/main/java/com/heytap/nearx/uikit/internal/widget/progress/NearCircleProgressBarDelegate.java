/*
 * Declares a factory for a circle progress drawable in either determinate or indeterminate mode.
 */
package com.heytap.nearx.uikit.internal.widget.progress;

import android.content.Context;


public interface NearCircleProgressBarDelegate {
    CircleProgressDrawable initProgressDrawable(Context context, boolean isIndeterminate);
}
