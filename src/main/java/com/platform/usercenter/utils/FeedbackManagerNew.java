/*
 * Opens the feedback screen through an IHeytapProvider looked up from the component service
 * registry. It then plays a slide-in transition, and all failures are logged rather than thrown.
 */
package com.platform.usercenter.utils;

import android.app.Activity;

import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.R;
import com.platform.usercenter.api.IHeytapProvider;
import com.platform.usercenter.components.HtClient;

/**
 * 跳转反馈管理类
 */
public class FeedbackManagerNew {
    private static final String TAG = "FeedbackManagerNew";

    private FeedbackManagerNew() {
    }

    /**
     * 跳转反馈接口，适用于Activity
     */
    public static void openFeedback(Activity activity) {
        try {
            IHeytapProvider provider = HtClient.get().getComponentService().getService(IHeytapProvider.class);
            // Both the provider and its feedback object must exist; otherwise nothing opens and no
            // transition plays.
            if (provider != null && provider.getFeedback() != null) {
                provider.getFeedback().openFeedback(activity);
                // Must run right after the screen is opened so the transition applies to that
                // launch.
                activity.overridePendingTransition(R.anim.act_right_in, R.anim.act_right_out);
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }
}
