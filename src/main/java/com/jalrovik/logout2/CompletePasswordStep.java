/*
 * Handles the logout step that opens a web page where the user completes a password. When
 * viewModel.finished is false, runStep ends at once with -322019 and needNext true. Otherwise it
 * reads the completion URL from the URL cache. With a non-empty URL it posts an
 * OpenCompleteWebTask to the main handler, and the page's outcome later reaches the step callback.
 * With no URL it posts a UiTask and reports failure immediately. The step is skipped in
 * no-password mode or whenever the base shouldSkip says so.
 */
package com.jalrovik.logout2;

import android.text.TextUtils;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.sign.logout.data.AcLogoutCompleteStepResult;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

import com.jalrovik.auth.AuthBridge;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.executor.LogoutCallbackHolder;
import com.jalrovik.function.VerifyResultCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.module.AccountModule;
import com.jalrovik.stat.StatUtils;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.tlsreuse.UiTask;
import com.jalrovik.web.OpenCompleteWebTask;

/**
 * 补充密码的处理类。
 */
public final class CompletePasswordStep extends LogoutStep<AcLogoutStepResult,
    AcLogoutCompleteStepResult> {
  public static final int STEP_ID = 0;

  @Override
  public final String getStepName() {
    return "complete";
  }

  @Override
  public final void runStep(
      final LogoutViewModel viewModel,
      final AcLogoutStepResult lastResult,
      final VerifyResultCallback callback) {
    // The same wrapper is handed to the web task, so the page's later outcome and the immediate
    // failure paths report to one place.
    final StepCallback stepCallback = new StepCallback(
        1,
        this,
        viewModel,
        callback);

    Logger2.info("i", "checkFrozenAccount isFreePassword=" + viewModel.finished);
    // When finished is false there is nothing to complete: the result keeps needNext true so the
    // flow continues, and the start event is recorded with "false".
    if (!viewModel.finished) {
      StatisticsTracker.Holder.INSTANCE.track(viewModel.sourceInfo, null,
          StatUtils.buildCompleteStartParams("false", ""));

      final AcLogoutCompleteStepResult result = new AcLogoutCompleteStepResult(
          true, false, -322019, "not free Password", "");
      stepCallback.onResponse(result);
    } else {
      AcSourceInfo sourceInfo = viewModel.sourceInfo;
      Logger2.info("i", "openCompletePassword");
      final String resultData = AccountModule.Holder.INSTANCE.getUrlProvider().urlCache
          .getUrl(sourceInfo, "completePasswordUrl");

      // A null or empty cached URL counts as missing and sets resultStatus to false.
      final boolean empty = TextUtils.isEmpty(resultData);
      boolean resultStatus = !empty;
      AuthBridge.logInfoBoolean("get Complete Password Url result:", "i", resultStatus);

      final DefaultResultData defaultResultData;
      // A URL that is found gets code -322074; a missing one gets -302001 with null data. The
      // check below tests both code and data, so only a non-empty URL opens the web page.
      if (resultStatus) {
        defaultResultData = DefaultResultData.create(-322074,
            "get complete url success", resultData);
      } else {
        defaultResultData = DefaultResultData.create(-302001,
            "get url is null", null);
      }

      if (-322074 == defaultResultData.getCode()
          && !TextUtils.isEmpty(defaultResultData.getResultData())) {
        // 跳转密码URL
        final String url = defaultResultData.getResultData();
        CallbackHelper.logConcat("getCompleteUrl url is ", url, "i");
        StatisticsTracker.Holder.INSTANCE.track(viewModel.sourceInfo, null,
            StatUtils.buildCompleteStartParams("true", url));

        Logger2.info("i", "openWebView Complete Password");
        // No result is sent here. The step completes only when the web page reports back through
        // stepCallback.
        LogoutCallbackHolder.Holder.INSTANCE.main.post(
            new OpenCompleteWebTask(this, viewModel, url, stepCallback));
      } else {
        StatisticsTracker.Holder.INSTANCE.track(viewModel.sourceInfo, null,
            StatUtils.buildCompleteStartParams("true", ""));

        // The UiTask is posted with the error data first. The step then fails with needNext false,
        // needFinish false, code -302001 and "get url is null".
        LogoutCallbackHolder.Holder.INSTANCE.main.post(new UiTask(13, viewModel, defaultResultData));
        stepCallback.onResponse(new AcLogoutCompleteStepResult(false, false,
            defaultResultData.getCode(), defaultResultData.getMessage(), ""));
      }
    }
  }

  @Override
  public final boolean shouldSkip(
      final LogoutViewModel viewModel,
      final AcLogoutStepResult lastResult) {
    // Skips in no-password mode as well as in every case the base class already skips.
    if (super.shouldSkip(viewModel, lastResult)
        || LogoutViewModel.isNoPasswordMode()) {
      return true;
    }
    return false;
  }

  @Override
  public final AcLogoutStepResult skipStep(
      final AcSourceInfo sourceInfo,
      final AcLogoutStepResult lastResult) {
    StatisticsTracker.Holder.INSTANCE.track(sourceInfo, null,
        StatUtils.buildStepCompleteResultParams(
            "fail",
            String.valueOf(-322076),
            "skip",
            "",
            ""
        ));

    // Copies the flags, code and message into the complete-step result type with an empty last
    // field, because this step's output type differs from its input.
    return new AcLogoutCompleteStepResult(lastResult.isNeedNext(), lastResult.isNeedFinish(),
        lastResult.getCode(), lastResult.getMsg(), "");
  }
}
