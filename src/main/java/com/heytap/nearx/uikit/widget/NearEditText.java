/*
 * Extends an AppCompat edit field with three layers drawn over the text: the box and hint that
 * NearEditTextUIAndHintUtil draws, the end button, and the word count. The end button's geometry
 * comes from buttonWidth and computeButtonRect, which onDraw and onTouchEvent both call, so
 * drawing and hit testing always use the same rectangle. updateEndPadding reserves room for the
 * button so text does not run under it, and focus and text changes are passed to the helper so the
 * hint can move.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.heytap.nearx.uikit.internal.utils.edittext.NearEditTextUIAndHintUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A NearX edit field: box and top hint drawn by {@link NearEditTextUIAndHintUtil}, an optional
 * word limit with a "count/limit" label at the bottom end, and an optional button at the end: a
 * quick-delete icon that clears the text, or an operate button with its own text and colours whose
 * taps go to {@link OnOperateButtonClickListener}.
 */
public class NearEditText extends AppCompatEditText {
    /**
     * Values for setRightButton; rightButton holds one of them, and any other value shows no
     * button and reserves no width.
     */
    public static final int RIGHT_BUTTON_NONE = 0;
    public static final int RIGHT_BUTTON_QUICK_DELETE = 1;
    public static final int RIGHT_BUTTON_OPERATE = 2;

    /** Receives taps on the operate button. */
    public interface OnOperateButtonClickListener {
        void onOperateButtonClick(NearEditText editText);
    }

    private NearEditTextUIAndHintUtil uiAndHintUtil;
    private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF buttonRect = new RectF();
    private final Rect textBounds = new Rect();

    private int rightButton = RIGHT_BUTTON_NONE;
    private Drawable deleteDrawable;
    private CharSequence operateText = "";
    private int operateTextColor = Color.WHITE;
    private int operateBackgroundColor = Color.argb(0xFF, 0x2A, 0xD1, 0x81);
    private int maxWords;
    private InputFilter.LengthFilter lengthFilter;
    private OnOperateButtonClickListener operateListener;
    /**
     * Padding end as it was before the first button change; -1 means not yet captured.
     */
    private int basePaddingEnd = -1;

    public NearEditText(Context context) {
        this(context, null);
    }

