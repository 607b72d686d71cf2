/*
 * Builds its whole layout in code in the constructor as a vertical stack. The stack holds a hidden
 * title, the statement text inside a ScrollView that takes all leftover height, a full-width main
 * button and a padded text acting as the exit button. Both buttons pass taps to the single
 * registered listener. The setters only replace texts or, for the title, switch its visibility.
 */
package com.heytap.nearx.uikit.widget.statement;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A full-page statement: a title, the statement text in a scrolling area, a main (bottom) button
 * and an exit text button under it. The buttons default to the system "OK" and "Cancel" texts.
 */
public class NearFullPageStatement extends LinearLayout {

    /** Told which of the two buttons was tapped. */
    public interface OnButtonClickListener {
        /**
         * Called when the main button is tapped.
         */
        void onBottomButtonClick();

        /**
         * Called when the exit text under the main button is tapped.
         */
        void onExitButtonClick();
    }

    private final TextView titleView;

    private final TextView appStatementView;

    private final Button bottomButton;

    private final TextView exitButton;

    /**
     * Null until setButtonListener is called, so taps before that do nothing.
     */
    private OnButtonClickListener buttonListener;

    public NearFullPageStatement(Context context) {
        this(context, null);
    }

    public NearFullPageStatement(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearFullPageStatement(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        int padding = dp(24);
        // Padding is 24 dp on the left, top and right, and 16 dp at the bottom.
        setPadding(padding, padding, padding, dp(16));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        // Hidden until setTitleText gives a non-empty title.
        titleView.setVisibility(GONE);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scrollView = new ScrollView(context);
        appStatementView = new TextView(context);
        appStatementView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        appStatementView.setMovementMethod(ScrollingMovementMethod.getInstance());
        scrollView.addView(appStatementView, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the scroll area all the height the other children leave,
        // which keeps the buttons at the bottom even for long text.
        LayoutParams scrollParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        scrollParams.topMargin = dp(16);
        addView(scrollView, scrollParams);

        bottomButton = new Button(context);
        bottomButton.setText(android.R.string.ok);
        // The listener is read at tap time, so a later setButtonListener takes effect without
        // rebinding the button.
        bottomButton.setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onBottomButtonClick();
            }
        });
        LayoutParams buttonParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(24);
        addView(bottomButton, buttonParams);

        exitButton = new TextView(context);
        exitButton.setText(android.R.string.cancel);
        exitButton.setGravity(Gravity.CENTER);
        // The vertical padding enlarges the tap area of the plain text.
        exitButton.setPadding(0, dp(12), 0, dp(12));
        exitButton.setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onExitButtonClick();
            }
        });
        addView(exitButton, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        // Rounded to the nearest pixel: 24 dp at density 2.75 is 66 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding taps.
     */
    public void setButtonListener(OnButtonClickListener listener) {
        buttonListener = listener;
    }

    /** Shows the title; an empty title hides it. */
    public void setTitleText(CharSequence title) {
        titleView.setText(title);
        // Null and empty both hide the title, so it takes no space above the scroll area.
        titleView.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
    }

    public void setAppStatement(CharSequence statement) {
        appStatementView.setText(statement);
    }

    /** The view of the statement text, for example to make links in it clickable. */
    public TextView getAppStatementView() {
        return appStatementView;
    }

    public void setButtonText(CharSequence text) {
        // Replaces the default OK text.
        bottomButton.setText(text);
    }

    public void setExitButtonText(CharSequence text) {
        // Replaces the default Cancel text.
        exitButton.setText(text);
    }
}
