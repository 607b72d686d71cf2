/*
 * Runs the privacy agreement step of the login/register chain by registering an
 * AccountAgreementDialogCreator with a DialogManager bound to the step's fragment. execute builds
 * and registers the dialog holder and then shows it. executeWithListener, logged as a resume, only
 * rebuilds and registers the holder. Both pass their ChainCallback into the creator, so the
 * dialog's buttons finish the chain.
 */
package com.jalrovik.agreement;

import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginchain.ChainStepListener;
import com.jalrovik.loginchain.PasskeyContext;
import com.jalrovik.loginchain.ProcessCallback;
import com.jalrovik.loginchain.ProcessHandler;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.jalrovik.tlsreuse.DialogManager;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

/**
 * Description: 【隐私协议页】
 */
public final class AccountAgreementHandler implements ProcessHandler<PasskeyContext, LoginRegisterViewModel> {
    /**
     * Replaced on every showDialog call; execute calls showDialog first, so the holder is assigned
     * before show is called.
     */
    public DialogManager.DialogHolder dialogHolder;

    @Override
    public final void execute(PasskeyContext passkeyContext, LoginRegisterViewModel loginRegisterViewModel,
                             ChainCallback processCallback) {
        LoginLogger.logInfo("AccountAgreementPresenter", loginRegisterViewModel.startParam, "doHandle");
        showDialog(passkeyContext, loginRegisterViewModel, processCallback);
        // The only place the dialog is shown, right after the holder is built and registered in
        // the same call.
        dialogHolder.show(null);
    }

    @Override
    public final String getName() {
        return "AccountAgreementPresenter";
    }

    @Override
    public final void executeWithListener(PasskeyContext passkeyContext, LoginRegisterViewModel loginRegisterViewModel,
                             ChainCallback chainStepListener) {
        LoginLogger.logInfo("AccountAgreementPresenter", loginRegisterViewModel.startParam, "resume");
        // Unlike execute, nothing is shown here; the new holder is only registered.
        showDialog(passkeyContext, loginRegisterViewModel, chainStepListener);
    }

    public final void showDialog(PasskeyContext passkeyContext, LoginRegisterViewModel loginRegisterViewModel, ChainCallback processCallback) {
        // A new DialogManager is created per call, tagged with the handler name and bound to the
        // step fragment.
        DialogManager dialogManager = new DialogManager("AccountAgreementPresenter", passkeyContext.fragment);
        ILoginRegisterStartParam iLoginRegisterStartParam = loginRegisterViewModel.startParam;
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        AccountAgreementDialogCreator agreementDialogCreator = new AccountAgreementDialogCreator(
                iLoginRegisterStartParam,
                iLoginRegisterStartParam.getLoginRegisterTypeId(),
                loginRegisterViewModel.startParam.validateType(),
                passkeyContext.fragment.requireActivity(),
                passkeyContext.fragment,
                processCallback
        );
        this.dialogHolder = new DialogManager.DialogHolder("AccountAgreementPresenter#AccountAgreementDialog", agreementDialogCreator);
        dialogManager.dialogs.put("AccountAgreementPresenter#AccountAgreementDialog", this.dialogHolder);
    }
}
