package com.platform.usercenter.credits.ui.viewHolder.state;

import com.heytap.nearx.uikit.widget.progress.NearLoadProgress;
import com.platform.usercenter.credits.R;

/**
 * The download task is done and its credits wait: a tap claims them.
 */
public class FinishedState extends TaskState {

    public FinishedState(TaskStateDeal taskStateDeal) {
        super(taskStateDeal);
    }

    @Override
    public void start() {
        show(string(R.string.credit_down_task_receive), NearLoadProgress.DEFAULT_UP_OR_INSTALL, true);
    }

    @Override
    public void onClick() {
        if (taskStateDeal.downTaskVh != null) {
            taskStateDeal.downTaskVh.receive(null);
        }
    }

    @Override
    public String getActionType() {
        return "receive";
    }
}
