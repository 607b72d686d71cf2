/*
 * Handles the "log in now" button of the already-registered dialog shown by
 * RegisterValidProcessPresenter. It holds everything that dialog was built from. When the button
 * is clicked, it reports a click event carrying the registered-branch marker "0" and the action
 * "login". It then passes the stored fragment, view model, validation result and chain callback to
 * doAccountState, which checks the account status and finishes the chain or shows another dialog.
 * The dialog and button index given to onClick are not used.
 */
package com.jalrovik.registervalid;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.jalrovik.chainlog.LoginLogger;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;

public final class RegisteredGoLoginClickListener implements DialogInterface.OnClickListener {
    public final RegisterValidProcessPresenter presenter;
    public final ILoginRegisterStartParam startParam;
    /**
     * Holds the login-or-register label that the presenter got from
     * LoginRegisterTrace.loginOrRegisterName, not an id.
     */
    public final String sessionId;
    public final Fragment fragment;
    /**
     * The chain's view model; doAccountState reads its start parameters and registered flag.
     */
    public final LoginRegisterViewModel validParam;
    public final LoginRegisterValidResult validResult;
    public final ChainCallback callback;

    public RegisteredGoLoginClickListener(RegisterValidProcessPresenter registerValidProcessPresenter, ILoginRegisterStartParam iLoginRegisterStartParam, String str, Fragment fragment, LoginRegisterViewModel loginRegisterViewModel, LoginRegisterValidResult loginRegisterValidResult, ChainCallback chainCallback) {
        this.presenter = registerValidProcessPresenter;
        this.startParam = iLoginRegisterStartParam;
        this.sessionId = str;
        this.fragment = fragment;
        this.validParam = loginRegisterViewModel;
        this.validResult = loginRegisterValidResult;
        this.callback = chainCallback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.presenter.getClass();
        ILoginRegisterStartParam iLoginRegisterStartParam = this.startParam;
        LoginLogger.i("RegisterValidProcessViewPresenter", iLoginRegisterStartParam, "doValidResult Registered go login");
        LoginRegisterTrace.reportChainEvent(iLoginRegisterStartParam, AccountLogHelper.buildExistDialogClickEvent(iLoginRegisterStartParam.getLoginRegisterTypeId(), iLoginRegisterStartParam.validateType(), "0", this.sessionId, "login"));
        RegisterValidProcessPresenter.doAccountState(this.fragment, this.validParam, this.validResult, this.callback);
    }
}
