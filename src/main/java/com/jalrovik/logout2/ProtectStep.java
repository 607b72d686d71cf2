/*
 * Checks whether the account is in a protected, frozen state before logout continues. process
 * records a start event, requests the protect status through the shared network client, and waits
 * for the response. A frozen account or a failed request stops the flow with needNext false, after
 * posting a main-thread runnable for the UI; an unfrozen account continues with -322012.
 * protectFrozen holds the latest outcome and is reported in the final step event.
 */
package com.jalrovik.logout2;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.api.bean.AcProtectStatusResponse;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;

import com.jalrovik.api.ProtectApi;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dispatch3.SwitchRunnable;
import com.jalrovik.executor.LogoutCallbackHolder;
import retrofit2.Call;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.passkey.PasskeyAuthCallback;
import com.jalrovik.stat.StatUtils;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.step.SyncLogoutStep;
import com.jalrovik.text.StringUtils2;

/**
 * 保护的步骤的处理类。
 */
public final class ProtectStep extends SyncLogoutStep {
  /**
   * 注销状态是否被冰冻。
   */
  public boolean protectFrozen;

  /**
   * Its delegate is cast to ProtectApi to build the status request, so the delegate must implement
   * that interface.
   */
  public final PasskeyAuthCallback protectApi = new PasskeyAuthCallback();

  public ProtectStep() {
    super(0);
  }

  @Override
  public final String getStepName() {
    return "protect";
  }

  /**
   * Records a "fail" event with code -322076 and reason "skip", then returns the previous result
   * unchanged.
   */
  @Override
  public final AcLogoutStepResult skipStep(
      final LogoutViewModel viewModel,
      final AcSourceInfo sourceInfo,
      final AcLogoutStepResult lastResult) {
    final String errorMsg = "skip";
    StatisticsTracker.Holder.INSTANCE.track(sourceInfo, null,
        StatUtils.buildStepProtectResultParams(
            "fail",
            String.valueOf(-322076),
            errorMsg,
            ""
        ));
    return lastResult;
  }

  @Override
  public final AcLogoutStepResult process(
      final LogoutViewModel viewModel,
      AcLogoutStepResult lastResult) {
    // Reset first so a failed request reports "false" rather than a value from an earlier run.
    protectFrozen = false;

    Logger2.info("m", "requestProtectStatus");

    final StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
    // dot  会话内上报 - 开始请求账号保护状态
    final HashMap map = CallbackHelper.newEventMap("log_tag", "account_exist", 3,
        "event_id", "protect_check_start");
    map.put("type", "network");
    tracker.track(viewModel.sourceInfo, null, Collections.unmodifiableMap(map));

    final Call<AcNetResponse<AcProtectStatusResponse, Object>> call =
        ((ProtectApi) protectApi.delegate).requestProtectStatus();
    // execute returns the response directly, so process blocks until the request completes.
    final AcNetResponse<AcProtectStatusResponse, Object> response = AcNetClient.Holder.INSTANCE
        .execute(call, viewModel.sourceInfo);
    Logger2.info("AcProtectRepository", "requestProtectStatus isSuccess= " + response.isSuccess());

    final String errorMsg = "fail";
    // Only a successful response with data is inspected. A failure or missing data takes the error
    // branch, which uses the response's own code and message.
    if (response.isSuccess() && response.getData() != null) {
      protectFrozen = response.getData().freeze;
      if (protectFrozen) {
        Logger2.info("m", "openProtectFragment");
        // The first value is "2" when the account is in a guardian quit-application process and
        // "1" otherwise; an unfrozen account reports "0".
        tracker.track(viewModel.sourceInfo, null,
            StatUtils.buildProtectCheckResultParams(
                response.getData().inApplyQuitGuardianProcess ? "2" : "1",
                "success",
                StringUtils2.buildCodeString(response, new StringBuilder(), ""),
                ""
            ));
        // The protect UI is posted to the main thread, and the step stops the flow with -322001.
        LogoutCallbackHolder.Holder.INSTANCE.main.post(new ProtectResultRunnable(viewModel, response, 1));
        lastResult = new AcLogoutStepResult(
            false, false, -322001, "Account is Protect status");
      } else {
        Logger2.info("m", "not protect account");
        tracker.track(viewModel.sourceInfo, null,
            StatUtils.buildProtectCheckResultParams(
                "0",
                "success",
                StringUtils2.buildCodeString(response, new StringBuilder(), ""),
                ""
            ));

        lastResult = new AcLogoutStepResult(
            true, false, -322012, "Account not Protect status");
      }
    } else {
      // DOT  会话内上报 - 请求帐号保护状态失败
      tracker.track(viewModel.sourceInfo, null,
          StatUtils.buildProtectCheckResultParams(
              "",
              "fail",
              StringUtils2.buildCodeString(response, new StringBuilder(), ""),
              response.getErrorMessage()
          ));

      // The failed response is passed to a main-thread runnable. The returned result copies the
      // response's code and error message with needNext false.
      LogoutCallbackHolder.Holder.INSTANCE.main.post(new SwitchRunnable(14, viewModel, response));
      lastResult = new AcLogoutStepResult(false, false,
          response.getCode(),
          response.getErrorMessage()
      );
    }

    final AcLogoutStepResult result = lastResult;

    // dot  会话内上报 - 注销流程帐号保护检测
    tracker.track(viewModel.sourceInfo, null,
        StatUtils.buildStepProtectResultParams(
            result.isNeedNext() ? "success" : errorMsg,
            String.valueOf(result.getCode()),
            result.getMsg(),
            String.valueOf(protectFrozen)
        ));

    return lastResult;
  }
}
