/*
 * Menu item listener for the app settings screen. On any item click it records a help-icon click
 * event and opens feedback with the login state and the activity's feedback response.
 */
package com.jalrovik.settings.listener;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.jalrovik.account4.AccountUtils;
import com.jalrovik.feedback.AcFeedbackHelper;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.settings.ui.AccountAppSettingActivity;
import com.platform.account.token.manager.AcTokenManager;

public final class SettingsMenuClickListener implements MenuItem.OnMenuItemClickListener {

    public final AccountAppSettingActivity activity;

    public SettingsMenuClickListener(
            AccountAppSettingActivity activity
    ) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(@NonNull MenuItem p1) {
        AccountAppSettingActivity activity = this.activity;
        // Read at click time, so the value the activity holds at that moment is used rather than
        // one captured at construction.
        AcFeedbackResponse feedbackResponse = activity.feedbackResponse;
        StatisticsTracker.Holder.instance.track(activity.getSourceInfo(), null,
                AccountUtils.buildHelpIconClickParams("4"));
        AcFeedbackHelper.showFeedback(activity, AcTokenManager.getInstance().isLogin(), feedbackResponse);
        // Returning true marks the click as consumed.
        return true;
    }
}
