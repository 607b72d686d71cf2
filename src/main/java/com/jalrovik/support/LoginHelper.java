package com.jalrovik.support;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.SignInAccount;

/**
 * Sign-in for the credits pages.
 */
public final class LoginHelper {

    private LoginHelper() {
    }

    /**
     * Answers true when an account is signed in; otherwise opens the sign-in screen and answers
     * whether the user signed in there.
     */
    public static LiveData<Boolean> checkLogin(Activity activity) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        AccountAgent.reqSignInAccount(activity, "", new AccountNameTask.onReqAccountCallback<SignInAccount>() {
            @Override
            public void onReqStart() {
            }

            @Override
            public void onReqLoading() {
            }

            @Override
            public void onReqFinish(SignInAccount account) {
                result.setValue(account != null && account.isLogin);
            }
        });
        return result;
    }

    /** The server said the sign-in is no longer valid: the user is asked to sign in again. */
    public static void reLogin(Activity activity) {
        AccountAgent.reqSignInAccount(activity, "", null);
    }
}
