/*
 * Receives the outcome of a web verification page and turns it into a result sent back through the
 * Messenger. onSuccess parses the JSON reply and checks it in order: no parsed object,
 * unsuccessful reply, then missing ticket; each of these reports "fail" through the strategy,
 * sends a failed result and finishes the activity. A valid ticket is reported as success, then
 * either returned at once or, for whitelisted business ids, handed to a second check run on the
 * calling thread through the strategy or on a background executor. onError maps the web view error
 * code to a result and always sends it and finishes.
 */
package com.jalrovik.verifystrategy;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.findphone.FindPhoneManager;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.ui.BaseCommonActivity;
import com.platform.account.verify.verifysystembasic.data.AcVerifyWebData;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.account.webview.api.IWebViewCallback;
import com.platform.account.webview.api.WebViewError;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

/**
 * 验证 Web 回调
 */
public final class VerifyWebCallback implements IWebViewCallback {

    /**
     * Supplies the business-id whitelist, result reporting and the second-check entry point.
     */
    public final VerifyAvailableStrategy strategy;
    /**
     * Source info used for reporting and the switch query in onSuccess; onError reads the
     * activity's own source info instead.
     */
    public final AcSourceInfo sourceInfo;
    public final BaseCommonActivity activity;
    public final Messenger messenger;
    public final VerifyBusinessParamConfig config;

    public VerifyWebCallback(
            VerifyAvailableStrategy strategy,
            AcSourceInfo sourceInfo,
            BaseCommonActivity activity,
            Messenger messenger,
            VerifyBusinessParamConfig config
    ) {
        this.strategy = strategy;
        this.sourceInfo = sourceInfo;
        this.activity = activity;
        this.messenger = messenger;
        this.config = config;
    }

    @Override
    public void onSuccess(String resultData) {
        Logger2.infoWithTag("VerifyAvailableStrategy", "WebViewManager onSuccess");
        AcVerifyWebData result = JsonUtils.parseObject(AcVerifyWebData.class, resultData);
        if (result == null) {
            // result为空
            Logger2.errorTagged("VerifyAvailableStrategy", "WebViewManager return, resultData is null");
            String errorMsg = "resultData is null";
            strategy.reportResult(
                    "fail",
                    sourceInfo,
                    "-324002",
                    "IWebViewCallback result is null"
            );
            InnerVerifyResultData innerVerifyResultData = new InnerVerifyResultData(
                    "VERIFY_RESULT_CODE_FAILED",
                    errorMsg,
                    null
            );
            VerifyAvailableStrategy.sendResultAndFinish(messenger, activity, innerVerifyResultData, config, null);
            return;
        }

        // Server-side failure: the reply's own code and message go into both the report and the
        // result, converted with String.valueOf so null values become "null".
        if (!result.isSuccess()) {
            // 请求失败
            strategy.reportResult(
                    "fail",
                    sourceInfo,
                    String.valueOf(result.getCode()),
                    String.valueOf(result.getMsg())
            );
            Logger2.errorTagged("VerifyAvailableStrategy", "WebViewManager return, code = " + result.getCode() + ", msg = " + result.getMsg());
            InnerVerifyResultData innerVerifyResultData = new InnerVerifyResultData(
                    String.valueOf(result.getCode()),
                    String.valueOf(result.getMsg()),
                    null
            );
            VerifyAvailableStrategy.sendResultAndFinish(messenger, activity, innerVerifyResultData, config, null);
            return;
        }

        final String ticket = result.getTicket();
        // TextUtils.isEmpty treats both null and "" as empty, so a missing ticket ends here with
        // report code -324004.
        if (TextUtils.isEmpty(ticket)) {
            // ticket为空
            Logger2.errorTagged("VerifyAvailableStrategy", "WebViewManager return, ticket is empty");
            String errorMsg = "ticket is empty";
            strategy.reportResult(
                    "fail",
                    sourceInfo,
                    "-324004",
                    "IWebViewCallback ticket is empty"
            );
            InnerVerifyResultData innerVerifyResultData = new InnerVerifyResultData(
                    "VERIFY_RESULT_CODE_FAILED",
                    errorMsg,
                    null
            );
            VerifyAvailableStrategy.sendResultAndFinish(messenger, activity, innerVerifyResultData, config, null);
            return;
        }

        strategy.reportResult(
                "success",
                sourceInfo,
                "",
                ""
        );
        // 页面验证成功，返回结果
        InnerVerifyResultData.Data data = new InnerVerifyResultData.Data(result.getTicket(), false);
        // Carries the ticket with success code "200"; this same object is either sent directly or
        // handed to the second check.
        InnerVerifyResultData innerVerifyResultData = new InnerVerifyResultData(
                "200",
                "success",
                data
        );

        // 只有当前业务ID在白名单内且ticket不为空时才需要二次校验
        if (!strategy.allowedBusinessIds.contains(config.getBusinessId()) || ticket.isEmpty()) {
            VerifyAvailableStrategy.sendResultAndFinish(messenger, activity, innerVerifyResultData, config, null);
            return;
        }

        Bundle bundle = new Bundle();

        bundle.putString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT", resultData);
        Message bundleMessage = Message.obtain();
        bundleMessage.setData(bundle);
        // When the switch lookup reports the switch truly closed, the second check runs through
        // the strategy on this thread; otherwise a VerifyTicketTask with the same inputs runs on
        // the background executor.
        if (FindPhoneManager.getInstance()
                .getFindPhoneSwitchInfo("verify_sys", sourceInfo, 1000L)
                .isSwitchRealClose()) {
            // 二次校验
            strategy.validateTicket(messenger, activity, innerVerifyResultData, config, ticket);
        } else {
            final String finalTicket = ticket;
            AcPushRegistry.Holder.instance.backgroundExecutor.execute(
                    new VerifyTicketTask(VerifyWebCallback.this, sourceInfo, finalTicket, config, activity, innerVerifyResultData, messenger)
            );
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Logger2.errorTagged("VerifyAvailableStrategy", "WebViewManager onError" + errorCode);

        InnerVerifyResultData resultData;
        // A cancel keeps the numeric code but puts the cancel constant in the message field;
        // cancel and generic errors attach Data(null, true), while the null-result case sends no
        // data and uses the error's own message rather than errorMsg.
        if (errorCode == WebViewError.CANCELED.getErrorCode()) {
            resultData = new InnerVerifyResultData(
                    String.valueOf(errorCode),
                    "VERIFY_RESULT_CODE_CANCEL",
                    new InnerVerifyResultData.Data(null, true)
            );
        } else if (errorCode == WebViewError.RESULT_IS_NULL.getErrorCode()) {
            resultData = new InnerVerifyResultData(
                    String.valueOf(errorCode),
                    WebViewError.RESULT_IS_NULL.getMessage(),
                    null
            );
        } else {
            resultData = new InnerVerifyResultData(
                    String.valueOf(errorCode),
                    errorMsg,
                    new InnerVerifyResultData.Data(null, true)
            );
        }

        // The report uses the message chosen above, so a cancel is reported with the cancel
        // constant instead of errorMsg.
        strategy.reportResult(
                "fail",
                activity.getSourceInfo(),
                String.valueOf(errorCode),
                resultData.getMsg()
        );
        VerifyAvailableStrategy.sendResultAndFinish(messenger, activity, resultData, config, null);
    }
}
