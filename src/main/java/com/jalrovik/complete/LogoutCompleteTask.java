package com.jalrovik.complete;

import com.jalrovik.callbacks.ResponseCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.userinfo.AcNetRequestHelper;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.sign.logout.data.AcLogoutCompleteStepResult;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * Runs after the completion web page reported success: refreshes the user info, so the later
 * logout steps see the updated free-password flag, and then answers the complete step with
 * success (-322031). The refresh is a blocking network call, so this runs on a worker thread.
 */
public final class LogoutCompleteTask implements Runnable {

    public final LogoutViewModel viewModel;
    public final ResponseCallback<AcLogoutCompleteStepResult> callback;
    public final String url;

    public LogoutCompleteTask(LogoutViewModel viewModel,
                              ResponseCallback<AcLogoutCompleteStepResult> callback,
                              String url) {
        this.viewModel = viewModel;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        AcNetResponse<AcUserInfo, Object> response =
                AcNetRequestHelper.requestUserInfo(viewModel.sourceInfo, "webChange");
        // A failed refresh keeps the old flag; the step still succeeds, since the web page
        // confirmed the completion.
        if (response.isSuccess() && response.getData() != null) {
            viewModel.finished = "FREE_PWD".equals(response.getData().getStatus());
        }
        Logger2.info("i", "requestUserInfo complete");
        callback.onResponse(new AcLogoutCompleteStepResult(true, false, -322031, "complete success", url));
    }
}
