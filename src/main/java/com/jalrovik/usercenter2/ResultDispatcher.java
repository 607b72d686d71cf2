/*
 * Receives LiveData results and hands each to one of six unrelated handlers, chosen by an integer
 * fixed at construction. The two constructor objects carry whatever context that handler needs,
 * such as a fragment, activity, listener, dialog or chain callback, and are cast only when a value
 * arrives. Kinds 0, 4 and 5 turn network responses into toasts, dialogs and view refreshes. Kind 1
 * forwards a stored chain error, and kind 2 starts a validation-result query. Kind 3 and every
 * other value finish a login-chain step with a biometric or passkey result. A wrong pairing of
 * kind and arguments shows up only as a ClassCastException inside onChanged.
 */
package com.jalrovik.usercenter2;

import android.text.TextUtils;

import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.app2.AccountApplication;
import com.jalrovik.appcontext.AppContextHolder;
import com.jalrovik.blur.AlertDialogBuilder;
import androidx.lifecycle.Observer;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dialog.MultiActionClickListener;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.passkey8.PasskeyViewModel;
import com.jalrovik.safeverify.PswValidator;
import com.jalrovik.safeverify.WrapperResultCallback;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.ui2.ViewUtils;
import com.jalrovik.profile.GenderDialogFragment;
import com.jalrovik.profile.ModifyNickNameFragment;
import com.jalrovik.result.ResultListener;
import com.heytap.usercenter.R;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateContent;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateContentResult;
import com.platform.account.sign.login.ggpasskey.bean.AcGGPasskeyAuthResult;
import com.platform.account.sign.login.ggpasskey.bean.LoginValidateGGPkContent;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcBindResponse;
import com.platform.account.userinfo.ui.AcThirdAuthBindActivity.ThirdAuthBindFragment;
import com.platform.account.userinfo.ui.ThirdAuthBindCallback;
import com.platform.account.userinfo.widget.AcThirdAuthBindButtonPreference;
import com.platform.usercenter.old.safe.parser.SafeQueryValidateResultProtocol;
import com.platform.usercenter.safe.SafeVerificationMainActivity;

public final class ResultDispatcher implements Observer {
    /**
     * Picks the branch in onChanged: 0 to 5 each have a case, and every other value, negatives
     * included, falls into the passkey branch.
     */
    public final int kind;
    /**
     * Its runtime type depends on kind: a ThirdAuthBindCallback, an activity, an
     * AccountApplication, a fragment or a ChainCallback.
     */
    public final Object primary;
    /**
     * Kind-specific too: a preference, a chain error, a ResultListener, a ChainCallback, an
     * AlertDialog, the entered nickname string or a passkey view model.
     */
    public final Object secondary;

