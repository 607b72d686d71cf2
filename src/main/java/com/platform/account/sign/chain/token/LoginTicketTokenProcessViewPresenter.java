/*
 * Runs the ticket-to-token step of the login/register chain. The view model exchanges a login
 * ticket for a token and publishes a TicketLoginResult, whose chain error is passed to the chain
 * callback as is. doHandle attaches the observer and then calls ticket2Token. resume uploads a
 * resume trace with the type id and validate type, then reattaches the observer without calling
 * ticket2Token again.
 */
package com.platform.account.sign.chain.token;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.LoginRegisterCoreTrace;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.LoginRegisterContext;
import com.platform.account.sign.chain.token.bean.TicketLoginResult;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;

public class LoginTicketTokenProcessViewPresenter implements
        ChainProcessViewPresenter<LoginRegisterContext, LoginRegisterCommViewModel> {
    private static final String TAG = "LoginTicketTokenProcessViewPresenter";

    /**
     * The observer has no branching of its own: every emitted result, success or failure, finishes
     * the chain with whatever chain error the result carries. It is bound to the fragment's
     * lifecycle, so delivery happens only while the fragment is active.
     */
    private void bindTicketLoginResultLiveData(Fragment fragment,LoginRegisterCommViewModel viewModel,
            ChainProcessCallBack callBack){
        viewModel.getTicketLoginResultLiveData().observe(fragment, (TicketLoginResult result) -> {
            AcLGLogger.i(TAG, viewModel.getStartParam(),"end "+result);
            callBack.onFinish(result.getLoginRegisterChainError());
        });
    }
    @Override
    public void doHandle(LoginRegisterContext context, LoginRegisterCommViewModel viewModel,
            ChainProcessCallBack callBack) {
        AcLGLogger.i(TAG, viewModel.getStartParam(),"start doHandle");
        bindTicketLoginResultLiveData(context.getFragment(),viewModel,callBack);
        // The exchange starts only after the observer is attached, so its result has a receiver.
        viewModel.ticket2Token();
    }

    @Override
    public void resume(LoginRegisterContext context, LoginRegisterCommViewModel viewModel,
            ChainProcessCallBack callBack) {
        ILoginRegisterStartParam startParam = viewModel.getStartParam();
        AcLGLogger.i(TAG, startParam,"resume");
        // The resume trace records both the login/register type id and the validate type before
        // the observer is reattached.
        AcLoginRegisterCommonTrace
                .chainEventUpload(startParam, LoginRegisterCoreTrace
                        .ticket2tokenPresenterResume(startParam.getLoginRegisterTypeId(),
                                startParam.validateType()));
        bindTicketLoginResultLiveData(context.getFragment(),viewModel,callBack);
    }

    @Override
    public String getPresenterTag() {
        return TAG;
    }
}
