/*
 * Immutable result of one login or register run: a chain error that decides success or cancel,
 * whether it was a login result, a toast text, the start parameters and a presenter tag. Status
 * checks delegate to the chain error, and the type id and validate type delegate to the start
 * parameters.
 */
package com.platform.account.sign.common.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * 登录注册结果
 */
@Keep
public class AccountLoginRegisterResult {

    private final LoginRegisterChainError loginRegisterChainError;

    private final boolean isLoginResult;

    private final String toastTip;

    private final ILoginRegisterStartParam loginRegisterStartParam;

    private final String presenterTag;

    public AccountLoginRegisterResult(LoginRegisterChainError loginRegisterChainError, boolean isLoginResult, String toastTip,
                                      ILoginRegisterStartParam loginRegisterStartParam, String presenterTag) {
        this.loginRegisterChainError = loginRegisterChainError;
        this.isLoginResult = isLoginResult;
        this.toastTip = toastTip;
        this.loginRegisterStartParam = loginRegisterStartParam;
        this.presenterTag = presenterTag;
    }

    public LoginRegisterChainError getLoginRegisterChainError() {
        return loginRegisterChainError;
    }

    public ILoginRegisterStartParam getLoginRegisterStartParam() {
        return loginRegisterStartParam;
    }

    /**
     * Reads through the start parameters, so a null start parameter in the constructor makes this
     * and getValidType throw NullPointerException.
     */
    public String getLoginRegisterTypeId() {
        return loginRegisterStartParam.getLoginRegisterTypeId();
    }

    public String getPresenterTag() {
        return presenterTag;
    }

    public String getToastTip() {
        return toastTip;
    }

    public String getValidType() {
        return loginRegisterStartParam.validateType();
    }

    /**
     * Delegates to the chain error, which must be non-null; a failed run makes both isCancel and
     * isSuccess false.
     */
    public boolean isCancel() {
        return loginRegisterChainError.isCancel();
    }

    public boolean isLoginResult() {
        return isLoginResult;
    }

    public boolean isSuccess() {
        return loginRegisterChainError.isSuccess();
    }

    @Override
    public String toString() {
        // Leaves out the start parameters and presenter tag.
        return "AccountLoginRegisterResult{" +
                "isLoginResult:" + isLoginResult +
                " loginRegisterChainError=" + loginRegisterChainError +
                ", toastTip='" + toastTip + '\'' +
                '}';
    }
}
