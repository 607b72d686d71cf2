/*
 * Runs as one step of the guidance chain. It logs and traces the start. Unless the device is a
 * pad, it then looks up a passkey provider through an ARouter path and asks it to register a
 * passkey for the caller's source info. The step reports SUCCESS to the chain right after starting
 * registration. The chain moves on without waiting, and the registration outcome only reaches the
 * log.
 */
package com.platform.account.sign.guidance;

import com.platform.account.api.IPasskeyProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.callback.PasskeyCallback;
import com.platform.account.sign.AccountGuidanceTrace;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.sign.guidance.viewmodel.AcGuidanceViewModel;
import com.platform.account.support.trace.AcTraceManager;

import com.alibaba.android.arouter.launcher.ARouter;

public class AcPassKeyRegisterPresenter implements ChainProcessViewPresenter<AcGuidanceContext, AcGuidanceViewModel> {
    private static final String TAG = "AcPassKeyRegisterPresenter";

    @Override
    public String getPresenterTag() {
        return TAG;
    }

    @Override
    public void doHandle(AcGuidanceContext context, AcGuidanceViewModel viewModel, ChainProcessCallBack chainProcessCallBack) {
        LoginRegisterSourceInfo loginRegisterSourceInfo = viewModel.getParam().sourceInfo;
        AcLGLogger.i(TAG, loginRegisterSourceInfo, "passkey doHandle");
        AcTraceManager.getInstance().upload(loginRegisterSourceInfo.getSourceInfo(), AccountGuidanceTrace.pkRegisterStart());
        passkeyRegistration(loginRegisterSourceInfo);
        // This is reached whether the pad check skipped registration or the provider lookup
        // failed, so the chain never sees a passkey failure from this presenter.
        chainProcessCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
    }

    @Override
    public void resume(AcGuidanceContext context, AcGuidanceViewModel viewModel, ChainProcessCallBack chainProcessCallBack) {

    }

    /**
     * 注册passkey，平板设备跳过
     */
    private void passkeyRegistration(LoginRegisterSourceInfo loginRegisterSourceInfo) {
        AcSourceInfo sourceInfo = loginRegisterSourceInfo.getSourceInfo();
        // The pad branch uploads its own trace event, so in traces a skipped registration can be
        // told apart from a failed provider lookup.
        if (DeviceUtil.isPad()) {
            AcLGLogger.i(TAG, loginRegisterSourceInfo, "Pad don't need passkey register");
            AcTraceManager.getInstance().upload(sourceInfo, AccountGuidanceTrace.pkRegisterPad());
            return;
        }
        IPasskeyProvider iPasskeyProvider = null;
        try {
            // If navigation throws, the exception is caught and reported and the provider stays
            // null, so the registration call below is skipped.
            iPasskeyProvider = (IPasskeyProvider) ARouter.getInstance().build("/passkey/passkey").navigation();
        } catch (Exception e) {
            AcLGLogger.e(TAG, loginRegisterSourceInfo, "Get IPasskeyProvider failed:" + e.getMessage());
            AcTraceManager.getInstance().reportError(e, sourceInfo, AccountGuidanceTrace.pkRegisterIproviderNull());
        }
        if (iPasskeyProvider != null) {
            // The callback results are not passed back to the chain; success and failure are only
            // logged.
            iPasskeyProvider.passkeyRegistration(sourceInfo, new PasskeyCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    AcLGLogger.i(TAG, loginRegisterSourceInfo, "passkeyRegistration onSuccess");
                }

                @Override
                public void onFailure(String errMsg) {
                    AcLGLogger.i(TAG, loginRegisterSourceInfo, "passkeyRegistration onFailure:" + errMsg);
                }
            });
        }
    }
}
