package com.jalrovik.verifystrategy;

import android.os.Messenger;
import android.text.TextUtils;

import com.jalrovik.findphone.FindPhoneManager;
import com.jalrovik.log.Logger2;
import com.jalrovik.push.AcPushRegistry;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.ui.BaseCommonActivity;
import com.platform.account.external.business.findphone.data.AcCloseFindPhoneBean;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.verify.SdkVerifyTrace;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

/**
 * Runs on a background thread after a web verification succeeded for a business that also needs
 * find-phone closed: it closes find-phone with the ticket and reports the close, then goes back to
 * the main thread, where a closed find-phone leads to the second ticket check and a failed close
 * sends the result to the caller tagged CLOSE_FINDPHONE_CODE_ERR.
 */
public final class VerifyTicketTask implements Runnable {
    static final String KEY_CLOSE_FIND_PHONE_CODE_ERR = "CLOSE_FINDPHONE_CODE_ERR";

    public final VerifyWebCallback callback;
    public final AcSourceInfo sourceInfo;
    public final String ticket;
    public final VerifyBusinessParamConfig config;
    public final BaseCommonActivity activity;
    public final InnerVerifyResultData resultData;
    public final Messenger messenger;

    public VerifyTicketTask(VerifyWebCallback callback, AcSourceInfo sourceInfo, String ticket,
            VerifyBusinessParamConfig config, BaseCommonActivity activity,
            InnerVerifyResultData resultData, Messenger messenger) {
        this.callback = callback;
        this.sourceInfo = sourceInfo;
        this.ticket = ticket;
        this.config = config;
        this.activity = activity;
        this.resultData = resultData;
        this.messenger = messenger;
    }

    @Override
    public void run() {
        VerifyAvailableStrategy strategy = callback.strategy;
        String scene = strategy.getStrategyType();
        AcTraceManager.getInstance().upload(sourceInfo, SdkVerifyTrace.closeFdPhoneStart(scene));
        AcCloseFindPhoneBean closeBean = FindPhoneManager.getInstance().closeFindPhone(ticket, sourceInfo.getPackageName(), sourceInfo);
        boolean closed = closeBean.isSuccess();
        AcTraceManager.getInstance().upload(sourceInfo, SdkVerifyTrace.closeFdPhoneEnd(scene,
                closed ? "success" : "fail", closeBean.getCode() + "", closeBean.getMsg()));
        Logger2.info("VerifyAvailableStrategy", "close find phone: " + closed);
        // The ticket check observes LiveData with the activity as owner, so it must start on the
        // main thread.
        AcPushRegistry.Holder.instance.mainExecutor.execute(() -> {
            if (!TextUtils.isEmpty(ticket) && closed) {
                strategy.validateTicket(messenger, activity, resultData, config, ticket);
            } else {
                VerifyAvailableStrategy.sendResultAndFinish(messenger, activity, resultData, config, KEY_CLOSE_FIND_PHONE_CODE_ERR);
            }
        });
    }
}
