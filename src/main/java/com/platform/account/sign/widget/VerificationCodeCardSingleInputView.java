/*
 * Input card for a code, with a request text that switches to a countdown. The constructor adjusts
 * padding, inflates the button layout into the card, hides the character counter and sets the IME
 * action. setTiming toggles which of the countdown and request texts is visible and records the
 * state in mTiming. Both accessibility delegates read mTiming to hide the countdown and the whole
 * card from accessibility while timing. setTimingText updates the countdown and announces it on
 * every multiple of ten seconds.
 */
package com.platform.account.sign.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberex.appcompat.input.COUIInputListSelectedItemLayout;
import com.jalrovik.dispatch.TaskRunnable;
import com.jalrovik.tlsreuse.ViewUtils;
import com.heytap.usercenter.R;
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;

public class VerificationCodeCardSingleInputView extends NoMarginCOUICardSingleInputView {

    public static final int DEFAULT_STATE = 0;
    public final TextView mTimingTextView;
    public final TextView mRequestTextView;
    /**
     * Within this class it is written only by setTiming, and it is read by the accessibility
     * delegates each time a node is built.
     */
    public boolean mTiming;


    /**
     * Both shorter constructors funnel into the three-argument one, with null attributes and a
     * zero default style attribute.
     */
    public VerificationCodeCardSingleInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeCardSingleInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeCardSingleInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources resources = getResources();
        int left = resources.getDimensionPixelSize(R.dimen.ac_dimen_common_16_dp);
        int right = resources.getDimensionPixelSize(R.dimen.ac_dimen_common_4_dp);
        COUIInputListSelectedItemLayout Layout = (COUIInputListSelectedItemLayout) findViewById(R.id.single_card);
        // Relative padding puts the two dimensions on the start and end sides, so they swap in
        // right-to-left layouts. Top and bottom padding keep their existing values.
        Layout.setPaddingRelative(left, Layout.getPaddingTop(),
                right, Layout.getPaddingBottom());
        Layout.setMarginHorizontal(0);
        LinearLayout buttonLayout = findViewById(R.id.button_layout);
        buttonLayout.setVisibility(VISIBLE);
        // Inflating with buttonLayout as root attaches the timing and request views to it. That
        // lets the findViewById calls below find them; if they were absent, the final fields would
        // be null.
        View.inflate(context, R.layout.ac_layout_widget_signin_verification_code_card_input_button_layout, buttonLayout);

        mTimingTextView = findViewById(R.id.tv_timing);
        mRequestTextView = findViewById(R.id.tv_request);
        // While timing, the countdown text reports itself invisible to accessibility services, so
        // screen readers get the ten-second announcements instead of every tick.
        mTimingTextView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (mTiming) {
                    info.setVisibleToUser(false);
                }
            }
        });
        // The same rule applies to this whole view, so it is hidden from accessibility services
        // while the countdown runs.
        setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (mTiming) {
                    info.setVisibleToUser(false);
                }
            }
        });
        ViewUtils.applyStyle(mRequestTextView);
        View countTextView = getCountTextView();
        if (countTextView != null) {
            countTextView.setVisibility(GONE);
        }
        //设置ime选项
        getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Focusability is applied to the inner EditText only. super is not called, so this view's own
     * focusable state stays as it was.
     */
    @Override
    public void setFocusable(boolean focusable) {
        getEditText().setFocusable(focusable);
        getEditText().setFocusableInTouchMode(focusable);
    }

    public void setRequestClickListener(View.OnClickListener clickListener) {
        mRequestTextView.setOnClickListener(clickListener);
    }

    public void setRequestText(String requestText) {
        mRequestTextView.setText(requestText);
        // A TaskRunnable is posted to the request view's queue, so it runs later on the UI thread,
        // after the new text has been set.
        mRequestTextView.post(new TaskRunnable(7, this));
    }

    /**
     * The Boolean is auto-unboxed, so passing null throws NullPointerException.
     */
    public void setRequestTextEnabled(Boolean enabled) {
        mRequestTextView.setEnabled(enabled);
    }

    /**
     * Exactly one of the countdown and request texts is visible at a time. mTiming is updated
     * last, and the delegates pick it up the next time a node is built.
     */
    public void setTiming(boolean timing) {
        if (timing) {
            mTimingTextView.setVisibility(View.VISIBLE);
            mRequestTextView.setVisibility(View.GONE);
        } else {
            mTimingTextView.setVisibility(View.GONE);
            mRequestTextView.setVisibility(View.VISIBLE);
        }
        mTiming = timing;
    }

    /**
     * For example, 30 shows "30s" and announces the plural string for 30, while 29 down to 21 only
     * update the text. 0 also announces, because 0 % 10 == 0.
     */
    public void setTimingText(int time) {
        String timeInfo = time + "s";
        mTimingTextView.setText(timeInfo);
        if (time % 10 == 0) {
            mTimingTextView.announceForAccessibility(getResources().getQuantityString(R.plurals.ac_string_time_second, time,
                    time));
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TaskRunnable runnable = new TaskRunnable(7, this);
        mRequestTextView.removeCallbacks(runnable);
    }
}
