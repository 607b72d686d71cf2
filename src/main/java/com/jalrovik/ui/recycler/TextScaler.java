package com.jalrovik.ui.recycler;

import android.content.res.Resources;
import android.util.TypedValue;
import android.widget.TextView;

import com.heytap.nearx.uikit.internal.utils.ChangeTextUtil;

/**
 * Resize the text based on a {@link TextView}.
 */
public final class TextScaler {
    /** The basic size of the text. */
    public int baseTextSize;

    /**
     * 设置指定TextView的字体大小。
     *
     * @param textView {@link TextView}.
     * @param maxTextScale 支持字号最大的缩放比例。
     */
    public final void applyScaledTextSize(TextView textView, float maxTextScale) {
        // A base size of zero or less means no base was set, and the text size is left untouched.
        if (baseTextSize > 0) {
            Resources res = textView.getContext().getResources();
            // 设备中配置的字体缩放比例。
            float currentScale = res.getConfiguration().fontScale;
            // The result is an absolute pixel size derived from the base and the system scale,
            // capped by maxTextScale.
            float scale = ChangeTextUtil.getSuitableFontSize(maxTextScale, currentScale, baseTextSize);
            // Setting the size on the view updates the paint and triggers a layout pass and a
            // redraw. The base is cleared meanwhile, so a view that routes setTextSize back here
            // (SuitableFontTextView) takes the plain TextView path instead of recursing.
            int base = baseTextSize;
            baseTextSize = 0;
            try {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale);
            } finally {
                baseTextSize = base;
            }
        }
    }
}
