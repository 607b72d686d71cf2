/*
 * Any change to the field's text, whether typed, pasted or set through setCode or clearCode,
 * passes through one TextWatcher that redraws the boxes and then notifies the listener. Focus
 * changes also redraw the boxes. The box count and the field's length filter both follow codeLen,
 * so setCodeLen replaces the filter, trims the text and rebuilds the row. The boxes are TextViews
 * in a LinearLayout under the EditText, and refreshBoxes copies the field's text into them one
 * character per box.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Input of a numeric verification code shown as a row of boxes, one digit a box. The digits are
 * typed into a transparent EditText that lies over the boxes, so the system keyboard, paste and
 * SMS auto-fill work as in a plain field; the boxes only mirror its text. The box of the next digit
 * is highlighted.
 */
public class VerificationCodeInputView extends FrameLayout {

    /** Called whenever the typed code changes. */
    public interface OnInputListener {
        void onInput();
    }

    private static final int DEFAULT_CODE_LEN = 6;
    private static final int BOX_SIZE_DP = 44;
    private static final int BOX_RADIUS_DP = 8;
    private static final int BOX_STROKE_DP = 1;
    private static final int TEXT_SIZE_SP = 22;
    /**
     * Colors are ARGB ints; the alpha byte 0xD9 makes the digit text about 85% opaque black.
     */
    private static final int COLOR_BOX = 0xFFE0E0E0;
    private static final int COLOR_BOX_ACTIVE = 0xFF2AD181;
    private static final int COLOR_TEXT = 0xD9000000;

    private final LinearLayout boxContainer;
    private final EditText editText;
    /**
     * Field initializers run before the constructor body, so the length filter built in the
     * constructor already sees 6.
     */
    private int codeLen = DEFAULT_CODE_LEN;
    @Nullable
    private OnInputListener onInputListener;

    public VerificationCodeInputView(@NonNull Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boxContainer = new LinearLayout(context);
        boxContainer.setOrientation(LinearLayout.HORIZONTAL);
        boxContainer.setGravity(Gravity.CENTER);
        // The box row is added before the EditText, so the field is drawn on top of it and
        // receives the taps.
        addView(boxContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setBackground(null);
        // Transparent text and a hidden cursor keep the field's own text invisible, so only the
        // boxes show the digits.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setLongClickable(true);
        // The length filter stops typing or pasting past codeLen digits.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLen)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The boxes are redrawn before the listener runs, so a listener that reads the
                // view sees it up to date.
                refreshBoxes();
                if (onInputListener != null) {
                    onInputListener.onInput();
                }
            }
        });
        // Focus changes redraw the boxes because the highlighted outline is drawn only while the
        // field has focus.
        editText.setOnFocusChangeListener((v, hasFocus) -> refreshBoxes());
        // The field is one box high and centered, so it covers the row of boxes.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, dp(BOX_SIZE_DP), Gravity.CENTER));
        // This must come last: refreshBoxes reads editText, which is still null before it is
        // created above.
        buildBoxes();
    }

    private int dp(int value) {
        // The cast truncates; for example, 44 dp at density 2.75 is 121 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void buildBoxes() {
        // Removing the old boxes first keeps a rebuild after setCodeLen from adding boxes next to
        // the old ones.
        boxContainer.removeAllViews();
        int margin = dp(4);
        for (int i = 0; i < codeLen; i++) {
            TextView box = new TextView(getContext());
            box.setGravity(Gravity.CENTER);
            box.setTextColor(COLOR_TEXT);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(BOX_SIZE_DP), dp(BOX_SIZE_DP));
            lp.setMargins(margin, 0, margin, 0);
            boxContainer.addView(box, lp);
        }
        refreshBoxes();
    }

    private void refreshBoxes() {
        String code = getCode();
        for (int i = 0; i < boxContainer.getChildCount(); i++) {
            TextView box = (TextView) boxContainer.getChildAt(i);
            box.setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            // Each box gets a new drawable on every refresh, because its stroke color depends on
            // whether it is active.
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(BOX_RADIUS_DP));
            // The active box is the next empty one, capped at the last box. With codeLen 6, three
            // digits highlight index 3, and six digits keep index 5 highlighted.
            boolean active = editText.hasFocus() && i == Math.min(code.length(), codeLen - 1);
            background.setStroke(dp(BOX_STROKE_DP), active ? COLOR_BOX_ACTIVE : COLOR_BOX);
            box.setBackground(background);
        }
    }

    /** The code typed so far (digits only, never null). */
    @NonNull
    public String getCode() {
        Editable text = editText.getText();
        // An empty string stands in for a null Editable, so callers never get null.
        return text == null ? "" : text.toString();
    }

    /** Puts the given code into the field, cut to the code length (e.g. an auto-filled SMS code). */
    public void setCode(@Nullable String code) {
        // The value is trimmed before it is cut; for example, " 1234567 " with codeLen 6 becomes
        // "123456".
        String value = code == null ? "" : code.trim();
        if (value.length() > codeLen) {
            value = value.substring(0, codeLen);
        }
        editText.setText(value);
        // Moving the cursor to the end makes the next typed digit append after the filled code.
        editText.setSelection(value.length());
    }

    /** Empties the field. */
    public void clearCode() {
        editText.setText("");
    }

    /** Same as {@link #clearCode()}. */
    public void clear() {
        clearCode();
    }

    /** Sets how many digits the code has; a longer typed code is cut. */
    public void setCodeLen(int len) {
        // Zero or negative lengths are ignored, and an unchanged length skips the rebuild.
        if (len <= 0 || len == codeLen) {
            return;
        }
        codeLen = len;
        // The filter is replaced before trimming, so setCode(getCode()) cuts the text to the new
        // length. That setText also fires the watcher.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLen)});
        if (getCode().length() > codeLen) {
            setCode(getCode());
        }
        // Rebuilding creates the new number of boxes and repaints them from the possibly shortened
        // text.
        buildBoxes();
    }

    /** The field that takes the typed digits. */
    public EditText getEditText() {
        return editText;
    }

    public void setOnInputListener(@Nullable OnInputListener listener) {
        this.onInputListener = listener;
    }

    /** Gives the field the focus and shows the keyboard. */
    public void getEtFocus() {
        editText.requestFocus();
        // Placing the cursor after the existing digits makes new input continue the code rather
        // than insert into it.
        editText.setSelection(getCode().length());
        refreshBoxes();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Hides the keyboard opened for the field. */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // The EditText covers the row and handles its own clicks, so the listener is set on it as
        // well to fire on taps over the field.
        super.setOnClickListener(l);
        editText.setOnClickListener(l);
    }
}
