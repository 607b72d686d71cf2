/*
 * Runs the cloud-data reminder step of the logout flow. runStep resets its per-run state and
 * checks the version code of the installed cloud package. If that check fails, it reports a result
 * at once. Otherwise it works out a needPassword flag, from no-password mode, cached remind info,
 * or a blocking remind-info request made only when logged in, and posts a CloudDataDialogTask to
 * the main thread. skipStep records a skip statistic and passes the previous result through.
 */
package com.jalrovik.logout2;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.AcLogoutMainActivity;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;

import com.jalrovik.acutil.AppInfoUtil2;
import com.platform.account.sign.logout.api.AcLogoutApiService;
import com.jalrovik.executor.LogoutCallbackHolder;
import com.jalrovik.cloud.support.CloudSupportManager;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.executor.LogoutCallbackHolder;
import com.jalrovik.function.VerifyResultCallback;
import com.platform.account.sign.logout.api.repository.AcLogoutRemindHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout.CloudDataDialogTask;
import com.jalrovik.logout.CloudDataSelector;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.stat.StatUtils;
import com.jalrovik.statistics.StatisticsTracker;

/**
 * 云备份提示的步骤处理类。
 */
public final class CloudTipsStep extends LogoutStep<AcLogoutStepResult, AcLogoutStepResult> {
  /**
   * 是否显示云数据提示。
   */
  public boolean cloudShown;
  /**
   * Both fields are reset to false and -1 at the start of every runStep call, so values from an
   * earlier run never carry over.
   */
  public boolean cancelled;
  public int resultCode;

  @Override
  public final String getStepName() {
    return "cloudTips";
  }

  @Override
  public final AcLogoutStepResult skipStep(
      final AcSourceInfo sourceInfo,
      final AcLogoutStepResult lastResult) {
    // Reports the skip as a "fail" event with code -322076, then returns lastResult unchanged so
    // the next step receives the earlier result.
    StatisticsTracker.Holder.INSTANCE.track(sourceInfo, null,
        StatUtils.buildStepCloudTipsResultParams(
            "fail",
            String.valueOf(-322076),
            "skip",
            "",
            "",
            ""
        ));

    return lastResult;
  }

  /**
   * 执行云数据提示步骤：云服务版本不满足时直接回调结果，否则在主线程弹出云数据选择框。
   *
   * @param viewModel  viewModel对象，存储注销流程中的共享数据
   * @param lastResult 上一步的结果
   * @param callback   执行结果的回调
   */
  @Override
  public final void runStep(
      final LogoutViewModel viewModel,
      final AcLogoutStepResult lastResult,
      final VerifyResultCallback callback) {
    // Both the early "cloud not show" result and the dialog's selection callback finish through
    // this wrapper around the caller's callback.
    final VerifyResultCallback stepCallback = new VerifyResultCallback(
        2,
        this,
        viewModel,
        callback);

    // Stays false when the user is not logged in, or when neither cached nor fetched remind info
    // is available.
    boolean needPassword = false;
    cancelled = false;
    resultCode = -1;

    // 重置用户密码需求
    viewModel.needPassword = false;

    // For example, a version code of 199 makes cloudShown false, so the step ends early and no
    // dialog is shown.
    cloudShown = AppInfoUtil2.getVersionCode(viewModel.activity,
        CloudSupportManager.getCloudPackageName()) >= 200;

    if (!cloudShown) {
      final AcLogoutStepResult result = new AcLogoutStepResult(true, false, -322013,
          "cloud not show");
      // Returning here means no selector or dialog task is ever created.
      stepCallback.onResponse(result);
      return;
    }

    final CloudDataSelector selector = new CloudDataSelector();
    if (LogoutViewModel.isNoPasswordMode()) {
      needPassword = true;
    } else {
      final AcLogoutMainActivity activity = viewModel.activity;
      final AcSourceInfo sourceInfo = viewModel.sourceInfo;
      // Cached remind info is used first. Only when it is null is the request executed, and
      // execute returns the response directly, blocking this thread.
      if (AcTokenManager.getInstance().isLogin()) {
        final AcRemindInfoListResponse remindInfo = AcLogoutRemindHelper.getRemindInfo();
        if (remindInfo != null) {
          needPassword = remindInfo.isUseNewDialog();
        } else {
          final AcNetClient client = AcNetClient.Holder.INSTANCE;
          final AcLogoutApiService remindApi = client.create(AcLogoutApiService.class);
          final ICoreProvider coreProvider = (ICoreProvider) CallbackHelper.getService(ICoreProvider.class);
          Logger2.info("AcLogoutRepository", "requestRemindInfo");
          final AcNetResponse response = client.execute(
              client.create(AcLogoutApiService.class).requestRemindInfo(), sourceInfo);
          Logger2.info("AcLogoutRepository", "requestRemindInfo isSuccess: " + response.isSuccess());
          // A successful response with null data leaves needPassword false.
          if (response.isSuccess() && response.getData() != null) {
            needPassword = ((AcRemindInfoListResponse) response.getData()).isUseNewDialog();
          }
        }
      }
    }
    final LogoutCallbackHolder selectCallback = new LogoutCallbackHolder(1, this, viewModel, stepCallback);

    // The dialog gets the flag computed above, and its selectCallback chains on to stepCallback.
    LogoutCallbackHolder.Holder.INSTANCE.main.post(
        new CloudDataDialogTask(selector, viewModel, selectCallback, needPassword));
  }
}
