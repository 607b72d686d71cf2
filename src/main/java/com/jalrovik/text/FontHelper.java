package com.jalrovik.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.heytap.nearx.uikit.internal.utils.ChangeTextUtil;
import com.platform.account.res.R;

/**
 * Text sizing of the "suitable font" views: with a text level (1-5, attribute {@code textLevel}
 * or {@link #setTextScale}) the size follows the system font scale only up to the limit of that
 * level ({@link ChangeTextUtil#getSuitableFontSize}); with level 0 sizes are used as given.
 * <p>
 * The views send their own setTextSize calls here, so the size is written to the text paint
 * directly (calling the view's setTextSize again would come straight back) and the text is laid
 * out again.
 */
public class FontHelper {

    private int textLevel;

    /** Reads the text level from the view's attributes and sizes the inflated text with it. */
    public void apply(TextView view, Context context, AttributeSet attrs, int defStyle) {
        if (attrs == null) {
            return;
        }
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SuitableFontView, defStyle, 0);
        try {
            textLevel = array.getInteger(R.styleable.SuitableFontView_textLevel, 0);
        } finally {
            array.recycle();
        }
        if (textLevel > 0) {
            applyPx(view, scaled(view, view.getTextSize()));
        }
    }

    /** Sets the text level and sizes the current text with it. */
    public void setTextScale(TextView view, int level) {
        textLevel = level;
        if (textLevel > 0) {
            applyPx(view, scaled(view, view.getTextSize()));
        }
    }

    /** Text size in sp, as {@link TextView#setTextSize(float)}. */
    public void setTextSize(TextView view, float sizeSp) {
        setTextSize(view, TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    /** Text size in the given unit, as {@link TextView#setTextSize(int, float)}. */
    public void setTextSize(TextView view, int unit, float size) {
        float px = TypedValue.applyDimension(unit, size, view.getResources().getDisplayMetrics());
        applyPx(view, textLevel > 0 ? scaled(view, px) : px);
    }

    private float scaled(TextView view, float px) {
        float fontScale = view.getResources().getConfiguration().fontScale;
        return ChangeTextUtil.getSuitableFontSize(px, fontScale, textLevel);
    }

    private static void applyPx(TextView view, float px) {
        if (view.getPaint().getTextSize() == px) {
            return;
        }
        view.getPaint().setTextSize(px);
        // Setting the same text again drops the old layout, which was measured with the old size.
        view.setText(view.getText());
        view.requestLayout();
        view.invalidate();
    }
}
