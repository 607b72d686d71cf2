package com.jalrovik.verifystrategy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.ui.BaseCommonActivity;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.external.business.findphone.FindPhoneManager;
import com.platform.account.external.business.findphone.data.AcCloseFindPhoneBean;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import java.util.HashMap;

/**
 * Receives the result of the legacy system verification and relays it to the caller's Messenger;
 * for the business ids that require it, find-phone is closed and the account logged out first.
 */
public final class VerifyOldStrategyCallback implements Handler.Callback {

    private final VerifyOldStrategy strategy;
    private final Messenger remoteMessenger;
    private final AcSourceInfo sourceInfo;
    private final VerifyBusinessParamConfig config;
    private final BaseCommonActivity activity;

    public VerifyOldStrategyCallback(VerifyOldStrategy strategy, Messenger remoteMessenger, AcSourceInfo sourceInfo,
            VerifyBusinessParamConfig config, BaseCommonActivity activity) {
        this.strategy = strategy;
        this.remoteMessenger = remoteMessenger;
        this.sourceInfo = sourceInfo;
        this.config = config;
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        AccountLogUtil.i(VerifyOldStrategy.TAG, "mWeakHandler  call  back");
        if (remoteMessenger != null) {
            try {
                Message msgReturn = Message.obtain();
                msgReturn.setData(message.getData());
                Bundle bundle = message.getData();
                // A missing result falls back to an empty JSON object, so isSuccess is false and
                // the codes are null.
                String resultData = bundle.getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT", "{}");
                HashMap<String, Object> resultMap = JsonUtil.stringToClass(resultData, HashMap.class);
                boolean isSuccess = "VERIFY_RESULT_CODE_SUCCESS".equals(resultMap.get(VerifyOldStrategy.KEY_VERIFY_RESULT_DATA_CODE));
                strategy.exitTrace(sourceInfo, isSuccess ? "success" : "fail",
                        (String) resultMap.get(VerifyOldStrategy.KEY_VERIFY_RESULT_DATA_ORIGINAL_CODE),
                        (String) resultMap.get(VerifyOldStrategy.KEY_VERIFY_RESULT_DATA_CODE));
                if (VerifyOldStrategy.LOGOUT_AND_CLOSE_FIND_PHONE.contains(config.getBusinessId()) && isSuccess) {
                    // A missing ticket is reported as a find-phone error without closing find-phone
                    // or logging out.
                    String ticket = (String) resultMap.get(VerifyOldStrategy.KEY_VERIFY_RESULT_DATA_TICKET);
                    // Waits up to 1000 ms for the switch state; if it is already off, closing is
                    // skipped and the logout goes out directly.
                    if (TextUtils.isEmpty(ticket)) {
                        strategy.dealCloseFindPhoneResult(activity, config, remoteMessenger, msgReturn, ticket, false);
                    } else if (FindPhoneManager.getInstance().getFindPhoneSwitchInfo(VerifyOldStrategy.SCENE_OLD, sourceInfo, 1000L).isSwitchRealClose()) {
                        strategy.requestLogout(activity, ticket, config, msgReturn, remoteMessenger);
                    } else {
                        // Closing find-phone is a blocking network call, so it runs in the
                        // background and posts the result back to the main thread.
                        AccountAppExecutors.get().backgroundThread().execute(() -> {
                            strategy.closeFpStart(sourceInfo);
                            AcCloseFindPhoneBean closeFindPhoneBean = FindPhoneManager.getInstance().closeFindPhone(ticket,
                                    sourceInfo.getPackageName(), sourceInfo);
                            boolean isFdSuccess = closeFindPhoneBean.isSuccess();
                            strategy.closeFpEnd(sourceInfo, isFdSuccess ? "success" : "fail",
                                    "" + closeFindPhoneBean.getCode(), closeFindPhoneBean.getMsg());
                            AccountAppExecutors.get().mainThread().execute(() ->
                                    strategy.dealCloseFindPhoneResult(activity, config, remoteMessenger, msgReturn, ticket, isFdSuccess));
                        });
                    }
                    // The reply and finish are left to the logout or close paths.
                    return true;
                }
                // Other businesses, or a failed verification, get the result forwarded unchanged.
                remoteMessenger.send(msgReturn);
            } catch (Exception e) {
                AccountLogUtil.e(VerifyOldStrategy.TAG, e);
            }
        }
        // Reached even when there is no messenger or sending threw, so the activity always closes
        // on this path.
        VerifyOldStrategy.finishInCenter(activity);
        return true;
    }
}
