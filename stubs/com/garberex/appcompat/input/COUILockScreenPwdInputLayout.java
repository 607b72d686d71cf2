// Stand-in for the lock-screen password layout of the phone maker's widget kit
// (COUILockScreenPwdInputLayout, not served by any registry). It is a plain vertical LinearLayout
// that holds one lock-screen password field (b).
package com.garberex.appcompat.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class COUILockScreenPwdInputLayout extends LinearLayout {

    /** The password field. */
    public final COUILockScreenPwdInputView b;

    public COUILockScreenPwdInputLayout(Context context) {
        this(context, null);
    }

    public COUILockScreenPwdInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUILockScreenPwdInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        b = new COUILockScreenPwdInputView(context);
        addView(b, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
