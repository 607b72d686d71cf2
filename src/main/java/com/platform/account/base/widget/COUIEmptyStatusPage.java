/*
 * Builds a centred vertical stack of a 160dp square Lottie animation, a message and an action
 * button, each placed 12dp below the one above. setAnimation loads a file from assets and starts
 * it, and the infinite repeat count set in the constructor makes it loop until the view leaves its
 * window, where onDetachedFromWindow cancels it. The button is visible from the start until
 * setButtonVisibility changes it. The status value is only stored and returned; nothing in this
 * class changes what is shown because of it.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

/**
 * Empty / error state page: a looping Lottie animation from assets, a message under it and an
 * optional action button, stacked and centred.
 */
public class COUIEmptyStatusPage extends LinearLayout {
    /** The page shows its default (empty) state. */
    public static final int DEFAULT_STATUS = 0;

    /**
     * Both sizes are in dp and become pixels through dp(), so the layout keeps its proportions
     * across screen densities.
     */
    private static final int ANIMATION_SIZE_DP = 160;
    private static final int SPACING_DP = 12;

    private final LottieAnimationView animationView;
    private final TextView messageView;
    private final Button actionButton;
    /**
     * Starts at DEFAULT_STATUS and changes only through setStatus.
     */
    private int status = DEFAULT_STATUS;

    public COUIEmptyStatusPage(Context context) {
        this(context, null);
    }

    public COUIEmptyStatusPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIEmptyStatusPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int spacing = dp(SPACING_DP);

        animationView = new LottieAnimationView(context);
        // Set before any file is loaded, so it applies to whatever animation setAnimation loads
        // later.
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        int size = dp(ANIMATION_SIZE_DP);
        addView(animationView, new LayoutParams(size, size));

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        LayoutParams messageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = spacing;
        addView(messageView, messageParams);

        actionButton = new Button(context);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = spacing;
        addView(actionButton, buttonParams);
    }

    /**
     * applyDimension multiplies by the display density and the cast truncates, for example 12dp at
     * density 2.625 gives 31.5 and so 31 pixels.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** Loads the animation from the given assets file and plays it in a loop. */
    public void setAnimation(String assetName) {
        animationView.setAnimation(assetName);
        // Playing right after loading means each call restarts from the start of the new file.
        animationView.playAnimation();
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setButtonText(CharSequence text) {
        actionButton.setText(text);
    }

    /** One of View.VISIBLE, View.INVISIBLE or View.GONE for the action button. */
    public void setButtonVisibility(int visibility) {
        actionButton.setVisibility(visibility);
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the endless loop so the animation does not keep running once the page
        // is off screen.
        animationView.cancelAnimation();
        super.onDetachedFromWindow();
    }
}
