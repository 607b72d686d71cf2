package com.platform.usercenter.credits.ui.viewHolder.state;

import com.heytap.nearx.uikit.widget.progress.NearLoadProgress;
import com.jalrovik.common.DownloadInterceptHelper;
import com.platform.usercenter.credits.R;

/**
 * Download paused: a tap continues it.
 */
public class ResumeState extends TaskState {

    public ResumeState(TaskStateDeal taskStateDeal) {
        super(taskStateDeal);
    }

    @Override
    public void start() {
        show(string(R.string.credit_down_task_continue), NearLoadProgress.DEFAULT_WAITING, true);
    }

    @Override
    public void setProgress(float progress) {
        if (button() != null) {
            button().setProgress(Math.round(progress));
        }
    }

    @Override
    public void onClick() {
        DownloadInterceptHelper.start(taskStateDeal.packageName, "", "", "");
    }

    @Override
    public String getActionType() {
        return "resume";
    }
}
