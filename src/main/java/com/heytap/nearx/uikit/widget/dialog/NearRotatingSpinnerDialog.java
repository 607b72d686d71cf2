/*
 * Builds a centred column of an indeterminate spinner, a title text and a percentage text when the
 * dialog is created, and keeps both texts in line with the stored title, max and progress. The
 * setters only store their value and call updateTexts, which does nothing until onCreate has made
 * the views; onCreate then calls it once, so values set before showing still appear.
 */
package com.heytap.nearx.uikit.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small loading dialog: a rotating spinner with an optional title under it. Once a maximum is
 * set it shows the progress as a percentage below the spinner.
 */
public class NearRotatingSpinnerDialog extends AlertDialog {
    private ProgressBar spinner;
    private TextView titleView;
    private TextView progressView;
    private CharSequence title;
    private int max;
    private int progress;

    public NearRotatingSpinnerDialog(Context context) {
        super(context);
    }

    public NearRotatingSpinnerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Context context = getContext();
        // 24 dp turned into pixels for the screen density, for example 72 px at density 3; half of
        // it spaces the title below the spinner.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);
        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        content.addView(spinner);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, padding / 2, 0, 0);
        content.addView(titleView);
        progressView = new TextView(context);
        progressView.setGravity(Gravity.CENTER);
        content.addView(progressView);
        setView(content);
        super.onCreate(savedInstanceState);
        // Shows the title, max and progress that were set before the views existed.
        updateTexts();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Shown under the spinner rather than in the dialog's title bar.
        this.title = title;
        updateTexts();
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }

    public void setMax(int max) {
        this.max = max;
        updateTexts();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        updateTexts();
    }

    public int getProgress() {
        return progress;
    }

    private void updateTexts() {
        // The views exist only after onCreate, so earlier setter calls just keep their values
        // here.
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
        // A null or empty title hides the view so it leaves no gap under the spinner.
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        if (max > 0) {
            // Progress is clamped to 0..max and multiplied as a long so large values cannot
            // overflow int: progress 150 of max 200 gives 15000 / 200 = 75%, progress 250 is
            // clamped to 200 and gives 100%, and a negative progress gives 0%.
            int percent = (int) (Math.min(Math.max(progress, 0), max) * 100L / max);
            progressView.setText(percent + "%");
            progressView.setVisibility(View.VISIBLE);
        } else {
            // A max of 0 or less hides the percentage, which also keeps the division above from
            // running with max 0.
            progressView.setVisibility(View.GONE);
        }
    }
}
