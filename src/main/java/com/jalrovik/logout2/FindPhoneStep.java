/*
 * Checks the device's find-phone switch during logout and, when needed, sends a request to close
 * it. The previous result must be an AcLogoutVerifyStepResult: its ticket, verification id and url
 * are copied into every result. process reads the switch status that InitStep stored in the view
 * model and chooses one of three paths: switch already closed, switch open for a different ssoid,
 * or a close request. Each path sets findPhoneOpen and reason, which the final statistics event
 * reports. Every result process builds has needNext true, so the flow continues even when closing
 * fails.
 */
package com.jalrovik.logout2;

import android.text.TextUtils;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.external.business.findphone.data.AcCloseFindPhoneBean;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.jalrovik.auth.AuthBridge;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.findphone.FindPhoneManager;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.ix.AccountServices;
import com.jalrovik.stat.StatUtils;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.step.SyncLogoutStep;

/**
 * 查找手机的步骤处理类。
 *
 * <p>
 * 该类继承自 {@link SyncLogoutStep}，用于处理注销流程中查找手机状态的检查与关闭操作。
 * 它封装了查找手机的状态判断逻辑、关闭查找功能的操作，以及关闭失败时的结果处理。
 * </p>
 */
public final class FindPhoneStep extends SyncLogoutStep {
  /**
   * 是否开启查找手机功能
   */
  public boolean findPhoneOpen;

  /**
   * 查找手机状态的原因描述。
   */
  public String reason;

  /**
   * Supplies the core provider used to read the stored user's ssoid for the comparison below.
   */
  public final AccountServices checker = new AccountServices();

  public FindPhoneStep() {
    super(0);
  }

  @Override
  public final String getStepName() {
    return "findphone";
  }

  @Override
  public final AcLogoutStepResult skipStep(
      LogoutViewModel viewModel, AcSourceInfo sourceInfo,
      AcLogoutStepResult lastResult) {
    // The cast throws ClassCastException if the previous step produced a plain AcLogoutStepResult.
    AcLogoutVerifyStepResult cacheResult = (AcLogoutVerifyStepResult) lastResult;
    final String errorMsg = "skip";
    StatisticsTracker.Holder.INSTANCE.track(sourceInfo, null,
        StatUtils.buildStepFindPhoneResultParams(
            "fail",
            String.valueOf(-322076),
            errorMsg,
            "",
            "",
            ""
        ));

    return cacheResult;
  }

