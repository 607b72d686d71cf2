package com.jalrovik.account;

import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.jalrovik.log.Logger2;

/**
 * Callback of a sign-in the member centre asks for: the pages refresh on the account login event,
 * so the result is only logged here.
 */
public class SignInCallback implements AccountNameTask.onReqAccountCallback<SignInAccount> {

    private static final String TAG = "SignInCallback";

    @Override
    public void onReqStart() {
    }

    @Override
    public void onReqLoading() {
    }

    @Override
    public void onReqFinish(SignInAccount result) {
        Logger2.info(TAG, "sign in finish, isLogin = " + (result != null && result.isLogin));
    }
}
