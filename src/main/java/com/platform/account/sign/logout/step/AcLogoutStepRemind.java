/*
 * Shows the logout reminder fragment, waits asynchronously for the code it reports back, and maps
 * that code to a step result. handle wraps handleInternal's callback so the outcome is traced
 * before it is passed on. The btn_id field records which reply arrived and is shared between the
 * mapping and the trace.
 */
package com.platform.account.sign.logout.step;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.interfaces.ICommonCallback;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.sign.AccountLogoutTrace;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.fragment.AcLogoutRemindFragment;
import com.platform.account.sign.logout.vm.AcLogoutViewModel;
import com.platform.account.support.trace.AcTraceManager;

/**
 * @描述: 提醒注销后果
 */
public class AcLogoutStepRemind extends AcBaseLogoutStepAsync<AcLogoutStepResult, AcLogoutStepResult> {

    /**
     * -1 means no reply has arrived yet. Known replies map to 1, 2, 3 and 5, and anything else
     * maps to 4.
     */
    private int btn_id = -1;

    @Override
    void handle(AcLogoutViewModel vm, AcLogoutStepResult result, ICommonCallback<AcLogoutStepResult> callback) {
        handleInternal(vm, result, remindResult -> {
            traceResult(vm, remindResult);
            callback.onResponse(remindResult);
        });
    }

    void handleInternal(AcLogoutViewModel vm, AcLogoutStepResult result, ICommonCallback<AcLogoutStepResult> callback) {
        // Reset before the fragment opens so the trace never reports the previous run's button.
        btn_id = -1;
        // The fragment is shown through the main-thread executor. The step completes only when the
        // fragment's listener delivers a code, which then reaches callback.onResponse.
        AccountAppExecutors.get().mainThread().execute(() -> AcLogoutRemindFragment.show(vm.getContext(), errorCode -> {
            AcLogoutStepResult remindResult;
            switch (errorCode) {
                case -322040:
                    btn_id = 1;
                    // Only the logout button gives a result whose first flag is true; every other
                    // case sets the second flag instead.
                    remindResult = new AcLogoutStepResult(true, false, -322040, "remind logout_button clicked");
                    break;
                case -322041:
                    btn_id = 2;
                    remindResult = new AcLogoutStepResult(false, true, -322041, "remind logout_back click");
                    break;
                case -322042:
                    btn_id = 3;
                    remindResult = new AcLogoutStepResult(false, true, -322042, "remind get server info fail");
                    break;
                case -322083:
                    btn_id = 5;
                    remindResult = new AcLogoutStepResult(false, true, -322083, "remind acbaseactivity error");
                    break;
                default:
                    // Unknown codes are reported as -322041, the same code as the back press, but
                    // btn_id 4 and the message tell them apart in the trace. For example, an
                    // unexpected code of 0 gives btn_id 4 and code -322041.
                    btn_id = 4;
                    remindResult = new AcLogoutStepResult(false, true, -322041, "remind unknow error");
                    break;
            }
            callback.onResponse(remindResult);
        }));
    }

    @Override
    AcLogoutStepResult skipHandle(AcLogoutViewModel vm, AcSourceInfo sourceInfo, AcLogoutStepResult result) {
        // Skipping uploads code -322076 and returns the incoming result unchanged, without showing
        // the fragment.
        AcTraceManager.getInstance().upload(sourceInfo, AccountLogoutTrace.stepRemindResult("fail", String.valueOf(-322076), "skip", ""));
        return result;
    }

    @Override
    String name() {
        return "remind";
    }

    void traceResult(AcLogoutViewModel vm, AcLogoutStepResult result) {
        AcTraceManager.getInstance().upload(vm.getSourceInfo(), AccountLogoutTrace.stepRemindResult(result.isNeedNext() ? "success" : "fail",
                String.valueOf(result.getCode()), result.getMsg(), String.valueOf(btn_id)));
    }
}
