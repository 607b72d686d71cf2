/*
 * Builds its own layout of title, horizontal bar and percentage text and hands it to the alert
 * dialog as its view before the base onCreate runs. Title, max and progress are stored in fields;
 * every setter calls updateViews, which does nothing until onCreate has created the views and then
 * applies all three. Values set before showing are therefore applied once the views exist.
 */
package com.heytap.nearx.uikit.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress dialog for a running transfer: an optional title, a horizontal bar filled to
 * progress / max, and the percentage under it. The buttons are the AlertDialog ones.
 */
public class NearProgressSpinnerDialog extends AlertDialog {
    private ProgressBar bar;
    private TextView titleView;
    private TextView percentView;
    private CharSequence title;
    /**
     * Starts at 100, so progress reads directly as a percentage until setMax changes it.
     */
    private int max = 100;
    private int progress;

    public NearProgressSpinnerDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Context context = getContext();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding / 2);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 0, 0, padding / 2);
        content.addView(titleView);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setIndeterminate(false);
        content.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        percentView = new TextView(context);
        percentView.setGravity(Gravity.END);
        content.addView(percentView);
        // Must precede super.onCreate, which lays out the dialog with the view set at that point.
        setView(content);
        super.onCreate(savedInstanceState);
        // Applies title, max and progress that were set before the views existed.
        updateViews();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Shown above the bar rather than in the dialog's title bar.
        this.title = title;
        updateViews();
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }

    public void setMax(int max) {
        this.max = max;
        updateViews();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        updateViews();
    }

    public int getProgress() {
        return progress;
    }

    private void updateViews() {
        // Before onCreate there are no views; the stored values are applied later from onCreate.
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        // A max of 0 or below becomes 1, avoiding a division by zero below.
        int safeMax = Math.max(max, 1);
        // Keeps progress within 0..max; with max 100, progress 150 shows 100% and -5 shows 0%.
        int clamped = Math.min(Math.max(progress, 0), safeMax);
        bar.setMax(safeMax);
        bar.setProgress(clamped);
        // Long arithmetic keeps progress × 100 from overflowing; integer division rounds down, so
        // 37 of 200 shows 18%.
        percentView.setText((int) (clamped * 100L / safeMax) + "%");
    }
}
