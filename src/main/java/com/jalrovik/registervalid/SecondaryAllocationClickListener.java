/*
 * Handles the login item of the unbind dialog that RegisterValidProcessPresenter shows for
 * secondary allocation. When clicked, it first clears the re-register flag on the validation data
 * of the shared process result. Because that object is the view model's own processResult, the
 * change holds for the rest of the chain. It then reports a click event with the
 * secondary-allocation marker "1" and the action "login". Last, it calls doAccountState with the
 * stored fragment, view model, validation result and callback, which checks the account status and
 * either finishes the chain or shows a status dialog.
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
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;

public final class SecondaryAllocationClickListener implements DialogInterface.OnClickListener {
    public final RegisterValidProcessPresenter presenter;
    /**
     * Must be the same object the view model holds, or the flag reset in onClick would not reach
     * later chain steps.
     */
    public final LoginRegisterProcessResult processResult;
    public final ILoginRegisterStartParam startParam;
    public final String sessionId;
    public final Fragment fragment;
    public final LoginRegisterViewModel validParam;
    public final LoginRegisterValidResult validResult;
    public final ChainCallback callback;

    public SecondaryAllocationClickListener(RegisterValidProcessPresenter registerValidProcessPresenter, LoginRegisterProcessResult loginRegisterProcessResult, ILoginRegisterStartParam iLoginRegisterStartParam, String str, Fragment fragment, LoginRegisterViewModel loginRegisterViewModel, LoginRegisterValidResult loginRegisterValidResult, ChainCallback chainCallback) {
        this.presenter = registerValidProcessPresenter;
        this.processResult = loginRegisterProcessResult;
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
        // Runs before doAccountState, so the re-register flag is already false whatever the
        // account status turns out to be.
        this.processResult.getValidProcessData().setReRegister(false);
        ILoginRegisterStartParam iLoginRegisterStartParam = this.startParam;
        LoginLogger.i("RegisterValidProcessViewPresenter", iLoginRegisterStartParam, "doValidResult SecondaryAllocation login");
        // The "1" marker matches the one in the presenter's view event for this dialog, so view
        // and click can be matched in traces.
        LoginRegisterTrace.reportChainEvent(iLoginRegisterStartParam, AccountLogHelper.buildExistDialogClickEvent(iLoginRegisterStartParam.getLoginRegisterTypeId(), iLoginRegisterStartParam.validateType(), "1", this.sessionId, "login"));
        RegisterValidProcessPresenter.doAccountState(this.fragment, this.validParam, this.validResult, this.callback);
    }
}
