package com.jalrovik.feedback;

import android.app.Activity;

/**
 * The feedback entry that {@code IHeytapProvider.getFeedback()} hands out: opens the feedback
 * screen over the given activity.
 */
public interface Feedback {

    void openFeedback(Activity activity);
}
