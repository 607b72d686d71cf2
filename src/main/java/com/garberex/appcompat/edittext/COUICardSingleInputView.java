/*
 * Builds a vertical form field in code: a horizontal card row holding an edit text that takes the
 * spare width, then a password toggle, a length counter and a button slot, with an error line
 * under the card. XML attributes are read only after every child exists, so hint, input type and
 * maximum length go through the same setters used at run time. A text watcher on the edit text
 * refreshes the counter after each change. setMaxCount sets the length filter and the counter's
 * visibility together, showError and setEnableError share the enableError flag, and
 * setEnablePassword always resets the reveal state through setPasswordVisible.
 */
package com.garberex.appcompat.edittext;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberex.appcompat.input.COUIInputListSelectedItemLayout;

/**
 * A single input on a card: the card row ({@code R.id.single_card}) holds the edit text, an
 * optional password reveal toggle, a "count/max" counter (shown when a maximum length is set, for
 * example with {@code android:maxLength}) and an initially hidden slot for extra buttons
 * ({@code R.id.button_layout}); an error line sits under the card.
 * {@code android:hint} and {@code android:inputType} from XML are applied to the edit text.
 */
public class COUICardSingleInputView extends LinearLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int CARD_MARGIN_DP = 16;
    private static final int CARD_PADDING_DP = 16;
    /**
     * Opacity of the reveal toggle while the input is masked; it goes to full opacity while the
     * text is revealed.
     */
    private static final float TOGGLE_ALPHA_HIDDEN = 0.4f;

    private final COUIInputListSelectedItemLayout cardLayout;
    private final COUIEditText editText;
    private final ImageButton passwordToggle;
    private final TextView countTextView;
    private final LinearLayout buttonLayout;
    private final TextView errorView;

    /**
     * 0 means no limit and a hidden counter; setMaxCount clamps it, so it is never negative.
     */
    private int maxCount;
    private boolean enableError;
    private boolean enablePassword;
    /**
     * Can only be true while enablePassword is true, because setPasswordVisible ANDs the two.
     */
    private boolean passwordVisible;

    public COUICardSingleInputView(Context context) {
        this(context, null);
    }

    public COUICardSingleInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUICardSingleInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        cardLayout = new COUIInputListSelectedItemLayout(context);
        cardLayout.setId(com.heytap.usercenter.R.id.single_card);
        int padding = dp(CARD_PADDING_DP);
        cardLayout.setPaddingRelative(padding, 0, padding, 0);
        // The card is added before the error line, so it sits above it in this vertical layout.
        LayoutParams cardParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(cardLayout, cardParams);
        // The inset is passed in pixels; for example, 16 dp at density 2 gives 32.
        cardLayout.setMarginHorizontal(dp(CARD_MARGIN_DP));

        editText = new COUIEditText(context);
        // Zero width with weight 1 gives the edit text whatever width is left once the toggle,
        // counter and button slot take their wrap_content widths.
        cardLayout.addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        passwordToggle = new ImageButton(context);
        passwordToggle.setImageResource(android.R.drawable.ic_menu_view);
        passwordToggle.setBackground(null);
        passwordToggle.setVisibility(GONE);
        // Each click flips the reveal state; setPasswordVisible keeps it masked if password mode
        // is off.
        passwordToggle.setOnClickListener(v -> setPasswordVisible(!passwordVisible));
        cardLayout.addView(passwordToggle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        countTextView = new TextView(context);
        countTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        countTextView.setGravity(Gravity.CENTER_VERTICAL);
        countTextView.setVisibility(GONE);
        cardLayout.addView(countTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        buttonLayout = new LinearLayout(context);
        buttonLayout.setId(com.heytap.usercenter.R.id.button_layout);
        buttonLayout.setOrientation(HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
        buttonLayout.setVisibility(GONE);
        cardLayout.addView(buttonLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        errorView = new TextView(context);
        errorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        errorView.setTextColor(Color.rgb(0xEA, 0x3D, 0x3D));
        errorView.setVisibility(GONE);
        LayoutParams errorParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Card margin plus card padding (16 + 16 = 32 dp), so the error text starts in line with
        // the edit text inside the card.
        errorParams.setMarginStart(dp(CARD_MARGIN_DP + CARD_PADDING_DP));
        addView(errorView, errorParams);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every change, including setText and pasted text, so the counter
                // always shows the current length.
                updateCount();
            }
        });

        if (attrs != null) {
            // This must come after the children are built, since setHint, setEnablePassword and
            // setMaxCount all touch them.
            applyXmlAttributes(context, attrs);
        }
    }

    private void applyXmlAttributes(Context context, AttributeSet attrs) {
        // A hint given as a resource reference is read first; a literal string is used only when
        // the attribute is not a reference (the call then returns 0).
        int hintRes = attrs.getAttributeResourceValue(ANDROID_NS, "hint", 0);
        if (hintRes != 0) {
            setHint(context.getText(hintRes));
        } else {
            String hint = attrs.getAttributeValue(ANDROID_NS, "hint");
            if (hint != null) {
                setHint(hint);
            }
        }
        // -1 marks a missing attribute, because 0 is itself a valid input type.
        int inputType = attrs.getAttributeIntValue(ANDROID_NS, "inputType", -1);
        if (inputType != -1) {
            editText.setInputType(inputType);
            if (isPasswordInputType(inputType)) {
                // A password input type also turns on password mode, which masks the text and
                // shows the toggle.
                setEnablePassword(true);
            }
        }
        // A missing or zero maxLength leaves the input unlimited.
        int maxLength = attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 0);
        if (maxLength > 0) {
            setMaxCount(maxLength);
        }
    }

    private static boolean isPasswordInputType(int inputType) {
        // Only the variation bits are compared; the class bits are masked off.
        int variation = inputType & InputType.TYPE_MASK_VARIATION;
        return variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                || variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD;
    }

    private int dp(int value) {
        // The result is cut to a whole pixel; for example, 16 dp at density 1.5 gives 24.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public COUIEditText getEditText() {
        return editText;
    }

    /** The "count/max" counter, visible only while a maximum length is set. */
    public View getCountTextView() {
        return countTextView;
    }

    public TextView getErrorView() {
        return errorView;
    }

    public void setHint(CharSequence hint) {
        editText.setTopHint(hint);
        // The same text serves as the hint of the empty field and, through setTopHint, as the
        // label above the text once there is text.
        editText.setHint(hint);
    }

    /** The maximum length of the input, 0 when unlimited. */
    public int getMaxCount() {
        return maxCount;
    }

    /** Limits the input to maxCount characters and shows the counter; 0 removes the limit. */
    public void setMaxCount(int maxCount) {
        // A negative value is clamped to 0, so setMaxCount(-5) removes the limit.
        this.maxCount = Math.max(0, maxCount);
        if (this.maxCount > 0) {
            // This replaces the edit text's whole filter array, not just a length filter.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxCount)});
            countTextView.setVisibility(VISIBLE);
        } else {
            editText.setFilters(new InputFilter[0]);
            countTextView.setVisibility(GONE);
        }
        // Refreshes the counter right away so it shows the current length; with 0 it is left as it
        // was, but it is hidden.
        updateCount();
    }

    private void updateCount() {
        if (maxCount > 0) {
            Editable text = editText.getText();
            int length = text == null ? 0 : text.length();
            // For example, 7 characters with a maximum of 20 read "7/20".
            countTextView.setText(length + "/" + maxCount);
        }
    }

    /** Allows error messages; turning it off hides any error shown. */
    public void setEnableError(boolean enable) {
        enableError = enable;
        if (!enable) {
            // Passing null resets both the edit text's error state and the error line.
            showError(null);
        }
    }

    public boolean isEnableError() {
        return enableError;
    }

    /** Shows the message as an error, or clears the error when it is empty. */
    public void showError(CharSequence error) {
        boolean empty = TextUtils.isEmpty(error);
        // An error is shown only for a non-empty message while errors are enabled. A message given
        // while they are disabled is stored in the error line but stays hidden, and enabling
        // errors later does not reveal it.
        editText.setErrorState(!empty && enableError);
        errorView.setText(error);
        errorView.setVisibility(!empty && enableError ? VISIBLE : GONE);
    }

    /**
     * With password mode on, the input is masked and a toggle lets the user reveal it; with it off
     * the toggle is gone and the input is masked again.
     */
    public void setEnablePassword(boolean enable) {
        enablePassword = enable;
        passwordToggle.setVisibility(enable ? VISIBLE : GONE);
        // Both turning it on and turning it off start from the masked state.
        setPasswordVisible(false);
    }

    public boolean isEnablePassword() {
        return enablePassword;
    }

    private void setPasswordVisible(boolean visible) {
        passwordVisible = visible && enablePassword;
        // The cursor end is read before the transformation changes and put back afterwards.
        int selection = editText.getSelectionEnd();
        editText.setTransformationMethod(passwordVisible
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // getSelectionEnd gives -1 when there is no cursor, so the position is put back only when
        // it lies between 0 and the text length.
        if (selection >= 0 && editText.getText() != null && selection <= editText.getText().length()) {
            editText.setSelection(selection);
        }
        passwordToggle.setAlpha(passwordVisible ? 1f : TOGGLE_ALPHA_HIDDEN);
    }
}
