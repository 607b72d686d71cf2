// Stand-in for the lock-screen password field of the phone maker's widget kit
// (COUILockScreenPwdInputView, not served by any registry). It is a plain single-line password
// EditText that counts what was typed against a minimum and maximum length.
package com.garberex.appcompat.input;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class COUILockScreenPwdInputView extends EditText {

    private static final int DEFAULT_MIN_COUNT = 4;
    private static final int DEFAULT_MAX_COUNT = 16;

    /** Whether the typed length is checked against the minimum count. */
    public boolean c_3 = true;

    private int minInputCount = DEFAULT_MIN_COUNT;
    private int maxInputCount = DEFAULT_MAX_COUNT;

    public COUILockScreenPwdInputView(Context context) {
        this(context, null);
    }

    public COUILockScreenPwdInputView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public COUILockScreenPwdInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxInputCount)});
    }

    /** Fewest characters a complete password has. */
    public int getMinInputCount() {
        return minInputCount;
    }

    /** How many characters have been typed. */
    public int getInputCount() {
        CharSequence text = getText();
        return text == null ? 0 : text.length();
    }
}
