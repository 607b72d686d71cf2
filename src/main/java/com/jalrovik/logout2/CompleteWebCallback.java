/*
 * Receives the outcome of the password-completion web page and turns it into an
 * AcLogoutCompleteStepResult for the step callback, tagging every result with the ticket given at
 * construction. handleResult starts LogoutCompleteTask on the io executor when operateType is
 * "completeSuccess". Any other value gets a -322030 result, and an exception during handling gets
 * -322008. onFinish reports its error code as a failed result, while onError2 only records a
 * statistics event and sends nothing to the callback.
 */
package com.jalrovik.logout2;

import com.platform.account.sign.logout.data.AcLogoutCompleteStepResult;
import com.platform.account.acwebview.callback.BizProcessWebCallback;

import org.json.JSONObject;

import com.jalrovik.callbacks.ResponseCallback;
import com.jalrovik.complete.LogoutCompleteTask;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.executor.LogoutCallbackHolder;
import com.jalrovik.common.LogHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.stat.StatUtils;
import com.jalrovik.statistics.StatisticsTracker;

/**
 * 注销完成的回调。
 */
public final class CompleteWebCallback extends BizProcessWebCallback {
  /**
   * Despite its name, this holds the logout view model, whose sourceInfo is attached to every
   * statistics event.
   */
  public final LogoutViewModel step;
  public final ResponseCallback<AcLogoutCompleteStepResult> callback;
  /**
   * Copied into every result this callback produces, including failures.
   */
  public final String ticket;

  /**
   * @param step     注销流程数据
   * @param callback 返回结果
   * @param ticket   Ticket
   */
  public CompleteWebCallback(
      final LogoutViewModel step,
      final StepCallback callback,
      final String ticket) {
    this.step = step;
    this.callback = callback;
    this.ticket = ticket;
  }

  @Override
  public final void onError2(String errorCode, String errorMsg) {
    StatisticsTracker.Holder.INSTANCE.track(
        step.sourceInfo,
        null,
        StatUtils.buildCompleteResultParams(
            "fail", errorCode, errorMsg
        )
    );
  }

  @Override
  public final void onFinish(int eventCode, int errorCode, String errorMsg) {
    // The page's error code and message pass into the result unchanged, with needNext and
    // needFinish both false.
    Logger2.warn("i", "onBizProcessFail innerErrorCode =" + errorCode + ", errorMsg=" + errorMsg);

    final AcLogoutCompleteStepResult logoutResult = new AcLogoutCompleteStepResult(
        false,
        false,
        errorCode,
        errorMsg,
        ticket);
    callback.onResponse(logoutResult);
  }

  @Override
  public final void handleResult(final JSONObject jsonObject) {
    final ResponseCallback<AcLogoutCompleteStepResult> responseCallback = callback;
    final LogoutViewModel viewModel = step;

    try {
      // optString returns an empty string for a missing key, so a response without operateType is
      // treated as a failure (-322030), not an exception.
      final String operateType = jsonObject.optString("operateType");
      if ("completeSuccess".equals(operateType)) {
        Logger2.info("i", "web complete success");
        StatisticsTracker.Holder.INSTANCE.track(viewModel.sourceInfo, null,
            StatUtils.buildCompleteResultParams(
                "success",
                "200",
                ""
            ));

        // On success the callback is handed to LogoutCompleteTask on the io executor, which
        // becomes responsible for answering it. handleResult returns without responding itself.
        LogoutCallbackHolder.Holder.INSTANCE.io.execute(new LogoutCompleteTask(
            viewModel,
            responseCallback,
            ticket
        )
        );
        return;
      }

      StatisticsTracker.Holder.INSTANCE.track(viewModel.sourceInfo, null,
          StatUtils.buildCompleteResultParams(
              "fail",
              "-322030",
              "complete fail,operateType not completeSuccess"
          ));

      responseCallback.onResponse(new AcLogoutCompleteStepResult(
          false,
          false,
          -322030,
          "complete fail,operateType not completeSuccess",
          ticket
      ));
    } catch (Exception e) {
      // Catches any exception, for example a null jsonObject, so the callback still receives a
      // -322008 result that includes the exception message.
      LogHelper.logError(e, new StringBuilder("JSONException ="), "i");
      StatisticsTracker.Holder.INSTANCE.track(viewModel.sourceInfo, null,
          StatUtils.buildCompleteResultParams(
              "fail",
              "-322008",
              "JSONException =" + e.getMessage()
          ));

      responseCallback.onResponse(new AcLogoutCompleteStepResult(
          false,
          false,
          -322008,
          CallbackHelper.appendExceptionMessage(e, new StringBuilder("complete fail,json parse exception=")),
          ticket
      ));
    }
  }
}
