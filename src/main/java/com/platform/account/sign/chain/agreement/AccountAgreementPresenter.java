/*
 * Chain step that shows the account agreement dialog and reports the user's choice back to the
 * login/register chain. initDialog builds a dialog factory, wraps it in a named agent and
 * registers it with a save-state dialog controller. doHandle then shows it, while resume only
 * rebuilds and re-registers it without calling showDialog. The factory uploads an exposure trace
 * each time it builds the dialog, and each of the three buttons uploads a button trace before
 * finishing the chain with a success, disagree or cancel code. The agent field is the state shared
 * between initDialog and doHandle, so initDialog must run first.
 */
package com.platform.account.sign.chain.agreement;

import java.util.Map;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.platform.account.base.utils.ui.AccountSaveStateDialogController;
import com.platform.account.sign.LoginRegisterCoreTrace;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.LoginRegisterContext;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.dialog.AccountSignDialogHelper;

public class AccountAgreementPresenter implements ChainProcessViewPresenter<LoginRegisterContext, LoginRegisterCommViewModel> {

    private static final String TAG = "AccountAgreementPresenter";
    /**
     * Reassigned by initDialog on every doHandle and resume; it is null until initDialog has run
     * once.
     */
    private AccountSaveStateDialogController.SaveStateDialogAgent mAccountAgreementDialogAgent;


    /**
     * Returns a factory rather than a dialog. It ignores the savedInstanceState it receives and
     * builds everything from the captured arguments, so these must stay valid for as long as the
     * controller may call it.
     */
    private AccountSaveStateDialogController.IDialogCreate createAccountAgreementDialog(final FragmentActivity fragment,
                                                                                        final LifecycleOwner lifecycleOwner,
                                                                                        final ILoginRegisterStartParam startParam,
                                                                                        String loginRegisterTypeId,
                                                                                        String validateType,
                                                                                        final ChainProcessCallBack chainProcessCallBackWeakReference) {
        return savedInstanceState -> {
            // The exposure trace is uploaded each time the factory runs, so every time the dialog
            // is built again the trace is sent again.
            AcLGLogger.i(TAG, startParam, "privacyDialogExposure");
            Map<String, String> traceData = LoginRegisterCoreTrace.privacyDialog(loginRegisterTypeId, validateType);
            AcLoginRegisterCommonTrace.chainEventUpload(startParam, traceData);
            return AccountSignDialogHelper.showAccountAgreementDialog(fragment, lifecycleOwner,
                (dialogInterface, i) -> {
                    AcLGLogger.i(TAG, startParam, "privacyDialogExposureBnt agree");
                    Map<String, String> traceDataX = LoginRegisterCoreTrace.privacyDialogBtn(loginRegisterTypeId, validateType, "agree");
                    AcLoginRegisterCommonTrace.chainEventUpload(startParam, traceDataX);
                    // Agree is the only button that lets the chain continue with SUCCESS; the
                    // other two send distinct codes so the chain can tell a refusal from a
                    // dismissal.
                    chainProcessCallBackWeakReference.onFinish(LoginRegisterErrorConstants.SUCCESS);
                },
                (dialogInterface, i) -> {
                    AcLGLogger.i(TAG, startParam, "privacyDialogExposureBnt disagree");
                    Map<String, String> traceDataX = LoginRegisterCoreTrace.privacyDialogBtn(loginRegisterTypeId, validateType, "disagree");
                    AcLoginRegisterCommonTrace.chainEventUpload(startParam, traceDataX);
                    chainProcessCallBackWeakReference.onFinish(LoginRegisterErrorConstants.LOGIN_AGREEMENT_DIALOG_DISAGREE);
                }, (dialogInterface, i) -> {
                    AcLGLogger.i(TAG, startParam, "privacyDialogExposureBnt cancel");
                    Map<String, String> traceDataX = LoginRegisterCoreTrace.privacyDialogBtn(loginRegisterTypeId, validateType, "cancel");
                    AcLoginRegisterCommonTrace.chainEventUpload(startParam, traceDataX);
                    chainProcessCallBackWeakReference.onFinish(LoginRegisterErrorConstants.LOGIN_AGREEMENT_DIALOG_CANCEL);
                });
        };
    }


    private void initDialog(final LoginRegisterContext loginRegisterContext, final LoginRegisterCommViewModel loginRegisterCommonViewModel,
                            final ChainProcessCallBack chainProcessCallBack) {
        // A new controller is created on each call and bound to the context's fragment under this
        // class's TAG.
        AccountSaveStateDialogController accountSaveStateDialogController = new AccountSaveStateDialogController(TAG, loginRegisterContext.getFragment());
        //agreement
        mAccountAgreementDialogAgent =
            new AccountSaveStateDialogController.SaveStateDialogAgent(TAG +
                "#AccountAgreementDialog",
                createAccountAgreementDialog(loginRegisterContext.getFragment().requireActivity(), loginRegisterContext.getFragment(),
                    loginRegisterCommonViewModel.getStartParam(), loginRegisterCommonViewModel.getStartParam().getLoginRegisterTypeId(), loginRegisterCommonViewModel.getStartParam().validateType(), chainProcessCallBack));
        accountSaveStateDialogController.registerSaveStateDialog(mAccountAgreementDialogAgent);
    }

    @Override
    public void doHandle(LoginRegisterContext processParam,
                         LoginRegisterCommViewModel loginRegisterCommonViewModel,
                         ChainProcessCallBack chainProcessCallBack) {
        ILoginRegisterStartParam startParam = loginRegisterCommonViewModel.getStartParam();
        AcLGLogger.i(TAG, startParam, "doHandle");
        initDialog(processParam, loginRegisterCommonViewModel, chainProcessCallBack);
        // The dialog is shown only on first handling, and only after initDialog, because that call
        // assigns the agent this line dereferences.
        mAccountAgreementDialogAgent.showDialog();
    }

    @Override
    public void resume(LoginRegisterContext processParam,
                       LoginRegisterCommViewModel loginRegisterCommonViewModel,
                       ChainProcessCallBack chainProcessCallBack) {
        ILoginRegisterStartParam startParam = loginRegisterCommonViewModel.getStartParam();
        AcLGLogger.i(TAG, startParam, "resume");
        // Re-registration binds the fresh callback to a new agent, but showDialog is deliberately
        // not called here.
        initDialog(processParam, loginRegisterCommonViewModel, chainProcessCallBack);
    }

    @Override
    public String getPresenterTag() {
        return TAG;
    }
}