  @Override
  public final AcLogoutStepResult process(
      final LogoutViewModel viewModel,
      final AcLogoutStepResult lastResult) {
    final AcLogoutVerifyStepResult cacheResult = (AcLogoutVerifyStepResult) lastResult;

    Logger2.info("k", "checkFindPhoneNeedClose");
    // Reset on each call so the final event never reports values from an earlier run.
    findPhoneOpen = false;
    reason = "";

    final AcLogoutStepResult result;
    final FindPhoneSwitchStatusBean switchStatus = viewModel.findPhoneStatus;
    // A status that reports the switch as really closed ends the step with -322023 and sends no
    // close request.
    if (switchStatus != null && switchStatus.isSwitchRealClose()) {
      findPhoneOpen = false;
      this.reason = "查找未开启";

      StatisticsTracker.Holder.INSTANCE.track(viewModel.sourceInfo, null,
          StatUtils.buildFindPhoneStartParams("false", "查找未开启", ""));
      result = new AcLogoutVerifyStepResult(
          true,
          false,
          -322023,
          "find phone is closed",
          cacheResult.getTicket(),
          cacheResult.getVerificationId(),
          cacheResult.getUrl()
      );
    } else {
      final FindPhoneSwitchStatusBean findPhoneSwitchStatusBean = viewModel.findPhoneStatus;
      boolean needClose;
      // needClose is true only when the status fetch succeeded, the switch is really open, and the
      // status ssoid is non-null and differs from the stored user's ssoid, ignoring case. In that
      // case no close request is sent. A null or failed status leaves needClose false, so the step
      // falls through to the close request.
      if (findPhoneSwitchStatusBean != null && findPhoneSwitchStatusBean.isSuccess()) {
        final String switchSsoid = findPhoneSwitchStatusBean.getSsoid();
        needClose = findPhoneSwitchStatusBean.isSwitchRealOpen()
            && switchSsoid != null
            && !switchSsoid.equalsIgnoreCase(checker.coreProvider.getDbUserInfo().ssoid);
        AuthBridge.logInfoBoolean("checkFindPhoneNeedClose quitAccountDirectly=", "k", needClose);
      } else {
        needClose = false;
      }

      if (needClose) {
        findPhoneOpen = false;
        this.reason = "ssoid不一致";

        StatisticsTracker.Holder.INSTANCE.track(viewModel.sourceInfo, null,
            StatUtils.buildFindPhoneStartParams("false", "ssoid不一致", ""));
        result = new AcLogoutVerifyStepResult(
            true,
            false,
            -322023,
            "find phone is open and ssoid not equals",
            cacheResult.getTicket(),
            cacheResult.getVerificationId(),
            cacheResult.getUrl()
        );
      } else {
        findPhoneOpen = true;
        this.reason = "查找开启";
        Logger2.info("k", "closeFindPhone");
        // The close request receives the previous ticket prefixed with the accountValidateType
        // marker, the same marker the final event records.
        final String ticketAddon = "【accountValidateType=1】"
            + cacheResult.getTicket();

        final StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
        tracker.track(viewModel.sourceInfo, null,
            StatUtils.buildFindPhoneStartParams("true", "查找开启", "type1"));

        // The close result is read right away, so process does not continue until the request
        // returns.
        final AcCloseFindPhoneBean findPhoneBean = FindPhoneManager.getInstance()
            .closeFindPhone(ticketAddon, "", viewModel.sourceInfo);

        // 退出登录 - 关闭查找手机
        final HashMap map = CallbackHelper.newEventMap("log_tag", "account_exist", 6,
            "event_id", "find_phone_result");
        map.put("type", "background");
        map.put("result_id", findPhoneBean.isSuccess() ? "success" : "fail");
        map.put("error_code", "" + findPhoneBean.getCode());
        map.put("error_msg", findPhoneBean.getMsg() == null ? "" : findPhoneBean.getMsg());
        tracker.track(viewModel.sourceInfo, null, Collections.unmodifiableMap(map));

        // Success gives -322024. Code -3 keeps -3 and appends an ssoid-mismatch note to the
        // message. Any other code is reported as-is after the token is set below.
        if (findPhoneBean.isSuccess()) {
          result = new AcLogoutVerifyStepResult(
              true,
              false,
              -322024,
              "close find phone success",
              cacheResult.getTicket(),
              cacheResult.getVerificationId(),
              cacheResult.getUrl()
          );
        } else if (findPhoneBean.getCode() == -3) {
          // ssoid不一致
          result = new AcLogoutVerifyStepResult(
              true,
              false,
              -3,
              findPhoneBean.getMsg() + "_find phone is open and ssoid not equals",
              cacheResult.getTicket(),
              cacheResult.getVerificationId(),
              cacheResult.getUrl()
          );
        } else {
          String desCode = "";
          // 匹配 subErrCode:后面的数字（包括可能的负号）
          final String msg = findPhoneBean.getMsg();
          // Extracts the number after "subErrCode:". For example, the message "x subErrCode:-1203
          // y" stores "-1203" in viewModel.token; with no match, the whole message is stored, and
          // it may be null.
          final Pattern pattern = Pattern.compile("subErrCode:(-?\\d+)");
          final Matcher matcher = pattern.matcher(msg == null ? "" : msg);
          if (matcher.find()) {
            desCode = matcher.group(1);
          }
          if (!TextUtils.isEmpty(desCode)) {
            viewModel.token = desCode;
          } else {
            viewModel.token = msg;
          }
          result = new AcLogoutVerifyStepResult(
              true,
              false,
              findPhoneBean.getCode(),
              findPhoneBean.getMsg(),
              cacheResult.getTicket(),
              cacheResult.getVerificationId(),
              cacheResult.getUrl()
          );
        }
      }
    }

    // Records the outcome together with findPhoneOpen and reason. A null reason becomes an empty
    // string.
    StatisticsTracker.Holder.INSTANCE.track(viewModel.sourceInfo, null,
        StatUtils.buildStepFindPhoneResultParams(
            result.isNeedNext() ? "success" : "fail",
            String.valueOf(result.getCode()),
            result.getMsg(),
            String.valueOf(findPhoneOpen),
            reason == null ? "" : reason,
            "【accountValidateType=1】"
        ));

    return result;
  }
}
