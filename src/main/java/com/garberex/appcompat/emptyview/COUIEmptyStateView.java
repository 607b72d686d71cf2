package com.garberex.appcompat.emptyview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garberex.appcompat.button.COUIButton;

/**
 * An empty or error state for a page: an animation (a Lottie file from the assets) or a still
 * image, a title, an optional subtitle and an optional action button, stacked in the centre.
 * The animation plays when {@link #playAnimation()} is called, or by itself once the view is
 * attached when auto play is on.
 */
public class COUIEmptyStateView extends LinearLayout {

    private static final int DEFAULT_ANIM_SIZE_DP = 200;

    private final LottieAnimationView animView;
    private final TextView titleView;
    private final TextView subtitleView;
    private final COUIButton actionButton;
    private boolean autoPlay;

    public COUIEmptyStateView(Context context) {
        this(context, null);
    }

    public COUIEmptyStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIEmptyStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = dp(24);
        setPadding(padding, padding, padding, padding);

        animView = new LottieAnimationView(context);
        animView.setRepeatCount(0);
        int size = dp(DEFAULT_ANIM_SIZE_DP);
        LayoutParams animParams = new LayoutParams(size, size);
        animParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(animView, animParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleParams.topMargin = dp(12);
        addView(titleView, titleParams);

        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        subtitleView.setGravity(Gravity.CENTER_HORIZONTAL);
        subtitleView.setVisibility(GONE);
        LayoutParams subtitleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        subtitleParams.gravity = Gravity.CENTER_HORIZONTAL;
        subtitleParams.topMargin = dp(4);
        addView(subtitleView, subtitleParams);

        actionButton = new COUIButton(context);
        actionButton.setVisibility(GONE);
        LayoutParams actionParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        actionParams.gravity = Gravity.CENTER_HORIZONTAL;
        actionParams.topMargin = dp(24);
        addView(actionButton, actionParams);
    }

    /** Plays the animation from an asset file (a Lottie json under assets/). */
    public void setAnimFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        animView.setAnimation(fileName);
    }

    /** Shows a still image in place of the animation. */
    public void setImageRes(int resId) {
        animView.cancelAnimation();
        animView.setImageResource(resId);
    }

    public void setAnimWidth(int width) {
        ViewGroup.LayoutParams params = animView.getLayoutParams();
        params.width = width;
        animView.setLayoutParams(params);
    }

    public void setAnimHeight(int height) {
        ViewGroup.LayoutParams params = animView.getLayoutParams();
        params.height = height;
        animView.setLayoutParams(params);
    }

    /** Whether the animation starts by itself once the view is attached to a window. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay && isAttachedToWindow()) {
            playAnimation();
        }
    }

    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    public void setSubtitle(int resId) {
        setSubtitle(getContext().getText(resId));
    }

    public void setSubtitle(CharSequence text) {
        subtitleView.setText(text);
        subtitleView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** Text of the action button; the button shows only while it has text. */
    public void setActionText(CharSequence text) {
        actionButton.setText(text);
        actionButton.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setActionText(int resId) {
        setActionText(getContext().getText(resId));
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }

    /** Starts the animation from the beginning. */
    public void playAnimation() {
        animView.setProgress(0f);
        animView.playAnimation();
    }

    /** Pauses the animation where it is. */
    public void pauseAnimation() {
        animView.pauseAnimation();
    }

    /** Stops the animation and rewinds it, for example before another file is set. */
    public void cancelAnimation() {
        animView.cancelAnimation();
        animView.setProgress(0f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) {
            playAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animView.cancelAnimation();
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
