/*
 * Horizontal bar assembled in code in a fixed child order: icon, text, negative button, positive
 * button. Optional parts start hidden and their setters show them once they get content.
 * dismissWithAnim fades the bar's alpha and attaches the caller's dismiss listener, so the caller
 * can hide or remove the bar when the fade ends.
 */
package com.garberex.appcompat.tips.def;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A top tip bar: a start icon, the tip text, and up to two text buttons (negative, positive) at
 * the end. A button shows only once its text is set. {@link #dismissWithAnim()} fades the bar out
 * and then notifies the listener set with {@link #setAnimatorDismissListener}.
 */
public class COUIDefaultTopTips extends LinearLayout {
    /**
     * Fade-out length in milliseconds.
     */
    private static final long DISMISS_DURATION = 250L;

    private final ImageView startIconView;
    private final TextView tipsTextView;
    private final TextView negativeButton;
    private final TextView positiveButton;
    /**
     * Kept until replaced and added to every later dismiss fade; null means no caller is told.
     */
    private Animator.AnimatorListener animatorDismissListener;

    public COUIDefaultTopTips(Context context) {
        this(context, null);
    }

    public COUIDefaultTopTips(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIDefaultTopTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(dp(16), dp(12), dp(16), dp(12));

        startIconView = new ImageView(context);
        // Hidden until setStartIcon gets a drawable, so it takes no space in the row.
        startIconView.setVisibility(GONE);
        LayoutParams iconParams = new LayoutParams(dp(24), dp(24));
        iconParams.setMarginEnd(dp(12));
        addView(startIconView, iconParams);

        tipsTextView = new TextView(context);
        tipsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tipsTextView.setMaxLines(3);
        tipsTextView.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 gives the text all the width the icon and buttons leave, pushing
        // the buttons to the end.
        addView(tipsTextView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        // The order of these two calls sets their order in the row, since createButton adds each
        // button as it makes it: negative comes before positive.
        negativeButton = createButton(context);
        positiveButton = createButton(context);
    }

    private TextView createButton(Context context) {
        TextView button = new TextView(context);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setSingleLine(true);
        button.setPadding(dp(8), dp(4), dp(8), dp(4));
        button.setVisibility(GONE);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The start margin separates each button from whatever is before it, the text or the other
        // button.
        params.setMarginStart(dp(8));
        addView(button, params);
        return button;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setStartIcon(Drawable drawable) {
        startIconView.setImageDrawable(drawable);
        startIconView.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setTipsText(CharSequence text) {
        tipsTextView.setText(text);
    }

    public CharSequence getTipsText() {
        return tipsTextView.getText();
    }

    public void setNegativeButton(CharSequence text) {
        negativeButton.setText(text);
        // Null or empty text hides the button again; its click listener stays attached.
        negativeButton.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setPositiveButton(CharSequence text) {
        positiveButton.setText(text);
        positiveButton.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * Only attaches the handler; it does not make the button visible.
     */
    public void setNegativeButtonListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }

    public void setPositiveButtonListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setAnimatorDismissListener(Animator.AnimatorListener listener) {
        this.animatorDismissListener = listener;
    }

    /** Fades the bar out; the dismiss listener is told when the fade ends. */
    public void dismissWithAnim() {
        // Starts from the current alpha, so a partly faded bar continues from where it is.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ALPHA, getAlpha(), 0f);
        animator.setDuration(DISMISS_DURATION);
        // Added before the dismiss listener, this restores full opacity when the animation ends,
        // also after a cancel, so the bar shows again unless the dismiss listener hides or removes
        // it.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setAlpha(1f);
            }
        });
        if (animatorDismissListener != null) {
            animator.addListener(animatorDismissListener);
        }
        animator.start();
    }
}
