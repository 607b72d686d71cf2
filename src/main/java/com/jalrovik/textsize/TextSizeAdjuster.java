/*
 * Sets a TextView's paint size from baseSize, the given default scale and the device font scale
 * via ChangeTextUtil, then redraws. Nothing happens while baseSize is zero or negative.
 */
package com.jalrovik.textsize;

import android.content.res.Resources;
import android.text.TextPaint;
import android.widget.TextView;

import com.heytap.nearx.uikit.internal.utils.ChangeTextUtil;

/**
 * 字体尺寸调整器
 */
public final class TextSizeAdjuster {

    public int baseSize;

    public final void applyScaledTextSize(TextView textView, float defaultScale) {
        if (baseSize > 0) {
            Resources resources = textView.getContext().getResources();
            float fontScale = resources.getConfiguration().fontScale;
            float textSize = ChangeTextUtil.getSuitableFontSize(defaultScale, fontScale, baseSize);
            TextPaint paint = textView.getPaint();
            paint.setTextSize(textSize);
            // Changing the paint directly does not redraw the view, so invalidate is needed for
            // the new size to show.
            textView.invalidate();
        }
    }

}
