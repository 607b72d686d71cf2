/*
 * Prepares the shared logout data before later steps run. process reads the verify-engine flag and
 * the logout origin from the activity's intent, fetches the find-phone switch status into the view
 * model for FindPhoneStep to use, and starts a background DispatchRunnable. It returns a success
 * result without waiting for that runnable. Both process and skipStep record their outcome as a
 * statistics event.
 */
package com.jalrovik.logout2;

import android.content.Intent;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

import com.jalrovik.executor.LogoutCallbackHolder;
import com.jalrovik.feedback.task.DispatchRunnable;
import com.jalrovik.findphone.FindPhoneManager;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.stat.StatUtils;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.step.SyncLogoutStep;

/**
 * 注销的初始化步骤的处理类。
 *
 * <p>
 * 该类继承自 {@link SyncLogoutStep}，用于处理注销流程中的初始化逻辑。
 * 它负责注销流程的启动前准备，包括获取查找手机状态、读取注销来源等。
 * </p>
 */
public final class InitStep extends SyncLogoutStep {
  public InitStep() {
    super(0);
  }

  @Override
  public final String getStepName() {
    return "init";
  }

  @Override
  public final AcLogoutStepResult skipStep(
      final LogoutViewModel viewModel,
      final AcSourceInfo sourceInfo,
      final AcLogoutStepResult lastResult) {
    // Records a "fail" event with code -322076 and reason "skip", then returns the previous result
    // unchanged.
    StatisticsTracker.Holder.INSTANCE.track(sourceInfo, null,
        StatUtils.buildStepInitResultParams(
            "fail",
            String.valueOf(-322076),
            "skip",
            "",
            "",
            "",
            ""
        ));
    return lastResult;
  }

  @Override
  public final AcLogoutStepResult process(
      final LogoutViewModel viewModel,
      final AcLogoutStepResult lastResult) {
    // "unknown" remains only when the activity has no intent. With an intent but no logout_from
    // extra, the reason becomes an empty string.
    viewModel.reason = "unknown";
    AcSourceInfo sourceInfo = viewModel.sourceInfo;
    Intent intent = viewModel.activity.getIntent();
    if (intent != null) {
      // Defaults to false when the extra is absent.
      viewModel.loggingOut = intent.getBooleanExtra("logoutIsOpenVerEngine", false);
      String reason = intent.getStringExtra("logout_from");
      viewModel.reason = reason == null ? "" : reason;
    }

    // The returned status, which may be null, is stored for FindPhoneStep, which treats null as
    // "not closed" and goes on to its close request.
    viewModel.findPhoneStatus = FindPhoneManager.getInstance()
        .getFindPhoneSwitchInfo("logout_init", sourceInfo, 1000L);

    // The runnable runs on the io executor, and the step's result below is built without waiting
    // for it.
    LogoutCallbackHolder.Holder.INSTANCE.io.execute(new DispatchRunnable(
        19,
        viewModel
    ));

    // Always succeeds with -322036 and needNext true, whatever the intent or the status fetch
    // returned.
    AcLogoutStepResult result = new AcLogoutStepResult(
        true,
        false,
        -322036,
        "init data success"
    );

    // The last value is "true" when password mode is in use, meaning not no-password mode.
    String findPhoneInfo = StatUtils.getSwitchStatusString(viewModel.findPhoneStatus);

    // dot  会话内上报 - 注销流程初始化结果
    StatisticsTracker.Holder.INSTANCE.track(viewModel.sourceInfo, null,
        StatUtils.buildStepInitResultParams(
            result.isNeedNext() ? "success" : "fail",
            String.valueOf(result.getCode()),
            result.getMsg(),
            viewModel.reason == null ? "" : viewModel.reason,
            String.valueOf(viewModel.loggingOut),
            findPhoneInfo,
            String.valueOf(!LogoutViewModel.isNoPasswordMode())
        ));
    return result;
  }
}
