/*
 * Handles the "valid" verification strategy: validateTicket looks up an identifier through an
 * ARouter-provided ICoreProvider, sends a logout-after-verification request with the ticket and
 * business config, and hands the observed response to ValidateResultCallback. The static
 * sendResultAndFinish reports a result to the caller's Messenger and closes the activity.
 * verifyRepository must be assigned before validateTicket runs, because it is dereferenced there.
 */
package com.jalrovik.verifystrategy;

import android.os.Messenger;

import com.jalrovik.log.Logger2;
import com.platform.account.verify.compatible.viewmodel.AcVerifyLogoutViewModel;
import com.platform.account.verify.verifysystembasic.utils.SendMsgUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.safevalidate.ValidateResultCallback;
import com.jalrovik.strategy.BaseVerifyStrategy;
import com.heytap.usercenter.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.ui.BaseCommonActivity;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import java.util.List;

/**
 * 选择可用验证方式处理类
 */
public final class VerifyAvailableStrategy extends BaseVerifyStrategy {

	public List<String> allowedBusinessIds;

  public AcVerifyLogoutViewModel verifyRepository;

  public VerifyAvailableStrategy() {
    super(0);
  }

  /**
   * 二次校验验证
   *
   * @param messenger 消息通道
   * @param activity activity
   * @param resultData 消息
   * @param config 业务参数配置
   * @param ticket 验证码
   */
  public void validateTicket(
          final Messenger messenger,
          final BaseCommonActivity activity,
          final InnerVerifyResultData resultData,
          final VerifyBusinessParamConfig config,
          final String ticket
  ) {
    // Starts empty so the request is still sent if the provider lookup below fails.
    String deviceId = "";
    // A lookup that throws, including a null navigation result or a failed cast, is logged and
    // leaves deviceId empty.
    try {
      deviceId = ((ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation())
              .getOldSecondaryToken(activity);
    } catch (Exception e) {
      Logger2.errorMessage(e.getMessage());
    }
    // The response is observed with the activity as owner. The callback gets this strategy, the
    // messenger, the result data and the config so it can reply to the caller.
    verifyRepository
            .requestLogoutAfterSystemVerify(
                    activity.getSourceInfo(),
                    "valid",
                    config.getUserToken(),
                    config.getAppId(),
                    config.getBusinessId(),
                    ticket,
                    2,
                    deviceId,
                    activity.getSourceInfo().getPackageName()
            )
            .observe(activity, new ValidateResultCallback(this, activity, messenger, resultData, config));
  }

  @Override
  public String getStrategyType() {
    // Same string as the action argument sent in validateTicket.
    return "valid";
  }

  /** send result to the third then finish activity */
  public static void sendResultAndFinish(
          Messenger messenger,
          BaseCommonActivity activity,
          InnerVerifyResultData result,
          VerifyBusinessParamConfig businessParamConfig,
          String businessKey) {
    // The result is sent before finish so it reaches the caller even as the activity closes.
    SendMsgUtil.sendVerifyResultMessage( // 发送结果给调用方
            messenger,
            result,
            businessParamConfig.getBusinessId(),
            businessParamConfig.getRequestCode(),
            businessParamConfig.getOperateType(),
            businessKey);

    activity.finish();
    // Called right after finish so these animations apply to this activity's exit.
    activity.overridePendingTransition(
            R.anim.coui_zoom_fade_enter, R.anim.coui_push_down_exit_activitydialog);
  }
}
