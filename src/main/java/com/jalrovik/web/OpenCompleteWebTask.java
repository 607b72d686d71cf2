package com.jalrovik.web;

import com.jalrovik.log.Logger2;
import com.jalrovik.logout2.CompletePasswordStep;
import com.jalrovik.logout2.CompleteWebCallback;
import com.jalrovik.logout2.StepCallback;
import com.jalrovik.logout3.LogoutViewModel;
import com.platform.account.acwebview.api.AccountWebViewManager;

/**
 * Opens the complete-password web page of the logout flow on the main thread. The page's result
 * reaches the complete step through {@link CompleteWebCallback}, which answers the step callback.
 */
public final class OpenCompleteWebTask implements Runnable {

    public final CompletePasswordStep step;
    public final LogoutViewModel viewModel;
    public final String url;
    public final StepCallback stepCallback;

    public OpenCompleteWebTask(CompletePasswordStep step, LogoutViewModel viewModel, String url,
                               StepCallback stepCallback) {
        this.step = step;
        this.viewModel = viewModel;
        this.url = url;
        this.stepCallback = stepCallback;
    }

    @Override
    public void run() {
        Logger2.info(step.getStepName(), "open complete password page");
        AccountWebViewManager.openWebView(viewModel.activity, url, null,
                new CompleteWebCallback(viewModel, stepCallback, url));
    }
}