    public NearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public NearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be created after super; the null checks in onFocusChanged and onTextChanged cover
        // calls that TextView can make during the superclass constructor, before this field is
        // set.
        uiAndHintUtil = new NearEditTextUIAndHintUtil(this);
        buttonPaint.setTextAlign(Paint.Align.CENTER);
        buttonPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, getResources().getDisplayMetrics()));
        countPaint.setTextAlign(Paint.Align.RIGHT);
        countPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, getResources().getDisplayMetrics()));
        // Default colour of the count label until setLimitWords sets its own.
        countPaint.setColor(Color.parseColor("#4b000000"));
        deleteDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
    }

    public NearEditTextUIAndHintUtil getUiAndHintUtil() {
        return uiAndHintUtil;
    }

    public void setTopHint(CharSequence hint) {
        uiAndHintUtil.setTopHint(hint);
    }

    public void setHintEnabled(boolean enabled) {
        uiAndHintUtil.setHintEnabled(enabled);
    }

    public void setmHintAnimationEnabled(boolean enabled) {
        uiAndHintUtil.setHintAnimationEnabled(enabled);
    }

    public void setBoxBackgroundMode(int mode) {
        uiAndHintUtil.setBoxBackgroundMode(mode);
    }

    public int getBoxStrokeColor() {
        return uiAndHintUtil.getBoxStrokeColor();
    }

    public void setBoxStrokeColor(int color) {
        uiAndHintUtil.setBoxStrokeColor(color);
    }

    public void setFocusedStrokeColor(int color) {
        uiAndHintUtil.setFocusedStrokeColor(color);
    }

    public void setCollapsedTextAppearance(int textAppearance, ColorStateList colors) {
        uiAndHintUtil.setCollapsedTextAppearance(textAppearance, colors);
    }

    /**
     * Limits the text to {@code maxWords} characters and shows "count/limit" in the given colour;
     * 0 or less removes the limit.
     */
    public void setLimitWords(int maxWords, int countColor) {
        this.maxWords = maxWords;
        countPaint.setColor(countColor);
        // Copies the current filters so that filters set elsewhere survive, and removes only the
        // LengthFilter this method added before.
        List<InputFilter> filters = new ArrayList<>(Arrays.asList(getFilters()));
        if (lengthFilter != null) {
            filters.remove(lengthFilter);
        }
        // A limit of 0 or less adds no filter, and onDraw then shows no count label.
        lengthFilter = maxWords > 0 ? new InputFilter.LengthFilter(maxWords) : null;
        if (lengthFilter != null) {
            filters.add(lengthFilter);
        }
        setFilters(filters.toArray(new InputFilter[0]));
        // Redraws so the count label appears, changes or disappears at once.
        invalidate();
    }

    public int getMaxWords() {
        return maxWords;
    }

    /** One of {@link #RIGHT_BUTTON_NONE}, {@link #RIGHT_BUTTON_QUICK_DELETE}, {@link #RIGHT_BUTTON_OPERATE}. */
    public void setRightButton(int type) {
        rightButton = type;
        updateEndPadding();
        invalidate();
    }

    public void setOperateButtonText(CharSequence text) {
        // Null is stored as an empty string because buttonWidth and onDraw call toString on it.
        operateText = text == null ? "" : text;
        updateEndPadding();
        invalidate();
    }

    public void setOperateButtonTextColor(int color) {
        operateTextColor = color;
        invalidate();
    }

    /** Text size of the operate button in pixels. */
    public void setOperateButtonTextSize(int sizePx) {
        buttonPaint.setTextSize(sizePx);
        // Text size changes the button width, so padding is recomputed before redrawing.
        updateEndPadding();
        invalidate();
    }

    public void setOperateButtonBackgroundColor(int color) {
        operateBackgroundColor = color;
        invalidate();
    }

    public void setOnOperateButtonClickListener(OnOperateButtonClickListener listener) {
        operateListener = listener;
    }

    private float buttonWidth() {
        // gap is 8 dp here but 4 dp in computeButtonRect. An operate button with 60 px of text at
        // density 2 is 60 + 4*16 = 124 px wide. A quick-delete button is at least 24 dp plus one
        // gap, so 48 + 16 = 64 px at density 2.
        float gap = getResources().getDisplayMetrics().density * 8f;
        if (rightButton == RIGHT_BUTTON_OPERATE) {
            return buttonPaint.measureText(operateText.toString()) + 4 * gap;
        }
        if (rightButton == RIGHT_BUTTON_QUICK_DELETE && deleteDrawable != null) {
            return Math.max(deleteDrawable.getIntrinsicWidth(), (int) (24 * getResources().getDisplayMetrics().density)) + gap;
        }
        return 0f;
    }

    private void updateEndPadding() {
        // Only the first call captures the base, so repeated calls replace the button width
        // instead of adding it again.
        if (basePaddingEnd < 0) {
            basePaddingEnd = getPaddingEnd();
        }
        // Width is reserved according to the button type, so a quick-delete field keeps its
        // padding while the icon is hidden.
        setPaddingRelative(getPaddingStart(), getPaddingTop(), basePaddingEnd + (int) buttonWidth(), getPaddingBottom());
    }

    private boolean showsButton() {
        // The operate button always shows; the quick-delete icon shows only while the field is
        // focused and holds text.
        return rightButton == RIGHT_BUTTON_OPERATE
                || (rightButton == RIGHT_BUTTON_QUICK_DELETE && isFocused() && getText() != null && getText().length() > 0);
    }

    private void computeButtonRect() {
        float width = buttonWidth();
        float gap = getResources().getDisplayMetrics().density * 4f;
        // Coordinates include the scroll offsets because the canvas in onDraw is translated by the
        // content scroll, so the rectangle stays fixed on screen while text scrolls.
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        float end = rtl ? getScrollX() + gap : getScrollX() + getWidth() - gap;
        // Pulls the start edge back by one gap. At density 2 in LTR with view width 400 and no
        // scroll, end is 392 and a 64 px delete width gives start 336, a 56 px box; height is
        // width minus gap, also 56, so the icon is square.
        float start = rtl ? end + width - gap : end - width + gap;
        float height = rightButton == RIGHT_BUTTON_OPERATE ? buttonPaint.getTextSize() * 2f : width - gap;
        float centerY = getScrollY() + getHeight() / 2f;
        // min and max give a rectangle with left below right in both directions, since in RTL
        // start lies to the right of end.
        buttonRect.set(Math.min(start, end), centerY - height / 2f, Math.max(start, end), centerY + height / 2f);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (uiAndHintUtil != null) {
            uiAndHintUtil.onFocusOrTextChanged();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (uiAndHintUtil != null) {
            uiAndHintUtil.onFocusOrTextChanged();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Helper drawing comes after the text and before the button and count, so those two stay
        // on top.
        uiAndHintUtil.draw(canvas);
        if (showsButton()) {
            computeButtonRect();
            if (rightButton == RIGHT_BUTTON_OPERATE) {
                buttonPaint.setColor(operateBackgroundColor);
                // A radius of half the height turns the rectangle into a pill.
                float r = buttonRect.height() / 2f;
                canvas.drawRoundRect(buttonRect, r, r, buttonPaint);
                buttonPaint.setColor(operateTextColor);
                String label = operateText.toString();
                buttonPaint.getTextBounds(label, 0, label.length(), textBounds);
                // Adding half the text bounds height to the centre puts the baseline so the
                // label's bounds are centred vertically.
                canvas.drawText(label, buttonRect.centerX(), buttonRect.centerY() + textBounds.height() / 2f, buttonPaint);
            } else if (deleteDrawable != null) {
                deleteDrawable.setBounds((int) buttonRect.left, (int) buttonRect.top, (int) buttonRect.right, (int) buttonRect.bottom);
                deleteDrawable.draw(canvas);
            }
        }
        if (maxWords > 0) {
            int count = getText() == null ? 0 : getText().length();
            // The label is right-aligned at the padded end edge; because that padding includes the
            // button width, in LTR it ends left of the button.
            float x = getScrollX() + getWidth() - getPaddingEnd();
            // Raises the baseline by the descent so descenders stay inside the view.
            float y = getScrollY() + getHeight() - countPaint.descent();
            canvas.drawText(count + "/" + maxWords, x, y, countPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (showsButton() && isEnabled()) {
            computeButtonRect();
            // The touch is shifted by the scroll so it is in the same coordinates as buttonRect.
            boolean inside = buttonRect.contains(event.getX() + getScrollX(), event.getY() + getScrollY());
            if (inside) {
                // The action fires on UP only; clearing the text makes showsButton false, which
                // hides the quick-delete icon.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (rightButton == RIGHT_BUTTON_QUICK_DELETE) {
                        setText(null);
                    } else if (operateListener != null) {
                        operateListener.onOperateButtonClick(this);
                    }
                }
                // Every event inside the button is consumed, so tapping it does not move the
                // cursor or start a selection.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
