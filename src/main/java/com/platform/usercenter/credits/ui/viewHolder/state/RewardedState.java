package com.platform.usercenter.credits.ui.viewHolder.state;

import com.heytap.nearx.uikit.widget.progress.NearLoadProgress;
import com.platform.usercenter.credits.R;

/**
 * The credits of the task were claimed: the button is off.
 */
public class RewardedState extends TaskState {

    public RewardedState(TaskStateDeal taskStateDeal) {
        super(taskStateDeal);
    }

    @Override
    public void start() {
        show(string(R.string.credit_down_task_received), NearLoadProgress.DEFAULT_UP_OR_INSTALL, false);
    }

    @Override
    public void onClick() {
    }

    @Override
    public String getActionType() {
        return "rewarded";
    }
}
