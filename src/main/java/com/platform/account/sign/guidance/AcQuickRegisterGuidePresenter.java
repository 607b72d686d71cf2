/*
 * Runs as a chain step for quick-register guidance. It packs the account name and secondary token
 * from the guidance parameters into a UserEntity. It then sends the entity in a Message with a
 * fixed what code through the Messenger held by the register guidance param, and reports SUCCESS
 * to the chain. The Messenger comes from the caller, so the result crosses to the caller's
 * handler. A send failure is traced and logged but does not change the chain result.
 */
package com.platform.account.sign.guidance;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.sign.AccountGuidanceTrace;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.viewmodel.AcGuidanceViewModel;
import com.platform.account.signin.entity.UserEntity;
import com.platform.account.support.trace.AcTraceManager;

public class AcQuickRegisterGuidePresenter implements ChainProcessViewPresenter<AcGuidanceContext, AcGuidanceViewModel> {
    private static final String TAG = "AcQuickRegisterGuidePresenter";

    /**
     * 当msg.what 为30001000 标示是注册快速登录
     */
    private static final int MSG_WHAT_FOR_REQ_REGITSER = 30001000;
    /**
     * 异步快速注册接口返回信息基于messenger传递的字段
     */
    public static final String EXTRA_RESULT_USERCENTER_QUICK_REGISTER = UCXor8Util.encrypt("");


    @Override
    public String getPresenterTag() {
        return TAG;
    }

    @Override
    public void doHandle(AcGuidanceContext context, AcGuidanceViewModel viewModel, ChainProcessCallBack chainProcessCallBack) {
        LoginRegisterSourceInfo loginRegisterSourceInfo = viewModel.getParam().sourceInfo;
        AcTraceManager.getInstance().upload(loginRegisterSourceInfo.getSourceInfo(), AccountGuidanceTrace.quickRegisterStart());
        AcLGLogger.i(TAG, TAG + " onDoHandle");
        sendRegisterMsg(loginRegisterSourceInfo, viewModel);
        chainProcessCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
    }

    @Override
    public void resume(AcGuidanceContext context, AcGuidanceViewModel viewModel, ChainProcessCallBack chainProcessCallBack) {
    }

    /**
     * 快速注册时通过跨进程基于messenger模式回调会调方认证流程结果信息
     *
     * @param loginRegisterSourceInfo 注册快速登录调起源信息
     * @param acGuidanceViewModel     界面信息
     */
    private void sendRegisterMsg(LoginRegisterSourceInfo loginRegisterSourceInfo, AcGuidanceViewModel acGuidanceViewModel) {
        // 创建UserEntity
        AcGuidanceParam acGuidanceParam = acGuidanceViewModel.getParam();
        // The code and message given to the entity are fixed literals, so every message sent here
        // carries the same status along with the current account name and secondary token.
        UserEntity userEntity = new UserEntity(30001001, "success", acGuidanceParam.accountName,
                acGuidanceParam.secondaryToken);
        // AcGuidanceChainHelper's quick-register branch is the one that wraps the caller's
        // Messenger in this param; its boot and normal branches do not pass one.
        Messenger mMessenger = acGuidanceViewModel.getParam().registerGuidanceParam.mMessenger;
        // Message.obtain reuses a pooled message. No target handler is needed, because
        // Messenger.send delivers to the Messenger's own handler.
        Message message = Message.obtain(null, MSG_WHAT_FOR_REQ_REGITSER);
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_RESULT_USERCENTER_QUICK_REGISTER, userEntity);
        message.setData(bundle);
        // Messenger.send can throw RemoteException when the receiving process has gone. Catching
        // here keeps the chain going, and the failure only reaches trace and log.
        try {
            mMessenger.send(message);
        } catch (Exception e) {
            AcTraceManager.getInstance().reportError(e, acGuidanceViewModel.getParam().sourceInfo.getSourceInfo(),
                    AccountGuidanceTrace.quickRegisterMessengerSendExp());
            AcLGLogger.e(TAG, loginRegisterSourceInfo, "catch=" + e.getMessage());
        }
    }
}
