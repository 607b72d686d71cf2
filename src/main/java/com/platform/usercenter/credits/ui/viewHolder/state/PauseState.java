package com.platform.usercenter.credits.ui.viewHolder.state;

import com.heytap.nearx.uikit.widget.progress.NearInstallLoadProgress;
import com.heytap.nearx.uikit.widget.progress.NearLoadProgress;
import com.jalrovik.common.DownloadInterceptHelper;

/**
 * Downloading: the button fills with the progress and shows the percentage; a tap pauses the
 * download.
 */
public class PauseState extends TaskState {

    public PauseState(TaskStateDeal taskStateDeal) {
        super(taskStateDeal);
    }

    @Override
    public void start() {
        NearInstallLoadProgress button = button();
        show(button == null ? "" : button.getProgress() + "%", NearLoadProgress.DEFAULT_DOWNLOADING, true);
    }

    @Override
    public void setProgress(float progress) {
        NearInstallLoadProgress button = button();
        if (button == null) {
            return;
        }
        int percent = Math.round(progress);
        button.setProgress(percent);
        button.setText(percent + "%");
    }

    @Override
    public void onClick() {
        DownloadInterceptHelper.pause(taskStateDeal.packageName);
    }

    @Override
    public String getActionType() {
        return "pause";
    }
}
