/*
 * Delivers each value from an observed source to one of eight screen-specific handlers, chosen by
 * the kind fixed at construction. onChanged casts the delivered value, target and payload to the
 * types that branch expects, so whoever builds an instance must pass objects that match its kind.
 * The handlers accept family invites, send SMS codes, query verification status, collect login
 * config ids, resume a guide chain, relabel a password button and apply birthday updates. Some
 * branches start further asynchronous work and observe it through new CallbackDispatcher or
 * LoginResultCallback instances with their own kinds.
 */
package com.jalrovik.family;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.blur.AlertDialogBuilder;
import com.jalrovik.appcontext.AppContextHolder;
import com.jalrovik.profile.BirthdayDialogFragment;
import com.jalrovik.dialog.ConfirmDialogBuilder;
import com.jalrovik.family.DialogClickListener;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginchain2.LoginChainManager;
import com.jalrovik.loginrecord.LoginRecordViewModel;
import com.jalrovik.login.main.BaseLoginRegisterFragment;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.util2.CommonUtils;
import com.jalrovik.safeverify.PswValidator;
import com.jalrovik.safeverify.ValidateSmsCodeFragment;
import com.jalrovik.safeverify.WrapperResultCallback;
import com.jalrovik.dispatch.CallbackDispatcher;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.ui2.ViewUtils;
import com.jalrovik.session2.DelegatingAdapter;
import com.jalrovik.result.ResultListener;
import com.heytap.usercenter.R;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.family.widget.AcFamilyInviteMessagePreference;
import com.platform.account.security.ui.AcLoginRecordDetailActivity;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterResult;
import com.platform.account.sign.config.bean.AcRemoteLoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserBirthdayResponse;
import com.platform.usercenter.old.safe.SafeVerificationActivity2;
import com.platform.usercenter.old.safe.SafeVerificationMainActivity2;
import com.platform.usercenter.old.safe.parser.SafeQueryValidateResultProtocol;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared result callback; {@code kind} selects which screen's handler runs for the delivered value.
 */
public final class DispatchingResultCallback implements androidx.lifecycle.Observer {
    /**
     * Picks the branch in onChanged: values 0 to 6 have their own case, and any other value runs
     * the default birthday handler.
     */
    public final int kind;
    /**
     * Extra object whose type depends on kind: an invite preference, a ResultListener, a TextView,
     * a login result, a button or a birthday string.
     */
    public final Object payload;
    /**
     * Screen object whose fields and methods the chosen branch reads and updates.
     */
    public final Object target;

