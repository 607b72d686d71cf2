/*
 * Uploads an exit-entrance trace of the view model's state, then labels the token and find-phone
 * status with one of four codes. A valid token gives -322017. An invalid token gives -322002 when
 * find-phone is open, -322018 when it is closed, and -322043 otherwise. Every branch returns
 * needNext true, so this step only classifies the state and never halts the chain on its own
 * result.
 */
package com.platform.account.sign.logout.step;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.ui.AcExternalStatusCheckHelper;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.external.business.findphone.util.AcFindPhoneUtil;
import com.platform.account.sign.AccountLogoutTrace;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.vm.AcLogoutViewModel;
import com.platform.account.support.trace.AcTraceManager;

import java.util.Map;

/**
 * 注销用户:token是否失效
 */
public class AcLogoutStepInvalid
    extends AcBaseLogoutStep<AcLogoutStepResult,
    AcLogoutStepResult> {

    private static final String TAG = "AcLogoutStepInvalid";

    @Override
    AcLogoutStepResult handle(AcLogoutViewModel vm, AcLogoutStepResult lastResult) {
        AcLogoutStepResult result = handleInternal(vm, lastResult);
        traceResult(vm, result);
        return result;
    }

    AcLogoutStepResult handleInternal(AcLogoutViewModel vm, AcLogoutStepResult lastResult) {
        FindPhoneSwitchStatusBean findPhoneSwitchStatusBean = vm.getFindPhoneInfo();
        String findPhoneStatue = AcFindPhoneUtil.switchStatusToBooleanString(findPhoneSwitchStatusBean);
        // The trace carries the password-free flag, the find-phone status string, token validity
        // (inverted from isTokenInvalid), the clear-data flag and the caller id;
        // insertExternalParams then adds its own external-status parameters to the map.
        Map<String, String> params =
                AcExternalStatusCheckHelper.insertExternalParams(AccountLogoutTrace.exitEntrance(vm.isFreePassword() + "", findPhoneStatue,
                        (!vm.isTokenInvalid()) + "", vm.isClearData() + "", vm.getFromId()));
        AcTraceManager.getInstance().upload(vm.getSourceInfo(), params);

        if (!vm.isTokenInvalid()) {
            return new AcLogoutStepResult(true, false, -322017, "account valid,continue next step");
        } else {
            // A null switch info, or a status that is neither really open nor really closed, falls
            // to the final branch with code -322043.
            if (findPhoneSwitchStatusBean != null && findPhoneSwitchStatusBean.isSwitchRealOpen()) {
                AccountLogUtil.i(TAG, "account is token invalid and open find phone");
                return new AcLogoutStepResult(true, false, -322002,
                        "account invalid  and find phone is open,continue next step");
            } else if (findPhoneSwitchStatusBean != null && findPhoneSwitchStatusBean.isSwitchRealClose()) {
                AccountLogUtil.i(TAG, "account is token invalid and close find phone");
                return new AcLogoutStepResult(true, false, -322018,
                        "account invalid and find phone is close,continue next step");
            } else {
                AccountLogUtil.i(TAG, "account is token invalid and unknow find phone");
                return new AcLogoutStepResult(true, false, -322043,
                        "account invalid  and find phone is unknow,continue next step");
            }
        }
    }

    @Override
    AcLogoutStepResult skipHandle(AcLogoutViewModel vm, AcSourceInfo sourceInfo,
        AcLogoutStepResult lastResult) {
        // Records the skip with code -322076 and returns the incoming result unchanged.
        AcTraceManager.getInstance().upload(sourceInfo, AccountLogoutTrace.stepInvalidResult("fail", String.valueOf(
                -322076), "skip"));
        return lastResult;
    }

    /**
     * Maps needNext to "success" or "fail" and uploads it along with the result's code and
     * message.
     */
    void traceResult(AcLogoutViewModel vm, AcLogoutStepResult r) {
        AcTraceManager.getInstance()
                .upload(vm.getSourceInfo(), AccountLogoutTrace.stepInvalidResult(r.isNeedNext() ? "success" : "fail",
                        String.valueOf(r.getCode()), r.getMsg()));
    }

    @Override
    String name() {
        return "invalid";
    }
}
