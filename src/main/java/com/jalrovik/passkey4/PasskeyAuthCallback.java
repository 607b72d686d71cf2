/*
 * Observes passkey authentication results and ends the current chain step: a result with an
 * account id is written into the start parameter and reported as success, anything else is
 * reported as received.
 */
package com.jalrovik.passkey4;

import android.text.TextUtils;

import androidx.lifecycle.Observer;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.platform.account.sign.login.passkey.viewmodel.AcPasskeyViewModel;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.login.passkey.bean.AcPasskeyAuthResult;
import com.platform.account.sign.login.passkey.bean.LoginValidatePkContent;

public final class PasskeyAuthCallback implements Observer {

    public final ChainCallback callback;
    public final AcPasskeyViewModel viewModel;

    public PasskeyAuthCallback(ChainCallback chainCallback,
                               AcPasskeyViewModel acPasskeyViewModel) {
        this.callback = chainCallback;
        this.viewModel = acPasskeyViewModel;
    }

    @Override
    public void onChanged(Object obj) {
        AcPasskeyAuthResult passkeyAuthResult = (AcPasskeyAuthResult) obj;
        String accountId = passkeyAuthResult.code;
        // An empty code or a failed result finishes with the received result unchanged and leaves
        // the start parameter alone; for example PasskeyPresenter's provider-null result, with an
        // empty code, ends the step with passkeyProviderNull.
        if (TextUtils.isEmpty(accountId) || !passkeyAuthResult.result.isSuccess()) {
            callback.onFinish(passkeyAuthResult.result);
        } else {
            // getStartParam must return a LoginRegisterStartParam, or this cast throws.
            LoginRegisterStartParam startParam = (LoginRegisterStartParam) viewModel.getStartParam();
            startParam.setValidContent(new LoginValidatePkContent(accountId));
            startParam.setAccountId(accountId);
            callback.onFinish(LoginRegisterErrors.success);
        }
    }

}
