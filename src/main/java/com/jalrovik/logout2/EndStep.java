/*
 * Final logout step that turns the last result into the closing action. When the flow should
 * finish, it shows a success toast where earlier steps succeeded and hands a verify result to the
 * activity. Otherwise it publishes the result to the view model's stepResult. isSkippable returns
 * false for every input, and the returned result always has needNext true.
 */
package com.jalrovik.logout2;

import android.text.TextUtils;

import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;

import com.jalrovik.log.Logger2;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.stat.StatUtils;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.step.SyncLogoutStep;
import com.jalrovik.ui2.ToastUtils;

/**
 * 结束的步骤处理类。
 */
public final class EndStep extends SyncLogoutStep {
  public EndStep() {
    super(0);
  }

  @Override
  public final String getStepName() {
    return "end";
  }

  @Override
  public final AcLogoutStepResult process(
      final LogoutViewModel viewModel,
      AcLogoutStepResult lastResult) {
    Logger2.info("j", "setLogoutCallBack isSuccess:" + lastResult.isNeedNext() + ",code+" + lastResult
        .getCode()
        + ",message:" + lastResult.getMsg());

    // A successful previous step forces needFinish to true, so every success reaches the activity
    // branch below. For example, needNext true with needFinish false shows the toast and then
    // finishes.
    if (lastResult.isNeedNext()) {
      lastResult.setNeedFinish(true);
      ToastUtils.showToast(viewModel.activity, R.string.ac_string_diff_dialog_logout_success);
    }

    if (lastResult.isNeedFinish()) {
      // The verify result carries the previous flags, code and message, plus the view model's
      // phone number and two empty strings.
      AcLogoutVerifyStepResult result = new AcLogoutVerifyStepResult(lastResult.isNeedNext(),
          lastResult.isNeedFinish(), lastResult.getCode(), lastResult.getMsg(),
          viewModel.phoneNumber, "", "");
      viewModel.activity.handleVerifyStepResult(result);

      // Both branches return needNext true. needFinish records whether the activity or the
      // stepResult observers were notified.
      lastResult = new AcLogoutStepResult(true, true, lastResult.getCode(), lastResult.getMsg());
    } else {
      // When the flow is not finishing, the previous result goes to observers of stepResult
      // instead of the activity.
      viewModel.stepResult.setValue(lastResult);

      lastResult = new AcLogoutStepResult(true, false, lastResult.getCode(), lastResult.getMsg());
    }

    // Because needNext is always true here, the event is always "success". The fourth value is
    // "true" when no phone number is stored.
    StatisticsTracker.Holder.INSTANCE.track(viewModel.sourceInfo, null,
        StatUtils.buildStepEndResultParams(
            lastResult.isNeedNext() ? "success" : "fail",
            String.valueOf(lastResult.getCode()),
            lastResult.getMsg(),
            "" + TextUtils.isEmpty(viewModel.phoneNumber),
            String.valueOf(lastResult.isNeedFinish())
        ));

    return lastResult;
  }

  @Override
  public final AcLogoutStepResult skipStep(
      final LogoutViewModel viewModel,
      final AcSourceInfo sourceInfo,
      final AcLogoutStepResult lastResult) {
    StatisticsTracker.Holder.INSTANCE.track(sourceInfo, null,
        StatUtils.buildStepEndResultParams(
            "fail",
            String.valueOf(-322076),
            "skip",
            "",
            ""
        ));
    return lastResult;
  }

  @Override
  public final boolean isSkippable(
      final LogoutViewModel viewModel,
      final AcLogoutStepResult lastResult) {
    return false;
  }
}
