/*
 * Reacts to LiveData changes in four ways chosen by kind, casting both the new value and the
 * stored target to the types that kind expects. Kind 0 shows the traffic number and operator text
 * on the login screen, and 1 turns a passkey guide response into a success or failure callback.
 * Kind 2 handles a one-time auth result by reporting failure or refreshing the token, and any
 * other value shows a tip for two seconds.
 */
package com.jalrovik.signin;

import com.jalrovik.authrefresh.Auth1PlusProcess;
import com.jalrovik.authrefresh.RefreshTokenRunnable;
import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.report.AcErrorReporter;
import com.jalrovik.event.EventDispatcher;
import com.platform.account.base.utils.os.PhoneAndEmailUtils;
import androidx.lifecycle.Observer;
import com.jalrovik.log.AcLogger;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.tips.TipsController;
import com.jalrovik.tlsreuse.ViewHelper;
import com.heytap.usercenter.R;
import com.platform.account.credentialmanager.api.bean.AcGooglePasskeyResponse;
import com.platform.account.sign.login.traffic.bean.AcTrafficBean;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

/**
 * 各类数据变化的结果回调处理
 */
public final class ResultObserver implements Observer<Object> {
    public final int kind;
    public final Object target;
    
    public ResultObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                AcTrafficBean bean = (AcTrafficBean) value;
                // A null bean leaves the phone and privacy texts unchanged.
                if (bean != null) {
                    String phone = PhoneAndEmailUtils.maskMobile(bean.number);
                    LoginTrafficFragment fragment = (LoginTrafficFragment) target;
                    fragment.phoneText.setText(phone);
                    ViewHelper.applyText(fragment.phoneText, phone);
                    String s2 = fragment.getString(R.string.ac_string_account_traffic_privacy1, bean.operatorName);
                    fragment.privacyDescView.setText(s2);
                }
            }break;
            case 1: {
                AcNetResponse<AcGooglePasskeyResponse, Object> response = (AcNetResponse) value;
                ResultCallback callback = (ResultCallback) target;
                // A failed response and a successful one without data both end in onFailure with
                // the same code, -318079.
                if (!response.isSuccess()) {
                    callback.onFailure(-318079, response.getErrorMessage());
                } else {
                    if (response.getData() != null) {
                        callback.onSuccess(response.getData().isNeedGuide());
                    } else {
                        callback.onFailure(-318079, "getGooglePasskeyGuide data is null");
                    }
                }
            }break;
            case 2: {
                Boolean authResult = (Boolean) value;
                AcLogger.info("Ac1PlusAuthRefreshProcess", "observeOnPlusAuthResult " + authResult);
                // The observer removes itself before acting, so a later auth event triggers no
                // second report or refresh.
                EventDispatcher.Holder.INSTANCE.get("EVENT_TYPE_OP_AUTH").removeObserver(this);
                if (!authResult) {
                    ResponseEnum responseEnum = ResponseEnum.AUTH_LOGIN_ERROR;
                    int code = responseEnum.getCode();
                    Auth1PlusProcess process = (Auth1PlusProcess) target;
                    // On failure the error is sent to the process receiver, the result is reported
                    // with the AUTH_LOGIN_ERROR code, and listeners are notified.
                    AcErrorReporter.sendError(process.receiver, responseEnum.getCode(), "1Plus auth failed!");
                    Auth1PlusProcess.reportResult(process, code, "1Plus auth failed!");
                    process.notifyListeners();
                } else {
                    ((AcPushRegistry.Holder) null).instance.executor.execute(new RefreshTokenRunnable(this));
                }
            }break;
            default: {
                TipsController tips = (TipsController) target;
                // Cancelling the pending dismiss first makes each new text restart the countdown,
                // so the tip hides 2000 ms after the latest update; the dismiss is posted even
                // when tipsView is null.
                tips.handler.removeCallbacks(tips.dismissTask);
                if (tips.tipsView != null) {
                    tips.tipsView.setText((CharSequence) value);
                }
                // 2 秒后执行延迟任务
                tips.handler.postDelayed(tips.dismissTask, 2000L);
            }
            break;
        }
    }
    
}