    /**
     * The constructor takes target before payload, which is the reverse of the field declaration
     * order, so callers must follow the parameter order here.
     */
    public DispatchingResultCallback(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Runs once for each delivered value and does all of its work synchronously on the calling
     * thread, apart from the network or chain requests that some branches start.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 handles the invite-accept response: a failure can only show a dialog, and
                // a success moves to the success screen.
                AcNetResponse acNetResponse = (AcNetResponse) obj;
                InviteListFragment.InviteMessageFragment inviteMessageFragment = (InviteListFragment.InviteMessageFragment) this.target;
                AcFamilyInviteMessagePreference acFamilyInviteMessagePreference = (AcFamilyInviteMessagePreference) this.payload;
                Logger2.log("AcFamilyInviteMessageFragment", "acceptInvite code=" + acNetResponse.getCode() + ",message=" + acNetResponse.getErrorMessage());
                if (!acNetResponse.isSuccess()) {
                    String errorMessage = acNetResponse.getErrorMessage();
                    // A failure with an empty error message only produces the log line above, and
                    // no dialog is shown.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        Context context = inviteMessageFragment.requireContext();
                        ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(context);
                        confirmDialogBuilder.setMessage(errorMessage);
                        confirmDialogBuilder.setPositiveButton(R.string.ac_string_ui_know, null);
                        confirmDialogBuilder.show();
                    }
                } else {
                    // requestCode is the invite's index in the view model's invite list; an
                    // ignored invite moves the later rows' indexes down with their invites.
                    inviteMessageFragment.viewModel.currentInvite = inviteMessageFragment.viewModel.getInviteList().get(acFamilyInviteMessagePreference.requestCode);
                    // currentInvite is assigned before navigateTo, so the view model already holds
                    // the chosen invite when the navigation is requested.
                    inviteMessageFragment.viewModel.navigateTo(FamilyAcceptSuccessFragment.class);
                }
                break;
            case 1:
                // Kind 1 passes the delivered token on to sendVerificationCode, together with the
                // fragment's process token, operate type and caller package, and the payload
                // listener receives the outcome.
                String token = (String) obj;
                ValidateSmsCodeFragment validateSmsCodeFragment = (ValidateSmsCodeFragment) this.target;
                ResultListener resultListener = (ResultListener) this.payload;
                validateSmsCodeFragment.verifyCallback.sendVerificationCode(validateSmsCodeFragment.processToken, validateSmsCodeFragment.detail.operateType, resultListener, token, validateSmsCodeFragment.getSourceInfo().getPackageName());
                break;
            case 2:
                // Kind 2 creates a new DelegatingAdapter with argument 3 on each delivery and asks
                // it for the verification status, using the operateKey and appId of the activity's
                // verify request.
                String verifyToken = (String) obj;
                int noValue = SafeVerificationActivity2.NO_VALUE;
                SafeVerificationActivity2 safeVerificationActivity2 = (SafeVerificationActivity2) this.target;
                DelegatingAdapter delegatingAdapter = new DelegatingAdapter(3);
                UCVerifyRequestEntity uCVerifyRequestEntity = safeVerificationActivity2.verifyRequest;
                String operateKey = uCVerifyRequestEntity.operateKey;
                String appId = uCVerifyRequestEntity.appId;
                String packageName = safeVerificationActivity2.getSourceInfo().getPackageName();
                delegatingAdapter.getVerificationStatus(operateKey, appId, (ResultListener) this.payload, verifyToken, packageName);
                break;
            case 3:
                // Kind 3 checks the process token first and the delivered user token second, and
                // only sends the query when both are non-empty.
                String userToken = (String) obj;
                int defaultIndex = SafeVerificationMainActivity2.DEFAULT_INDEX;
                PswValidator pswValidator = new PswValidator();
                SafeVerificationMainActivity2 safeVerificationMainActivity2 = (SafeVerificationMainActivity2) this.target;
                String processToken = safeVerificationMainActivity2.processToken;
                String mainPackageName = safeVerificationMainActivity2.getSourceInfo().getPackageName();
                boolean isEmpty = TextUtils.isEmpty(processToken);
                ResultListener resultListener2 = (ResultListener) this.payload;
                if (isEmpty) {
                    // The listener may be null; then the error case ends with no callback at all.
                    if (resultListener2 != null) {
                        // A missing process token produces an error response that carries a fixed
                        // literal message rather than a string resource.
                        resultListener2.onResult(PswValidator.errorResponse("传入参数异常。"));
                    }
                } else if (TextUtils.isEmpty(userToken)) {
                    if (resultListener2 != null) {
                        // An empty user token produces an error response built from the
                        // not-logged-in string resource of the app context.
                        resultListener2.onResult(PswValidator.errorResponse(AppContextHolder.Holder.INSTANCE.context.getString(R.string.ac_string_error_of_unlogin)));
                    }
                } else {
                    // On the success path the listener is wrapped, and WrapperResultCallback
                    // receives the protocol's result.
                    WrapperResultCallback wrapperResultCallback = new WrapperResultCallback(resultListener2);
                    SafeQueryValidateResultProtocol.QueryValidateResultParam queryValidateResultParam = new SafeQueryValidateResultProtocol.QueryValidateResultParam(processToken, userToken);
                    SafeQueryValidateResultProtocol safeQueryValidateResultProtocol = new SafeQueryValidateResultProtocol();
                    // A new PswValidator is created on each delivery, and its hashCode is passed
                    // as the first argument of send.
                    safeQueryValidateResultProtocol.send(pswValidator.hashCode(), queryValidateResultParam, wrapperResultCallback, mainPackageName);
                }
                break;
            case 4:
                // Kind 4 receives a list: a null or empty list hides the text view, but the code
                // still rebuilds the config ids below.
                List list = (List) obj;
                BaseLoginRegisterFragment baseLoginRegisterFragment = (BaseLoginRegisterFragment) this.target;
                TextView textView = (TextView) this.payload;
                if (list == null || list.isEmpty()) {
                    textView.setVisibility(View.GONE);
                }
                AcRemoteLoginRegisterTypeConfig remoteConfig = baseLoginRegisterFragment.mMainViewModel.getMainConfig();
                List<LoginRegisterTypeConfig> typeConfigs = baseLoginRegisterFragment.mMainViewModel.getSecondConfigs();
                // The ids are collected in order, the main config id first and then each secondary
                // config id. For example, main "A" with secondaries "B" and "C" gives
                // {"A","B","C"}, and a null main with no secondaries gives an empty array.
                ArrayList arrayList = new ArrayList();
                if (remoteConfig != null) {
                    arrayList.add(remoteConfig.getId());
                }
                if (!LoginLogger.isEmpty(typeConfigs)) {
                    for (LoginRegisterTypeConfig loginRegisterTypeConfig : typeConfigs) {
                        arrayList.add(loginRegisterTypeConfig.getId());
                    }
                }
                String[] strArr = (String[]) arrayList.toArray(new String[arrayList.size()]);
                LoginRecordViewModel loginRecordViewModel = baseLoginRegisterFragment.activityViewModel;
                loginRecordViewModel.loginConfigs = strArr;
                // The hasLoaded flag makes fetchAsync run only on the first delivery; later
                // deliveries only replace loginConfigs.
                if (!baseLoginRegisterFragment.hasLoaded) {
                    baseLoginRegisterFragment.hasLoaded = true;
                    loginRecordViewModel.fetchAsync();
                    break;
                }
                break;
            case 5:
                // Kind 5 continues the login flow with the delivered guidance parameter, or ends
                // it when the parameter is null.
                AcGuidanceParam acGuidanceParam = (AcGuidanceParam) obj;
                AccountSignInBaseActivity accountSignInBaseActivity = (AccountSignInBaseActivity) this.target;
                AccountLoginRegisterResult accountLoginRegisterResult = (AccountLoginRegisterResult) this.payload;
                if (acGuidanceParam != null) {
                    // The guide chain reports back through a CallbackDispatcher of kind 6 that
                    // carries the same activity and login result.
                    LoginChainManager.Holder.instance.createGuideChain(accountSignInBaseActivity, accountSignInBaseActivity.resumeViewModel, acGuidanceParam.chainType, new CallbackDispatcher(6, accountSignInBaseActivity, accountLoginRegisterResult));
                    break;
                } else {
                    Logger2.log("AccountSignInBaseActivity", "resumeGuideChain handleLoginChainSuccess getGuidanceParam but param == null");
                    // With no guidance parameter the activity finishes and returns the login
                    // result's chain error.
                    accountSignInBaseActivity.finishWithResult(accountLoginRegisterResult.getLoginRegisterChainError());
                    break;
                }
            case 6:
                // Kind 6 changes the button label only when the response is non-null and its user
                // data status equals "FREE_PWD"; in every other case the label stays as it was.
                AcNetResponse userInfoResponse = (AcNetResponse) obj;
                int stateDefault = AcLoginRecordDetailActivity.STATE_DEFAULT;
                AcLoginRecordDetailActivity acLoginRecordDetailActivity = (AcLoginRecordDetailActivity) this.target;
                COUIButton cOUIButton = (COUIButton) this.payload;
                if (userInfoResponse != null && "FREE_PWD".equals(((AcUserInfo) userInfoResponse.getData()).getStatus())) {
                    cOUIButton.setText(acLoginRecordDetailActivity.getText(R.string.ac_string_ui_regs_set_password));
                    break;
                }
                break;
            default:
                // The default branch handles a birthday update response and ends in one of four
                // outcomes, depending on success and the response code.
                AcNetResponse birthdayResponse = (AcNetResponse) obj;
                BirthdayDialogFragment birthdayDialogFragment = (BirthdayDialogFragment) this.target;
                String newBirthday = (String) this.payload;
                // On success the code uploads a trace with status "success", notifies about the
                // change from the old to the new birthday, and cancels the dialog.
                if (birthdayResponse.isSuccess()) {
                    com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CommonUtils.buildBirthdayParams("success", newBirthday));
                    ViewUtils.notifyIfChanged(birthdayDialogFragment.requireActivity(), birthdayDialogFragment.birthday, newBirthday);
                    birthdayDialogFragment.dialog.cancel();
                } else if (1012406 == birthdayResponse.getCode() && birthdayResponse.getError() != null && birthdayResponse.getError().getErrorData() != null) {
                    birthdayDialogFragment.viewModel.verifyTeenage(birthdayDialogFragment.requireActivity(), ((AcUserBirthdayResponse.ErrorData) birthdayResponse.getError().getErrorData()).getNextProcessToken(), birthdayDialogFragment.sourceInfo).observe(birthdayDialogFragment, new LoginResultCallback(4, birthdayDialogFragment, newBirthday));
                } else if (birthdayResponse.getCode() == 1012407 || birthdayResponse.getCode() == 1012408 || birthdayResponse.getCode() == 1012411) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(birthdayDialogFragment.requireActivity());
                    alertDialogBuilder.setTitle(birthdayResponse.getError().getMessage());
                    alertDialogBuilder.setPositiveButton(R.string.ac_string_ui_know, (dialog, which) -> dialog.dismiss());
                    alertDialogBuilder.create().show();
                } else {
                    // Any other failure uploads a trace that uses the error message as its status,
                    // shows the message as a toast, and then cancels the dialog.
                    com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CommonUtils.buildBirthdayParams(birthdayResponse.getError().getMessage(), newBirthday));
                    ToastUtils.show(birthdayDialogFragment.requireActivity(), birthdayResponse.getError().getMessage());
                    birthdayDialogFragment.dialog.cancel();
                }
                break;
        }
    }
}
