package com.heytap.nearx.uikit.widget.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit text with a "top hint" (the hint, which moves above the text as a small label once
 * there is text) and an optional delete icon at the end that clears the text when tapped.
 */
public class NearEditText extends AppCompatEditText {
    private final Paint topHintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence topHint;
    private Drawable deleteDrawable;
    private boolean deletable;

    public NearEditText(Context context) {
        this(context, null);
    }

    public NearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public NearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        topHintPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDeleteDrawable();
                invalidate();
            }
        });
    }

    /** Sets the hint that also labels the field from above while it holds text. */
    public void setTopHint(CharSequence hint) {
        topHint = hint;
        setHint(hint);
        invalidate();
    }

    public CharSequence getTopHint() {
        return topHint;
    }

    /**
     * Brings the top-hint label in line with the current text: the label is drawn above the text
     * while there is text, so a redraw shows or hides it. The label does not animate here.
     */
    public void updateLabelState(boolean animate) {
        invalidate();
    }

    /** Shows (when there is text and focus) a delete icon at the end that clears the text. */
    public void setDeleteDrawableVisible(boolean visible) {
        deletable = visible;
        updateDeleteDrawable();
    }

    /** Shows the delete icon while the field has focus and text (as setDeleteDrawableVisible). */
    public void setDeletableDependOnFocus(boolean dependOnFocus) {
        setDeleteDrawableVisible(dependOnFocus);
    }

    /** Uses the given drawable as the delete icon; shown under the same rules as before. */
    public void setQuickDeleteDrawable(int resId) {
        Drawable drawable = AppCompatResources.getDrawable(getContext(), resId);
        if (drawable != null) {
            int size = (int) (getTextSize() * 1.2f);
            drawable.setBounds(0, 0, size, size);
        }
        Drawable[] current = getCompoundDrawablesRelative();
        boolean shown = current[2] != null && current[2] == deleteDrawable;
        deleteDrawable = drawable;
        if (shown) {
            setCompoundDrawablesRelative(current[0], current[1], drawable, current[3]);
        }
    }

    private void updateDeleteDrawable() {
        boolean show = deletable && isFocused() && isEnabled() && !TextUtils.isEmpty(getText());
        if (show && deleteDrawable == null) {
            deleteDrawable = AppCompatResources.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
            if (deleteDrawable != null) {
                int size = (int) (getTextSize() * 1.2f);
                deleteDrawable.setBounds(0, 0, size, size);
            }
        }
        Drawable[] current = getCompoundDrawablesRelative();
        Drawable end = show ? deleteDrawable : null;
        if (current[2] != end) {
            setCompoundDrawablesRelative(current[0], current[1], end, current[3]);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDeleteDrawable();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && end == deleteDrawable && event.getAction() == MotionEvent.ACTION_UP) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            int width = end.getBounds().width() + getCompoundDrawablePadding();
            boolean hit = rtl ? event.getX() < getPaddingLeft() + width
                    : event.getX() > getWidth() - getPaddingRight() - width;
            if (hit) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(topHint) && !TextUtils.isEmpty(getText())) {
            topHintPaint.setColor(getCurrentHintTextColor());
            float baseline = Math.max(-topHintPaint.ascent(), getPaddingTop() - topHintPaint.descent());
            canvas.drawText(topHint, 0, topHint.length(), getScrollX() + getPaddingLeft(), getScrollY() + baseline, topHintPaint);
        }
    }
}
