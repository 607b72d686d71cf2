/*
 * Acts on the outcome of login account validation, either finishing the login chain at once or
 * first asking the user through a dialog. A failed result ends the chain with its own error. An
 * unregistered account gets a go-to-register prompt, a self-frozen or denied account gets an
 * unfreeze prompt, an account under audit gets an audit prompt, and any other status finishes with
 * SUCCESS. When a dialog is shown, its button handlers finish the chain, so each such branch
 * returns right after showing it.
 */
package com.platform.account.sign.login.chain;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.sign.LoginRegisterCoreTrace;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.valid.BaseValidProcessViewPresenter;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;
import com.platform.account.sign.common.bean.AccountStatusType;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.dialog.AccountSignDialogHelper;

public class LoginValidProcessViewPresenter extends BaseValidProcessViewPresenter {

    private static final String TAG = "LoginValidProcessViewPresenter";

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void doValidResult(Fragment fragment, LoginRegisterCommViewModel commViewModel, LoginRegisterValidResult validResult, ChainProcessCallBack chainProcessCallBack) {
        ILoginRegisterStartParam startParam = commViewModel.getStartParam();
        // A failed validation is passed through unchanged, before any context or dialog work.
        if (!validResult.isSuccess()) {
            AcLGLogger.e(TAG, startParam, "doValidResult fail " + validResult.getLoginRegisterChainError());
            chainProcessCallBack.onFinish(validResult.getLoginRegisterChainError());
            return;
        }
        Context context = fragment.getContext();
        // A fragment with no context cannot host the dialogs, and this path returns without
        // calling chainProcessCallBack.
        if (context == null) {
            AcLGLogger.e(TAG, startParam, "doValidResult context == null");
            return;
        }

        if (!validResult.isRegistered()) {
            AcLGLogger.i(TAG, startParam, "doValidResult not register");
            // The dialog-shown trace is uploaded before the dialog appears. The boolean passed
            // next tells the dialog whether the start type is EMAIL.
            AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.registerDialog(startParam.getLoginRegisterTypeId(), startParam.validateType(), AcLoginRegisterCommonTrace.getRealFlow(commViewModel.isRealLoginFlow())));
            AccountSignDialogHelper.showLoginGotoRegister(context,
                    TextUtils.equals(LoginRegisterTypeId.EMAIL.getType(), startParam.getLoginRegisterTypeId()),
                    (dialog, which) -> {
                        AcLGLogger.i(TAG, startParam, "doValidResult go register");
                        AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.registerDialogBtn(startParam.getLoginRegisterTypeId(), startParam.validateType(), AcLoginRegisterCommonTrace.getRealFlow(commViewModel.isRealLoginFlow()), "register"));
                        // Choosing register finishes with SUCCESS rather than an error, so the
                        // chain goes on past this step.
                        chainProcessCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
                    },
                    (dialog, which) -> {
                        AcLGLogger.i(TAG, startParam, "doValidResult login cancel register");
                        AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.registerDialogBtn(startParam.getLoginRegisterTypeId(), startParam.validateType(), AcLoginRegisterCommonTrace.getRealFlow(commViewModel.isRealLoginFlow()), "cancel"));
                        // Declining ends the chain with LOGIN_VALID_NO_REGISTER_CANCEL.
                        chainProcessCallBack.onFinish(LoginRegisterErrorConstants.LOGIN_VALID_NO_REGISTER_CANCEL);
                    }
            );
            return;
        }


        //已注册
        AcLGLogger.i(TAG, commViewModel.getStartParam(), "doValidResult accountStatus:" + validResult.getAccountStatus());
        //自主注销 或者封禁处理
        if (AccountStatusType.SELF_FREEZE.getAccountStatus().equals(validResult.getAccountStatus()) || AccountStatusType.DENIED.getAccountStatus().equals(validResult.getAccountStatus())) {
            AccountSignDialogHelper.showFreeTipDialog(context, validResult.getAccountName(),
                    (dialog, witch) -> {
                        AcLGLogger.i(TAG, startParam, "doValidResult login Freeze go unFreeze");
                        String selfUnFreezeUrl = validResult.getSelfUnfreezeLinkUrl();
                        // With no unfreeze URL nothing opens, but the chain still finishes with
                        // LOGIN_VALID_JUMP_UNFREEZE, so callers see the same result either way.
                        if (!TextUtils.isEmpty(selfUnFreezeUrl)) {
                            AccountWebViewManager.openWebView(context, selfUnFreezeUrl, null);
                        } else {
                            AcLGLogger.e(TAG, startParam, "doValidResult login Freeze go unFreeze url is empty");
                        }
                        chainProcessCallBack.onFinish(LoginRegisterErrorConstants.LOGIN_VALID_JUMP_UNFREEZE);
                    },
                    (dialog, witch) -> {
                        AcLGLogger.i(TAG, startParam, "doValidResult login Freeze cancel");
                        chainProcessCallBack.onFinish(LoginRegisterErrorConstants.LOGIN_VALID_FREEZE_CANCEL);
                    }
                    , commViewModel.getStartParam(), commViewModel.isRealLoginFlow());
            return;
        }

        // An account under audit may still go on: confirming finishes with SUCCESS, and cancelling
        // finishes with LOGIN_VALID_AUDING_CANCEL.
        if (AccountStatusType.AUDITING.getAccountStatus().equals(validResult.getAccountStatus())) {
            AccountSignDialogHelper.showAuditingTipDialog(context, validResult.getAccountName(),
                    (dialog, witch) -> {
                        AcLGLogger.i(TAG, startParam, "doValidResult login auding ");
                        chainProcessCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
                    },
                    (dialog, witch) -> {
                        AcLGLogger.i(TAG, startParam, "doValidResult login auding cancel");
                        chainProcessCallBack.onFinish(LoginRegisterErrorConstants.LOGIN_VALID_AUDING_CANCEL);
                    }
                    , commViewModel.getStartParam(), commViewModel.isRealLoginFlow());
            return;
        }
        AcLGLogger.i(TAG, startParam, "doValidResult success");
        // Reached only for a registered account whose status matched none of the three special
        // statuses.
        chainProcessCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
    }
}
