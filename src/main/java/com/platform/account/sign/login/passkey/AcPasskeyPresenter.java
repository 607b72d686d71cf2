/*
 * Runs the passkey step of a login chain. doHandle subscribes to the view model's passkey result
 * and then starts authentication, while resume only subscribes again. When a result arrives, the
 * chain either finishes with the result's error or, on success, the returned code is written into
 * the shared start param before the chain is told to continue.
 */
package com.platform.account.sign.login.passkey;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.chain.component.LoginRegisterContext;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.login.passkey.bean.AcPasskeyAuthResult;
import com.platform.account.sign.login.passkey.bean.LoginValidatePkContent;
import com.platform.account.sign.login.passkey.viewmodel.AcPasskeyViewModel;

public class AcPasskeyPresenter implements ChainProcessViewPresenter<LoginRegisterContext,AcPasskeyViewModel> {

    private static final String TAG = "AcPasskeyPresenter";

    @Override
    public void doHandle(LoginRegisterContext context, AcPasskeyViewModel loginViewModel,
            ChainProcessCallBack loginProcessCallBack) {
        AccountLogUtil.i(TAG, "AcPasskeyPresenter onDoHandle");
        // The observer is bound before authentication starts, so the fragment is already
        // subscribed when the provider posts its outcome.
        bindResult(context,loginViewModel, loginProcessCallBack);
        loginViewModel.passkeyAuth(loginViewModel.getStartParam(), context);
    }

    @Override
    public void resume(LoginRegisterContext context, AcPasskeyViewModel loginViewModel,
            ChainProcessCallBack loginProcessCallBack) {
        AccountLogUtil.i(TAG, "AcPasskeyPresenter onResume");
        bindResult(context,loginViewModel, loginProcessCallBack);
    }

    private void bindResult(LoginRegisterContext context,AcPasskeyViewModel loginViewModel,
            ChainProcessCallBack loginProcessCallBack) {
        // The fragment is the lifecycle owner, so the callback only runs while that fragment is at
        // least started and is removed when it is destroyed.
        loginViewModel.getPasskeyAuthResult().observe(context.getFragment(), new Observer<AcPasskeyAuthResult>() {
            @Override
            public void onChanged(AcPasskeyAuthResult result) {
                String code = result.code;
                // An empty code marks the missing-provider and failure cases, which the view model
                // posts with an empty string. For example, onFail posts an empty code with
                // PASSKEY_AUTH_FAIL, and the chain finishes with that error.
                if(TextUtils.isEmpty(code) || !result.result.isSuccess()) {
                    loginProcessCallBack.onFinish(result.result);
                    return;
                }
                // The cast requires the view model's start param to be a LoginRegisterStartParam,
                // or a ClassCastException is thrown here.
                LoginRegisterStartParam startParam = (LoginRegisterStartParam) loginViewModel.getStartParam();
                startParam.setValidContent(new LoginValidatePkContent(code));
                // The same passkey code is stored both as validation content and as the account id
                // for later chain steps.
                startParam.setAccountId(code);
                loginProcessCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
            }
        });
    }

    @Override
    public String getPresenterTag() {
        return TAG;
    }
}
