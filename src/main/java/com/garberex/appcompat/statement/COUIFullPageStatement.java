/*
 * Vertical layout built in code: a title, the statement text inside a ScrollView, a full-width
 * main button and an exit text button. Both buttons forward clicks to one f_2 listener, read at
 * click time, so it can be set or replaced after construction.
 */
package com.garberex.appcompat.statement;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garberex.appcompat.button.COUIButton;

/**
 * A full-page statement (for example a privacy notice): a title, the statement text in a scroll
 * area, a main button and an exit button under it. Button presses go to the listener.
 */
public class COUIFullPageStatement extends LinearLayout {

    /** Told which button was pressed. */
    public interface f_2 {
        void onBottomButtonClick();

        void onExitButtonClick();
    }

    private final TextView titleView;
    private final TextView appStatement;
    private final COUIButton bottomButton;
    private final TextView exitButton;
    /**
     * Null until setButtonListener is called; while null, clicks on both buttons are ignored.
     */
    private f_2 buttonListener;

    public COUIFullPageStatement(Context context) {
        this(context, null);
    }

    public COUIFullPageStatement(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIFullPageStatement(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        int padding = dp(24);
        // Same 24dp inset on all four sides of the page.
        setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scroll = new ScrollView(context);
        appStatement = new TextView(context);
        // Gives the statement view a resource id so it can be found by id from outside this class.
        appStatement.setId(com.heytap.usercenter.R.id.txt_statement);
        appStatement.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        scroll.addView(appStatement);
        // Height 0 with weight 1 lets the scroll area take all height left after the title and
        // buttons, keeping the buttons at the bottom however long the statement is.
        LayoutParams scrollParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        scrollParams.topMargin = dp(16);
        scrollParams.bottomMargin = dp(16);
        addView(scroll, scrollParams);

        bottomButton = new COUIButton(context);
        // Defaults to the platform OK and Cancel strings until setButtonText and setExitButtonText
        // replace them.
        bottomButton.setText(android.R.string.ok);
        bottomButton.setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onBottomButtonClick();
            }
        });
        addView(bottomButton, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        exitButton = new TextView(context);
        exitButton.setText(android.R.string.cancel);
        exitButton.setGravity(Gravity.CENTER);
        // Vertical padding only, making the exit text a taller touch target while it spans the
        // full width.
        exitButton.setPadding(0, dp(12), 0, dp(12));
        exitButton.setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onExitButtonClick();
            }
        });
        addView(exitButton, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    public void setAppStatement(CharSequence statement) {
        appStatement.setText(statement);
    }

    /** The statement text view, for links and highlight settings. */
    public TextView getAppStatement() {
        // Returns the live view, so changes made through it, such as a movement method for links,
        // apply directly to the shown text.
        return appStatement;
    }

    public void setButtonText(CharSequence text) {
        bottomButton.setText(text);
    }

    public void setExitButtonText(CharSequence text) {
        exitButton.setText(text);
    }

    /**
     * Replaces any earlier listener; passing null turns clicks on both buttons into no-ops.
     */
    public void setButtonListener(f_2 listener) {
        buttonListener = listener;
    }
}
