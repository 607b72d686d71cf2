package com.jalrovik.feedbackinfo;

import android.app.Activity;

import com.jalrovik.feedback.Feedback;
import com.jalrovik.log.Logger2;
import com.platform.account.init.AppAccountManager;
import com.platform.account.interfaces.IAcFeedBack;

/**
 * Feedback entry of the app: opens the feedback screen through the feedback capability that the
 * host registered with {@link AppAccountManager}, without a problem code or page. Nothing opens
 * when the host has no feedback capability or it does not support this activity.
 */
public class FeedbackInfo implements Feedback {
    private static final String TAG = "FeedbackInfo";

    @Override
    public void openFeedback(Activity activity) {
        IAcFeedBack feedBack = AppAccountManager.getFeedBack();
        if (feedBack == null || !feedBack.isSupportFeedback(activity)) {
            Logger2.w(TAG, "openFeedback: feedback is not supported");
            return;
        }
        feedBack.openFeedbackWithCode(activity, null, null);
    }
}
