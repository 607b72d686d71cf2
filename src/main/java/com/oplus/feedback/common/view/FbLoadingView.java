/*
 * Loading view that inflates a layout into itself, tints its container background and gives the
 * progress bar a new indeterminate drawable that keeps the old drawable's bounds. All of this runs
 * in the constructor. Each view lookup is null-checked, so a layout without one of the ids just
 * skips that step.
 */
package com.oplus.feedback.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.usercenter.R;

public final class FbLoadingView extends RelativeLayout {
    public FbLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.fb_loading_view, this);
        View rl_loading = findViewById(R.id.rl_loading);
        ProgressBar pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        TextView tv_loading = (TextView) findViewById(R.id.tv_loading);
        Drawable indeterminateDrawable = getContext().getDrawable(R.drawable.fb_progress_anim);
        // Bounds of the drawable being replaced are read before the swap so they can be carried
        // over. They stay null when there is no bar or no old drawable.
        Rect bounds = null;
        Drawable indeterminateDrawable2 = pb_loading != null ? pb_loading.getIndeterminateDrawable() : null;
        if (indeterminateDrawable2 != null) {
            bounds = indeterminateDrawable2.getBounds();
        }
        if (rl_loading != null) {
            rl_loading.setBackgroundColor(getContext().getColor(R.color.fb_loading_container_background_color));
        }
        if (pb_loading != null) {
            pb_loading.setIndeterminateDrawable(indeterminateDrawable);
        }
        Drawable indeterminateDrawable3 = pb_loading != null ? pb_loading.getIndeterminateDrawable() : null;
        if (indeterminateDrawable3 != null) {
            Rect rect = bounds;
            // With no earlier bounds, the new drawable gets an empty zero-size Rect.
            if (bounds == null) {
                rect = new Rect();
            }
            indeterminateDrawable3.setBounds(rect);
        }
    }
}
