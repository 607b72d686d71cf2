package com.platform.usercenter.credits.ui.viewHolder.state;

import com.heytap.nearx.uikit.widget.progress.NearLoadProgress;
import com.platform.usercenter.credits.R;

/**
 * Downloaded and being installed by the market: the button waits, taps do nothing.
 */
public class DownloadingState extends TaskState {

    public DownloadingState(TaskStateDeal taskStateDeal) {
        super(taskStateDeal);
    }

    @Override
    public void start() {
        show(string(R.string.credit_down_task_installing), NearLoadProgress.DEFAULT_WAITING, false);
    }

    @Override
    public void onClick() {
    }

    @Override
    public String getActionType() {
        return "installing";
    }
}
