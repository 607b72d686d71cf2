package com.jalrovik.guidance;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.account.task.GuidanceViewModel;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginchain.ProcessHandler;
import com.platform.account.sign.AccountGuidanceTrace;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.guidance.AcQuickRegisterGuidePresenter;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.signin.entity.UserEntity;
import com.platform.account.support.trace.AcTraceManager;

/**
 * Last step of the quick-register guidance: hands the new account (name and secondary token) back
 * to the app that asked for the quick registration, through the messenger it passed in. The
 * message and its extra key are the ones of {@link AcQuickRegisterGuidePresenter}.
 */
public final class QuickRegisterGuidePresenter implements ProcessHandler<AcGuidanceContext, GuidanceViewModel> {
    private static final String TAG = "AcQuickRegisterGuidePresenter";

    /** msg.what of a quick-register result. */
    private static final int MSG_WHAT_FOR_REQ_REGISTER = 30001000;

    /** UserEntity result code of a successful quick registration. */
    private static final int RESULT_CODE_SUCCESS = 30001001;

    @Override
    public void execute(AcGuidanceContext context, GuidanceViewModel viewModel, ChainCallback callback) {
        LoginRegisterSourceInfo sourceInfo = viewModel.guidanceParam.sourceInfo;
        AcTraceManager.getInstance().upload(sourceInfo.getSourceInfo(), AccountGuidanceTrace.quickRegisterStart());
        AcLGLogger.i(TAG, TAG + " onDoHandle");
        sendRegisterMsg(sourceInfo, viewModel.guidanceParam);
        callback.onFinish(LoginRegisterErrors.success);
    }

    /** The result was already sent to the caller before the chain went on. */
    @Override
    public void executeWithListener(AcGuidanceContext context, GuidanceViewModel viewModel, ChainCallback callback) {
        AcLGLogger.i(TAG, "resume, quick register result already sent");
    }

    @Override
    public String getName() {
        return TAG;
    }

    private static void sendRegisterMsg(LoginRegisterSourceInfo sourceInfo, AcGuidanceParam param) {
        UserEntity userEntity = new UserEntity(RESULT_CODE_SUCCESS, "success", param.accountName, param.secondaryToken);
        Messenger messenger = param.registerGuidanceParam.mMessenger;
        Message message = Message.obtain(null, MSG_WHAT_FOR_REQ_REGISTER);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AcQuickRegisterGuidePresenter.EXTRA_RESULT_USERCENTER_QUICK_REGISTER, userEntity);
        message.setData(bundle);
        try {
            messenger.send(message);
        } catch (Exception e) {
            AcTraceManager.getInstance().reportError(e, sourceInfo.getSourceInfo(),
                    AccountGuidanceTrace.quickRegisterMessengerSendExp());
            AcLGLogger.e(TAG, sourceInfo, "catch=" + e.getMessage());
        }
    }
}
