/*
 * Decides how the register flow continues after a validation response, reporting each outcome as a
 * code to ChainProcessCallBack.onFinish. doValidResult, run through the base presenter, passes a
 * failed result's error straight on, ends with SUCCESS when no dialog is needed, or shows a
 * secondary-allocation or already-registered dialog. The "return to login" and "go login" buttons
 * lead to doAccountState, which may show a freeze or auditing dialog before finishing. The
 * null-context and null-activity paths log and return without calling onFinish. Trace events
 * record each dialog and button, using "1" for secondary allocation and "0" for already
 * registered.
 */
package com.platform.account.sign.register.chain;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.sign.LoginRegisterCoreTrace;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.valid.BaseValidProcessViewPresenter;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;
import com.platform.account.sign.common.bean.AccountStatusType;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.dialog.AccountSignDialogHelper;

/**
 * register valid chain response check result process
 *
 */
public class RegisterValidProcessViewPresenter extends BaseValidProcessViewPresenter {

    /**
     * Used as the log tag in every AcLGLogger call here and returned from getTag for the base
     * presenter.
     */
    private static final String TAG = "RegisterValidProcessViewPresenter";

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Picks the final code from the account status; it is reached only from the login buttons of
     * the two dialogs in doValidResult, so it runs after the user has already made one choice.
     */
    private void doAccountState(Fragment fragment, final LoginRegisterCommViewModel loginRegisterCommViewModel, final LoginRegisterValidResult loginRegisterValidResult, final ChainProcessCallBack processCallBack) {

        Context context = fragment.getContext();
        ILoginRegisterStartParam startParam = loginRegisterCommViewModel.getStartParam();
        // The fragment may have been detached while the first dialog was open; both dialogs below
        // need a context, so this branch stops without reporting a result.
        if (context == null) {
            AcLGLogger.e(TAG, startParam, "doAccountState is null");
            return;
        }

        AcLGLogger.i(TAG, startParam, "doAccountState accountStatus:" + loginRegisterValidResult.getAccountStatus());

        // The constant's value is the receiver of equals, so a null status from the result fails
        // both comparisons and falls through to SUCCESS.
        if (AccountStatusType.SELF_FREEZE.getAccountStatus().equals(loginRegisterValidResult.getAccountStatus())) {//自助冻结
            AccountSignDialogHelper.showFreeTipDialog(context, loginRegisterValidResult.getAccountName(), (dialog, which) -> {
                AcLGLogger.i(TAG, startParam, "doAccountState register Freeze go unFreeze");

                String unfreezeUrl = loginRegisterValidResult.getSelfUnfreezeLinkUrl();
                if (!TextUtils.isEmpty(unfreezeUrl)) {
                    AccountWebViewManager.openWebView(context, unfreezeUrl, null);
                } else {
                    AcLGLogger.e(TAG, startParam, "doAccountState register Freeze go unFreeze url is empty");
                }

                // Reached whether or not a URL was present, so an empty unfreeze link still
                // finishes with the unfreeze code.
                processCallBack.onFinish(LoginRegisterErrorConstants.REGISTER_VALID_JUMP_UNFREEZE);

            }, (dialog, which) -> {
                AcLGLogger.i(TAG, startParam, "doAccountState register Freeze cancel");
                processCallBack.onFinish(LoginRegisterErrorConstants.REGISTER_VALID_FREEZE_CANCEL);
            }, loginRegisterCommViewModel.getStartParam(), loginRegisterCommViewModel.isRealLoginFlow());

        } else if (AccountStatusType.AUDITING.getAccountStatus().equals(loginRegisterValidResult.getAccountStatus())) {//审核中
            // An account under review finishes with SUCCESS once the tip is acknowledged, letting
            // the chain go on; only the negative button reports a cancel code.
            AccountSignDialogHelper.showAuditingTipDialog(context, loginRegisterValidResult.getAccountName(), (dialog, which) -> {
                AcLGLogger.i(TAG, startParam, "doAccountState register auding ");
                processCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);

            }, (dialog, which) -> {
                AcLGLogger.i(TAG, startParam, "doAccountState register auding cancel");
                processCallBack.onFinish(LoginRegisterErrorConstants.REGISTER_VALID_AUDING_CANCEL);
            }, loginRegisterCommViewModel.getStartParam(), loginRegisterCommViewModel.isRealLoginFlow());

        } else {
            // Any other status, including null, needs no tip and finishes at once.
            AcLGLogger.i(TAG, startParam, "doAccountState SUCCESS");
            processCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
        }

    }

    /**
     * validate response result check result chain process--register
     * <ul>
     * <li>AccountSignDialogHelper.showRegisterUnbindDialog use show</li>
     * <li>AccountSignDialogHelper.showRegisterGotoLogin use show</li>
     * <li>AccountSignDialogHelper.showFreeTipDialog use show</li>
     * <li>AccountSignDialogHelper.showAuditingTipDialog use show</li>
     * </ul>
     */
    @Override
    protected void doValidResult(Fragment fragment, final LoginRegisterCommViewModel loginRegisterCommViewModel, final LoginRegisterValidResult loginRegisterValidResult, final ChainProcessCallBack processCallBack) {
        // Only used to tag logs and trace events; it is read once and captured by every button
        // lambda below.
        ILoginRegisterStartParam startParam = loginRegisterCommViewModel.getStartParam();

        // A failed validation shows no dialog; its chain error becomes the finish code as it is.
        if (!loginRegisterValidResult.isSuccess()) {
            AcLGLogger.e(TAG, startParam, "doValidResult fail " + loginRegisterValidResult.getLoginRegisterChainError());
            processCallBack.onFinish(loginRegisterValidResult.getLoginRegisterChainError());
            return;
        }

        // The reRegister flag set by the secondary-allocation buttons is stored in this shared
        // process result held by the view model, not on the validation result.
        final LoginRegisterProcessResult loginRegisterProcessResult = loginRegisterCommViewModel.getAllProcessResult();

        // Captured by the button lambdas so each button event carries the same flow label as the
        // dialog-shown event.
        final String flow = AcLoginRegisterCommonTrace.getRealFlow(loginRegisterCommViewModel.isRealLoginFlow());

        //二次分配,弹框，继续注册/返回登录
        if (loginRegisterValidResult.isSecondaryAllocation()) {
            // Secondary allocation is checked before isRegistered, so a result flagged both ways
            // shows only the unbind dialog.
            AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.existDialog(startParam.getLoginRegisterTypeId(), startParam.validateType(), "1", flow));
            // Uses requireActivity, which throws if the fragment is detached; the registered
            // branch uses getActivity and returns when it is null.
            AccountSignDialogHelper.showRegisterUnbindDialog(fragment.requireActivity(), (dialog, which) -> {
                //点击继续注册
                //标记直接注册，不进行账户状态判断
                loginRegisterProcessResult.getValidProcessData().setReRegister(true);
                AcLGLogger.i(TAG, startParam, "doValidResult SecondaryAllocation continue register");
                AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.existDialogBtn(startParam.getLoginRegisterTypeId(), startParam.validateType(), "1", flow, "register"));

                // The account-state check is skipped here, so no freeze or auditing dialog can
                // follow on this path.
                processCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);

            }, (dialog, which) -> {
                //点击返回登录
                loginRegisterProcessResult.getValidProcessData().setReRegister(false);
                AcLGLogger.i(TAG, startParam, "doValidResult SecondaryAllocation login");
                AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.existDialogBtn(startParam.getLoginRegisterTypeId(), startParam.validateType(), "1", flow, "login"));

                // The result now depends on the status; for example AUDITING opens a second
                // dialog, and SUCCESS is reported only after it is confirmed.
                doAccountState(fragment, loginRegisterCommViewModel, loginRegisterValidResult, processCallBack);
            }, (dialog, which) -> {
                //点击取消
                AcLGLogger.i(TAG, startParam, "doValidResult SecondaryAllocation cancel");
                AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.existDialogBtn(startParam.getLoginRegisterTypeId(), startParam.validateType(), "1", flow, "cancel"));

                // Cancelling leaves reRegister as it was before the dialog opened.
                processCallBack.onFinish(LoginRegisterErrorConstants.REGISTER_SECONDARY_ALLOCATION_CANCEL);
            });
        } else if (loginRegisterValidResult.isRegistered()) {
            //注册--展示弹框-去登录

            AcLGLogger.i(TAG, startParam, "doValidResult isRegistered true");
            // The dialog-shown event is uploaded before the activity check, so it is sent even
            // when no dialog appears.
            AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.existDialog(startParam.getLoginRegisterTypeId(), startParam.validateType(), "0", flow));
            // Without an activity no dialog can be shown, and the flow ends here with no finish
            // code.
            if (fragment.getActivity() == null) {
                AcLGLogger.e(TAG, startParam, "doValidResult activity is null");
                return;
            }
            AccountSignDialogHelper.showRegisterGotoLogin(fragment.getActivity(), (dialog, which) -> {
                AcLGLogger.i(TAG, startParam, "doValidResult Registered go login");
                AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.existDialogBtn(startParam.getLoginRegisterTypeId(), startParam.validateType(), "0", flow, "login"));
                // Unlike the secondary-allocation login button, this path does not set reRegister
                // before checking account state.
                doAccountState(fragment, loginRegisterCommViewModel, loginRegisterValidResult, processCallBack);

            }, (dialog, which) -> {
                AcLGLogger.i(TAG, startParam, "doValidResult Registered cancel");
                AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.existDialogBtn(startParam.getLoginRegisterTypeId(), startParam.validateType(), "0", flow, "cancel"));
                // This distinct cancel code lets later steps tell an exit from this dialog apart
                // from a secondary-allocation cancel.
                processCallBack.onFinish(LoginRegisterErrorConstants.REGISTER_EXIST_TIP_CANCEL);
            });
        } else {
            AcLGLogger.i(TAG, startParam, "doValidResult success");
            // Neither flag is set, so registration goes ahead with no prompt.
            processCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
        }


    }

}
