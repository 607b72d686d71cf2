package com.platform.usercenter.credits.ui.viewHolder.state;

import android.content.Intent;

import com.heytap.nearx.uikit.widget.progress.NearLoadProgress;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.credits.R;

/**
 * The task's app is installed: a tap opens it.
 */
public class InstalledState extends TaskState {

    public InstalledState(TaskStateDeal taskStateDeal) {
        super(taskStateDeal);
    }

    @Override
    public void start() {
        show(string(R.string.credit_down_task_open), NearLoadProgress.DEFAULT_UP_OR_INSTALL, true);
    }

    @Override
    public void onClick() {
        if (taskStateDeal.context == null || taskStateDeal.packageName == null) {
            return;
        }
        Intent intent = taskStateDeal.context.getPackageManager()
                .getLaunchIntentForPackage(taskStateDeal.packageName);
        if (intent == null) {
            Logger2.warn("InstalledState", "no launch intent for " + taskStateDeal.packageName);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        taskStateDeal.context.startActivity(intent);
    }

    @Override
    public String getActionType() {
        return "open";
    }
}
