package com.platform.account.sign.chain.guidance;

import androidx.annotation.MainThread;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.chain.LoginRegisterProcessChainMgr;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.guidance.chain.AcGuidanceProcessChain;
import com.platform.account.sign.guidance.data.AcGuidanceBizError;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.viewmodel.AcGuidanceViewModel;

/**
 * Runs the guide chain shown after a sign-in or registration has succeeded: the chain for the
 * param's chain type is built on the host activity and either started from its first step, or,
 * when a step was already shown before the activity was recreated, resumed at that step.
 */
public final class GuidanceManager {
    private static final String TAG = "GuidanceManager";

    /** Same codes and text as the boot-param error of the guide chain. */
    private static final LoginRegisterChainError BOOT_PARAM_NULL = new LoginRegisterChainError(
            AcGuidanceBizError.FAIL.getCode(), AcGuidanceBizError.FAIL.getCode(), "boot param is null");

    private final boolean isLogin;
    private final LoginRegisterSourceInfo sourceInfo;
    private final String loginRegisterTypeId;
    private final int currentStep;

    /**
     * @param isLogin             true after a sign-in, false after a registration
     * @param sourceInfo          source of the sign-in flow
     * @param loginRegisterTypeId sign-in type that has just succeeded
     * @param currentStep         index of the guide step already shown, or a negative value when none was
     */
    public GuidanceManager(boolean isLogin, LoginRegisterSourceInfo sourceInfo, String loginRegisterTypeId, int currentStep) {
        this.isLogin = isLogin;
        this.sourceInfo = sourceInfo;
        this.loginRegisterTypeId = loginRegisterTypeId;
        this.currentStep = currentStep;
    }

    /**
     * Builds and runs the guide chain. A missing or foreign param ends at once with the boot-param
     * error; the chain's own result is passed to the callback when it finishes.
     */
    @MainThread
    public void launch(FragmentActivity activity, Object param, ChainProcessCallBack callBack) {
        if (!(param instanceof AcGuidanceParam)) {
            AccountLogUtil.e(TAG, "launch: boot param is null, isLogin = " + isLogin + ", typeId = " + loginRegisterTypeId);
            callBack.onFinish(BOOT_PARAM_NULL);
            return;
        }
        AcGuidanceParam guidanceParam = (AcGuidanceParam) param;
        // Scoped to the activity, so the param set by start() is still there when a recreated
        // activity resumes the chain.
        AcGuidanceViewModel viewModel = new ViewModelProvider(activity).get(AcGuidanceViewModel.class);
        AcGuidanceProcessChain chain = LoginRegisterProcessChainMgr.getInstance()
                .createGuideChain(activity, viewModel, guidanceParam.chainType, callBack);
        AccountLogUtil.i(TAG, "launch: chainType = " + guidanceParam.chainType + ", isLogin = " + isLogin
                + ", typeId = " + loginRegisterTypeId + ", currentStep = " + currentStep
                + ", appTraceId = " + (sourceInfo == null ? "" : sourceInfo.getAppTraceId()));
        if (currentStep >= 0) {
            chain.resume(currentStep);
        } else {
            chain.start(guidanceParam);
        }
    }
}
