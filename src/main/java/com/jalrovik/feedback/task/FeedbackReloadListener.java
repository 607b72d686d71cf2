package com.jalrovik.feedback.task;

import android.view.View;
import android.webkit.WebView;

import com.customer.feedback.sdk.activity.FeedbackActivity;

/**
 * Resets the container view and reloads the current page of the feedback web view.
 */
public final class FeedbackReloadListener implements View.OnClickListener {
    public final FeedbackActivity activity;

    public FeedbackReloadListener(final FeedbackActivity feedbackActivity) {
        activity = feedbackActivity;
    }

    @Override
    public void onClick(final View view) {
        final FeedbackActivity activity = this.activity;
        activity.containerView.setState(0);
        WebView webView = activity.webView;
        webView.loadUrl(webView.getUrl());
    }
}
