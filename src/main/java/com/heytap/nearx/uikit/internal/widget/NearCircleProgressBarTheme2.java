/*
 * Supplies the circular progress drawable for this theme by building a
 * CircleProgressDrawableTheme2 from the context and the indeterminate flag, both passed through
 * unchanged.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import com.heytap.nearx.uikit.internal.widget.progress.CircleProgressDrawable;
import com.heytap.nearx.uikit.internal.widget.progress.CircleProgressDrawableTheme2;
import com.heytap.nearx.uikit.internal.widget.progress.NearCircleProgressBarDelegate;


public final class NearCircleProgressBarTheme2 implements NearCircleProgressBarDelegate {

    @Override
    public CircleProgressDrawable initProgressDrawable(Context context, boolean isIndeterminate) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Each call returns a new instance, so two progress bars calling this never share one
        // drawable or its state.
        return new CircleProgressDrawableTheme2(context, isIndeterminate);
    }
}
