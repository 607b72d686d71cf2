package com.jalrovik.feedback.task;

import android.view.View;

import com.customer.feedback.sdk.activity.FeedbackActivity;

/**
 * Forwards clicks to the back handling of the feedback activity.
 */
public final class FeedbackBackListener implements View.OnClickListener {
    public final FeedbackActivity activity;

    public FeedbackBackListener(final FeedbackActivity feedbackActivity) {
        activity = feedbackActivity;
    }

    @Override
    public void onClick(final View view) {
        activity.onBackPressed();
    }
}