    /**
     * Stores the arguments unchecked, so any type mismatch stays hidden until the first value is
     * observed.
     */
    public ResultDispatcher(int i, Object obj, Object obj2) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                AcNetResponse acNetResponse = (AcNetResponse) obj;
                ThirdAuthBindFragment fragment = ((ThirdAuthBindCallback) this.primary).fragment;
                Logger2.info("AcThirdAuthBindActivity", "onThirdUnbindCallback");
                AcThirdAuthBindButtonPreference acThirdAuthBindButtonPreference = (AcThirdAuthBindButtonPreference) this.secondary;
                AcBindResponse acBindResponse = acThirdAuthBindButtonPreference.bindResponse;
                // On success it clears the shown nickname and avatar and marks the binding false.
                // These changes go into the same response object the preference holds, so
                // updateBindInfo redraws the row as unbound. A "success" bind event is then
                // reported.
                if (acNetResponse.isSuccess()) {
                    ToastUtils.showToast(fragment.getContext(), fragment.getString(R.string.ac_string_third_login_binding_success));
                    acBindResponse.nickname = "";
                    acBindResponse.avatarUrl = "";
                    acBindResponse.isBind = false;
                    acThirdAuthBindButtonPreference.updateBindInfo(acBindResponse);
                    String tag = StatisticsTracker.tag;
                    StatisticsTracker.Holder.INSTANCE.report(fragment.getSourceInfo(), null, AccountLogHelper.buildBindResultEvent("unbind", "success", acBindResponse.type, fragment.sourceName));
                } else if (acNetResponse.getError() != null && !TextUtils.isEmpty(acNetResponse.getError().getMessage())) {
                    ToastUtils.showToast(fragment.getContext(), acNetResponse.getError().getMessage());
                    // The reported status is the code run directly into the message, so code 500
                    // with message "busy" is reported as "500busy".
                    String str = acNetResponse.getCode() + acNetResponse.getError().getMessage();
                    String tag2 = StatisticsTracker.tag;
                    StatisticsTracker.Holder.INSTANCE.report(fragment.getSourceInfo(), null, AccountLogHelper.buildBindResultEvent("unbind", CallbackHelper.concat("", str), acBindResponse.type, fragment.sourceName));
                }
                break;
            case 1:
                // The observed value is ignored; the activity and error captured at construction
                // are passed on as they stand.
                AccountSignInBaseActivity.notifyIpcProcessResultBack((AccountSignInBaseActivity) this.primary, (LoginRegisterChainError) this.secondary);
                break;
            case 2:
                String token = (String) obj;
                int i = SafeVerificationMainActivity.DEFAULT_INDEX;
                PswValidator pswValidator = new PswValidator();
                SafeVerificationMainActivity safeVerificationMainActivity = (SafeVerificationMainActivity) this.primary;
                String requestParam = safeVerificationMainActivity.processToken;
                String packageName = safeVerificationMainActivity.getSourceInfo().getPackageName();
                // The checks run in a fixed order. A missing process token on the activity gives a
                // parameter-error response first. Only after that does an empty observed token
                // give the not-logged-in message. The query is sent only when both are non-empty.
                boolean paramEmpty = TextUtils.isEmpty(requestParam);
                ResultListener resultListener = (ResultListener) this.secondary;
                if (paramEmpty) {
                    // The listener may be null, and each error response is then dropped without
                    // notice.
                    if (resultListener != null) {
                        resultListener.onResult(PswValidator.errorResponse("传入参数异常。"));
                    }
                } else if (TextUtils.isEmpty(token)) {
                    if (resultListener != null) {
                        resultListener.onResult(PswValidator.errorResponse(AppContextHolder.Holder.INSTANCE.context.getString(R.string.ac_string_error_of_unlogin)));
                    }
                } else {
                    // The listener is wrapped before the query is sent, so the query's answer
                    // reaches the caller through the wrapper. The package name of the source that
                    // started verification goes along with it.
                    WrapperResultCallback wrapperResultCallback = new WrapperResultCallback(resultListener);
                    SafeQueryValidateResultProtocol.QueryValidateResultParam queryValidateResultParam = new SafeQueryValidateResultProtocol.QueryValidateResultParam(requestParam, token);
                    new SafeQueryValidateResultProtocol().send(pswValidator.hashCode(), queryValidateResultParam, wrapperResultCallback, packageName);
                }
                break;
            case 3:
                AcBiometricValidateContentResult contentResult = (AcBiometricValidateContentResult) obj;
                // The chain is finished in both branches, so a step waiting on this callback
                // always gets exactly one completion.
                boolean success = contentResult.getResult().isSuccess();
                AccountApplication accountApplication = (AccountApplication) this.primary;
                ChainCallback chainCallback = (ChainCallback) this.secondary;
                if (success) {
                    LoginLogger.logInfo("BiometricValidateViewPresenter", accountApplication.startParam, "get BiometricValidateContent success");
                    AcBiometricValidateContent validateContent = contentResult.getValidateContent();
                    // The validate content is stored on the shared start parameters before
                    // completing, so steps later in the chain can read it.
                    accountApplication.startParam.setValidContent(validateContent);
                    chainCallback.complete(LoginRegisterErrors.success);
                } else {
                    LoginLogger.logError("BiometricValidateViewPresenter", accountApplication.startParam, "get BiometricValidateContent error, " + contentResult.getResult());
                    // On failure the result object itself becomes the chain error, so the caller
                    // sees its original code rather than a generic one.
                    chainCallback.complete(contentResult.getResult());
                }
                break;
            case 4:
                AcNetResponse acNetResponse3 = (AcNetResponse) obj;
                GenderDialogFragment genderDialogFragment = (GenderDialogFragment) this.primary;
                // On success the activity is told to update only if the chosen gender differs from
                // the stored one. On failure the error message is toasted, and getError is assumed
                // non-null. In both cases the dialog held in secondary is then cancelled.
                if (acNetResponse3.isSuccess()) {
                    ViewUtils.notifyIfChanged(genderDialogFragment.requireActivity(), genderDialogFragment.gender, genderDialogFragment.selectedGender);
                } else {
                    ToastUtils.showToast(genderDialogFragment.requireActivity(), acNetResponse3.getError().getMessage());
                }
                ((androidx.appcompat.app.AlertDialog) this.secondary).cancel();
                break;
            case 5:
                ModifyNickNameFragment modifyNickNameFragment = (ModifyNickNameFragment) this.primary;
                String str2 = (String) this.secondary;
                AcNetResponse acNetResponse2 = (AcNetResponse) obj;
                // The edited text is compared with the submitted nickname so the activity
                // refreshes only on a real change.
                if (acNetResponse2.isSuccess()) {
                    ViewUtils.notifyIfChanged(modifyNickNameFragment.requireActivity(), modifyNickNameFragment.tempText, str2);
                    ToastUtils.showToastById(modifyNickNameFragment.requireActivity(), R.string.ac_string_userinfo_update_nickname_comitted);
                } else if (acNetResponse2.getCode() == 2210723 && !TextUtils.isEmpty(acNetResponse2.getError().getMessage())) {
                    String str3 = "[" + acNetResponse2.getCode() + "]";
                    modifyNickNameFragment.dialog.hide();
                    String message = acNetResponse2.getError().getMessage().replace(str3, "");
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(modifyNickNameFragment.requireActivity());
                    alertDialogBuilder.setMessage(message);
                    alertDialogBuilder.setPositiveButton(R.string.ac_string_ui_know, new MultiActionClickListener(8, modifyNickNameFragment));
                    alertDialogBuilder.params.cancelable = false;
                    alertDialogBuilder.show();
                    break;
                } else {
                    // Any other failure is toasted and logged with its code, and again getError is
                    // assumed non-null.
                    ToastUtils.showToast(modifyNickNameFragment.requireActivity(), acNetResponse2.getError().getMessage());
                    Logger2.info("ModifyNickNameFragment", "load mUserExtraInfo error" + acNetResponse2.getCode() + acNetResponse2.getError().getMessage());
                }
                // Reached on success and on the generic failure, but not on the alert path above.
                modifyNickNameFragment.dialog.cancel();
                break;
            default:
                AcGGPasskeyAuthResult acGGPasskeyAuthResult = (AcGGPasskeyAuthResult) obj;
                String credentialJson = acGGPasskeyAuthResult.getCredentialJson();
                // An empty credential or a failed result ends the step with the result unchanged,
                // so the chain sees the passkey outcome as it came in.
                if (TextUtils.isEmpty(credentialJson) || !acGGPasskeyAuthResult.getResult().isSuccess()) {
                    ((ChainCallback) this.primary).complete(acGGPasskeyAuthResult.getResult());
                } else {
                    // The credential JSON and request id become the validate content, and the same
                    // JSON is also set as the account id before the step reports success.
                    LoginRegisterStartParam loginRegisterStartParam = (LoginRegisterStartParam) ((com.jalrovik.passkeyauth.PasskeyViewModel) this.secondary).startParam;
                    loginRegisterStartParam.setValidContent(new LoginValidateGGPkContent(credentialJson, acGGPasskeyAuthResult.getRequestId()));
                    loginRegisterStartParam.setAccountId(credentialJson);
                    ((ChainCallback) this.primary).complete(LoginRegisterErrors.success);
                }
                break;
        }
    }
}
