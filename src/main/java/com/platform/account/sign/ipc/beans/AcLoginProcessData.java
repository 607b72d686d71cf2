/*
 * Carries the outcome of a login: the login Activity and its LoginRegisterChainError result. The
 * Activity is held through a WeakReference, so this object does not keep it from being
 * garbage-collected.
 */
package com.platform.account.sign.ipc.beans;

import androidx.annotation.Keep;

import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import java.lang.ref.WeakReference;

/**
 * @Description 登录过程数据
 */
@Keep
public class AcLoginProcessData {
    /**
     * 登录页当前的Activity
     */
    private final WeakReference<AccountSignInBaseActivity> loginActivityRef;
    /**
     * 登录结果
     */
    private final LoginRegisterChainError loginResult;

    public AcLoginProcessData(AccountSignInBaseActivity mLoginActivity, LoginRegisterChainError loginResult) {
        this.loginActivityRef = new WeakReference<>(mLoginActivity);
        this.loginResult = loginResult;
    }

    public AccountSignInBaseActivity getLoginActivity() {
        // Returns null once the Activity has been collected, so callers get either the live
        // Activity or null.
        return loginActivityRef.get();
    }

    public LoginRegisterChainError getLoginResult() {
        return loginResult;
    }
}
