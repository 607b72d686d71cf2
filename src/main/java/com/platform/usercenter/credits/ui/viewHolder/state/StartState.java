package com.platform.usercenter.credits.ui.viewHolder.state;

import com.heytap.nearx.uikit.widget.progress.NearLoadProgress;
import com.jalrovik.common.DownloadInterceptHelper;

/**
 * Not downloaded yet: the button shows the task's own text and a tap starts the market download
 * of the task's app.
 */
public class StartState extends TaskState {

    public StartState(TaskStateDeal taskStateDeal) {
        super(taskStateDeal);
    }

    @Override
    public void start() {
        String text = taskStateDeal.taskInfo == null ? "" : taskStateDeal.taskInfo.buttonText;
        show(text, NearLoadProgress.DEFAULT_UP_OR_INSTALL, true);
    }

    @Override
    public void onClick() {
        DownloadInterceptHelper.start(taskStateDeal.packageName, "", "", "");
    }

    @Override
    public String getActionType() {
        return "download";
    }
}
