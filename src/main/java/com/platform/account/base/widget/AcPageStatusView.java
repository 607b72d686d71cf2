/*
 * Shows one of three whole-page states in a centred column of spinner, title and subtitle.
 * showLoading shows only the spinner, while showEmpty and showError both go through showText,
 * which hides the spinner and each text line whose string is null or empty. Every public call also
 * makes the view itself visible, and nothing here hides it again, so that is left to the caller
 * once content is ready.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Whole-page state shown while a page has no content: a loading spinner, an empty notice, or
 * an error message. Each show call makes the view visible in that state.
 */
public class AcPageStatusView extends FrameLayout {
    private final ProgressBar mProgress;
    private final TextView mTitle;
    private final TextView mSubtitle;

    public AcPageStatusView(Context context) {
        this(context, null);
    }

    public AcPageStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AcPageStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The column wraps its content and is centred by the frame's gravity, so the block stays
        // in the middle however many of its lines are shown.
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        mProgress = new ProgressBar(context);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mSubtitle = new TextView(context);
        mSubtitle.setGravity(Gravity.CENTER);
        column.addView(mProgress, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        column.addView(mTitle, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        column.addView(mSubtitle, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so showError passes null to drop the subtitle
     * line entirely rather than show an empty gap.
     */
    private void showText(String title, String subtitle) {
        setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
        mTitle.setText(title);
        mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mSubtitle.setText(subtitle);
        mSubtitle.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
    }

    public void showLoading() {
        setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.VISIBLE);
        // The text views keep their old strings while hidden; the next showText overwrites both,
        // so stale text never reappears.
        mTitle.setVisibility(View.GONE);
        mSubtitle.setVisibility(View.GONE);
    }

    public void showEmpty(String title, String subtitle) {
        showText(title, subtitle);
    }

    public void showError(String message) {
        showText(message, null);
    }
}
