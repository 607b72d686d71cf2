/*
 * Checks the account string in the view model's start parameters as one step of the chain. An
 * empty value finishes the step with the empty-account error. A value that fails the email or
 * mobile format check shows a toast and finishes with the format error. Anything else finishes
 * with success. The start and resume paths run the same check, so a resumed step checks the
 * current account again instead of reusing an earlier outcome, and each check makes exactly one
 * onFinish call.
 */
package com.platform.account.sign.chain.check;

import android.text.TextUtils;

import com.platform.account.base.utils.os.PhoneAndEmailUtils;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.sign.R;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.chain.component.LoginRegisterContext;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

public class PhoneEmailInputCheckPresenter implements ChainProcessViewPresenter<LoginRegisterContext, LoginRegisterCommViewModel> {

    /**
     * Used as the log tag and returned as the presenter tag, which the chain reports when this
     * step fails.
     */
    private final static String TAG = "PhoneEmailInputCheckPresenter";

    /**
     * 检查邮箱或者手机号是否正确
     *
     * @param loginContext
     * @param loginViewModel
     * @param loginProcessCallBack
     */
    private void accountInfoCheck(LoginRegisterContext loginContext,
                                  LoginRegisterCommViewModel loginViewModel,
                                  ChainProcessCallBack loginProcessCallBack) {
        String account = loginViewModel.getStartParam().getAccountId();
        // TextUtils.isEmpty treats a null account and an empty one alike, so both end here with
        // the empty-account error.
        if (TextUtils.isEmpty(account)) {
            AcLGLogger.i(TAG, loginViewModel.getStartParam(), "doHandle account empty");
            loginProcessCallBack.onFinish(LoginRegisterErrorConstants.LOGIN_ACCOUNT_EMPTY);
            return;
        }
        // The toast is shown inside the matcher, so when it returns false the user has already
        // seen the message and this method only forwards the error code.
        boolean matchAccount = matchAccountAndToast(loginContext, account,
                loginViewModel.getStartParam().getLoginRegisterTypeId());
        if (!matchAccount) {
            AcLGLogger.i(TAG, loginViewModel.getStartParam(), "doHandle account format error");
            loginProcessCallBack.onFinish(LoginRegisterErrorConstants.LOGIN_ACCOUNT_FORMAT_ERROR);
            return;
        }
        loginProcessCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
    }

    /**
     * 检查邮箱或者手机号
     *
     * @param loginContext 上下文
     * @param account      邮箱或手机号
     * @param type         账号类型
     * @return 是否匹配
     */
    private boolean matchAccountAndToast(LoginRegisterContext loginContext, String account, String type) {
        boolean matchAccount;
        int toastId;
        // Only the email type id picks the email pattern; any other type, including null, falls to
        // the mobile check. equals is called on the constant, so a null type does not throw here.
        if (LoginRegisterTypeId.EMAIL.getType().equals(type)) {
            matchAccount = PhoneAndEmailUtils.matchEmailSimple(account);
            toastId = R.string.ac_string_ui_email_format_error_tip;
        } else {
            matchAccount = PhoneAndEmailUtils.matchMobileSimple(account);
            toastId = R.string.ac_string_ui_mobile_format_error_tip;
        }
        if (!matchAccount) {
            CustomToast.showToast(loginContext.getFragment().getContext(), toastId);
        }
        return matchAccount;
    }

    @Override
    public void doHandle(LoginRegisterContext loginContext, LoginRegisterCommViewModel loginViewModel, ChainProcessCallBack loginProcessCallBack) {
        AcLGLogger.i(TAG, loginViewModel.getStartParam(), "doHandle");
        // The work is shared with resume so both entry points keep the same rules and the same
        // single callback.
        accountInfoCheck(loginContext, loginViewModel, loginProcessCallBack);
    }

    @Override
    public void resume(LoginRegisterContext loginContext, LoginRegisterCommViewModel loginViewModel, ChainProcessCallBack loginProcessCallBack) {
        AcLGLogger.i(TAG, loginViewModel.getStartParam(), "resume");
        // On resume the account is checked afresh, as the input may have changed while the step
        // was paused.
        accountInfoCheck(loginContext, loginViewModel, loginProcessCallBack);
    }

    @Override
    public String getPresenterTag() {
        return TAG;
    }
}
