/*
 * Routes many unrelated callback interfaces through one object: the constructor stores an integer
 * kind and a target, and each switch-based method uses kind to pick a branch that casts target to
 * a fragment, activity, view, LiveData or emitter and acts on it. The branches cover country
 * picks, activity results from country pickers, biometric settings, photo picking and captcha
 * checks, logout bind-phone outcomes, and safe-verification status and validate-result responses,
 * plus two confirm dialogs. The kind passed at construction must match the target's type, because
 * a mismatched pair throws ClassCastException at the cast. Methods without a kind switch cast
 * target directly, so the caller must pair them with the right target.
 */
package com.jalrovik.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.Toolbar;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.LiveData;
import androidx.preference.Preference;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.account.SecondaryTokenProvider;
import androidx.activity.result.ActivityResultCallback;
import com.jalrovik.api.ValueCallback2;
import com.jalrovik.biometric.BiometricResultFragment;
import com.jalrovik.account6.ThirdPartyNavigator;
import com.jalrovik.callbacks.ResponseCallback;
import com.jalrovik.cloud.CommonHelper;
import com.jalrovik.country.CloudCallbackTask;
import com.jalrovik.dialog.ConfirmClickListener;
import com.jalrovik.dialog.ConfirmDialogBuilder;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.log.Logger2;
import com.jalrovik.logincheck.CaptchaVerifyCallback;
import com.jalrovik.loginrecord.BiometricSelectAccountFragment;
import com.jalrovik.loginrecord.NoOpClickListener;
import com.jalrovik.logout.LogoutBindPhoneDialogFragment;
import com.jalrovik.inittask.PushInitTask;
import com.jalrovik.result.ResultListener;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.safevalidate.OldSafeValidateDialog;
import com.jalrovik.safeverify.ResponseHandler;
import com.jalrovik.smsup.AccountSmsUpVerifyFragment;
import com.jalrovik.core.Callbacks;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.jalrovik.token.LoginPageLauncher;
import com.heytap.usercenter.R;
import com.platform.account.acwebview.executor.GetCountryCallingCodeExecutor;
import com.platform.account.acwebview.executor.realname.PickPictureExecutor;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.captcha.UCVerifyCaptcha;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.country.bean.Country;
import com.platform.account.country.ui.CountryActivity;
import com.platform.account.sign.boot.activity.AcBootGuideAgreementActivity;
import com.platform.account.sign.login.record.AcLoginRecordPanelFragment;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.SafeVerificationActivity2;
import com.platform.usercenter.old.safe.SafeVerificationMainActivity2;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.old.safe.parser.SafeQueryValidateResultProtocol;
import com.platform.usercenter.support.observer.SelectCountryH5Observer;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.List;

/**
 * Shared callback implementation; {@code kind} selects which target type and behaviour is used.
 */
public final class CallbackDispatcher2
        implements Preference.OnPreferenceClickListener, AcGetCountryCallingCodeDelegate.CountryResultListener,
        ValueCallback2,
        OnFailureListener,
        OnSuccessListener, ResultListener, ActivityResultCallback, Callbacks.Listener,
        ImageReaderProxy.OnImageAvailableListener, CallbackToFutureAdapter.Resolver,
        LogoutBindPhoneDialogFragment.BindPhoneActionListener,
        Toolbar.OnMenuItemClickListener,
        ResponseCallback,
        AsyncFunction, SessionRegistry.PrivacyHandler {

    /**
     * Picks the branch in each switch-based callback; a value not listed in a method falls to that
     * method's default branch, which assumes its own target type.
     */
    public final int kind;
    /**
     * Object each branch casts to its concrete type; the cast throws ClassCastException when it
     * does not match kind.
     */
    public final Object target;

    public CallbackDispatcher2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 16 builds a remove-confirmation dialog whose remove button is handled by
     * ConfirmClickListener with selector 3 and the same fragment; every other kind builds the
     * SMS-verify failure notice with one acknowledge button.
     */
    public androidx.appcompat.app.AlertDialog onCreateDialog(Bundle bundle) {
        switch (kind) {
            case 16: {
                BiometricSelectAccountFragment fragment = (BiometricSelectAccountFragment) target;
                Context context = fragment.requireContext();
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context);
                builder.setTitle(R.string.ac_string_please_confirm_remove_title);
                builder.setMessage(R.string.ac_string_please_confirm_remove);
                builder.setPositiveButton(R.string.ac_string_remove, new ConfirmClickListener(3, fragment));
                builder.setNegativeButton(R.string.ac_string_ui_cancel, new NoOpClickListener());
                return builder.create();
            }

            default: {
                AccountSmsUpVerifyFragment fragment = (AccountSmsUpVerifyFragment) target;
                Context context = fragment.requireContext();
                // The text is the calling code, one space, then the number as returned by
                // CommonHelper.maskPhoneNumber; it fills the format argument of the message
                // resource below.
                String phoneText = fragment.callingCode + " "
                        + CommonHelper.maskPhoneNumber(fragment.phoneNumber);
                NoOpClickListener listener = new NoOpClickListener();
                String message = context.getString(R.string.ac_string_send_sms_verify_fail_dialog_message, phoneText);
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context);
                builder.setTitle(R.string.ac_string_send_sms_verify_fail_dialog_title);
                builder.setMessage(message);
                builder.setNeutralButton(R.string.ac_string_ui_know, listener);
                return builder.create();
            }
        }
    }

    @Override
    public ListenableFuture apply(Object input) {
        throw new UnsupportedOperationException("library-internal kind");
    }

    /**
     * Publishes a selected country, replacing a null result with DEFAULT_COUNTRY so the receiver
     * always gets a value.
     */
    @Override
    public void onCountryResult(Country country) {
        switch (kind) {
            case 1: {
                MutableLiveData countryLiveData = (MutableLiveData) target;
                // Throws if the captured LiveData target is null, before any country is posted.
                Intrinsics.checkNotNullParameter(countryLiveData, "$countryLiveData");
                if (country == null) {
                    country = AcGetCountryCallingCodeDelegate.DEFAULT_COUNTRY;
                }
                Intrinsics.checkNotNull(country);
                // postValue may be called from any thread and delivers on the main thread; a fresh
                // Country is built from name, language and mobile prefix.
                countryLiveData.postValue(new Country(country.name, country.language, country.mobilePrefix));
                break;
            }

            default: {
                SelectCountryH5Observer observer = (SelectCountryH5Observer) target;
                // Delivers only while the observer is resumed; a result arriving while it is
                // paused is dropped, not queued.
                if (observer.isResumed) {
                    if (country == null) {
                        country = AcGetCountryCallingCodeDelegate.DEFAULT_COUNTRY;
                    }
                    // Converts to the base.data Country type the H5 callback expects, copying the
                    // same three fields.
                    com.platform.account.base.data.Country selected = new com.platform.account.base.data.Country(
                            country.name, country.language, country.mobilePrefix);
                    observer.countryCallback.onSuccess(selected);
                }
                break;
            }
        }
    }

    /**
     * The type of obj depends on kind: an ActivityResult for kinds 7, 11, 12 and the default
     * branch, but a base.data Country for kind 19.
     */
    @Override
    public void onActivityResult(Object obj) {
        switch (kind) {
            case 7: {
                ActivityResult result = (ActivityResult) obj;
                GetCountryCallingCodeExecutor.CountryListFragment fragment =
                        (GetCountryCallingCodeExecutor.CountryListFragment) target;
                // Dereferences the target so a null fragment throws NullPointerException before
                // the result is read.
                fragment.getClass();
                Intent intent = result.getData();
                // A result without data or without a country name, such as a cancelled picker,
                // leaves countryCallback untouched.
                if (intent == null || intent.getStringExtra(CountryActivity.COUNTRY_NAME) == null) {
                    break;
                }
                String name = intent.getStringExtra(CountryActivity.COUNTRY_NAME);
                String language = intent.getStringExtra(CountryActivity.COUNTRY_LANGUAGE);
                String code = intent.getStringExtra(CountryActivity.COUNTRY_CODE);
                com.platform.account.base.data.Country country =
                        new com.platform.account.base.data.Country(name, language, code);
                StringBuilder sb = new StringBuilder();
                sb.append("country = ");
                sb.append(country.toString());
                Logger2.info("SelectCountryH5ContainerFragment", sb.toString());
                fragment.countryCallback.postValue(country);
                break;
            }

            case 11:
                ActivityResult settingsResult = (ActivityResult) obj;
                BiometricResultFragment biometricFragment = (BiometricResultFragment) target;
                biometricFragment.getClass();
                // Only RESULT_OK reloads the biometric view model; any other result code leaves
                // its state as it is.
                if (settingsResult.getResultCode() == Activity.RESULT_OK) {
                    biometricFragment.biometricViewModel.reload();
                    break;
                }
                break;

            case 12:
                ActivityResult photoResult = (ActivityResult) obj;
                PickPictureExecutor.PickPictureFragment pickFragment =
                        (PickPictureExecutor.PickPictureFragment) target;
                pickFragment.getClass();
                Bundle bundle = new Bundle();
                // The whole ActivityResult is sent under RESULT_CALLBACK_KEY, so the parent's
                // listener for TAKEPHOTO_CALLBACK_KEY receives it unchanged.
                bundle.putParcelable("RESULT_CALLBACK_KEY", photoResult);
                // isAdded guards getParentFragmentManager, which throws IllegalStateException for
                // a detached fragment; any exception still thrown is logged, not propagated.
                if (pickFragment.isAdded()) {
                    try {
                        pickFragment.getParentFragmentManager().setFragmentResult("TAKEPHOTO_CALLBACK_KEY", bundle);
                    } catch (Exception e) {
                        Logger2.error("PickPictureExecutor", "getParentFragmentManager() is null");
                    }
                }
                // The result is logged whether or not it was delivered to the parent.
                StringBuilder resultLog = new StringBuilder();
                resultLog.append("result:");
                resultLog.append(photoResult);
                Logger2.debug("PickPictureExecutor", resultLog.toString());
                break;

            case 19:
                com.platform.account.base.data.Country selectedCountry = (com.platform.account.base.data.Country) obj;
                int defaultValue = AccountCardSingleInputView.DEFAULT_VALUE;
                AccountCardSingleInputView view = (AccountCardSingleInputView) target;
                view.getClass();
                // A null country means no selection was made; the view keeps its current calling
                // code and language.
                if (selectedCountry == null) {
                    Logger2.debug("AccountCardSingleInputView", "user has not select country");
                    break;
                } else {
                    view.countryLanguage = selectedCountry.language;
                    view.setCountryCallingCode(selectedCountry.mobilePrefix);
                    break;
                }

            default:
                ActivityResult captchaResult = (ActivityResult) obj;
                UCVerifyCaptcha captcha = (UCVerifyCaptcha) target;
                captcha.getClass();
                Intent resultData = captchaResult.getData();
                int resultCode = captchaResult.getResultCode();
                StringBuilder codeLog = new StringBuilder();
                codeLog.append("CaptchaVerify onActivityResult: code = ");
                codeLog.append(resultCode);
                Logger2.debug("UCVerifyCaptcha", codeLog.toString());
                // A parcelable result is read only for RESULT_OK with data present; any other
                // outcome leaves verifyResult null.
                UCVerifyCaptcha.UCCaptchaVerifyResult verifyResult = resultCode == Activity.RESULT_OK && resultData != null
                        ? (UCVerifyCaptcha.UCCaptchaVerifyResult) resultData.getParcelableExtra("extra_result_data")
                        : null;
                UCVerifyCaptcha.CaptchaHost host = captcha.host;
                // Without a host the result is discarded; with one, a null result is replaced by a
                // failure carrying CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR, so the host never
                // receives null.
                if (host != null) {
                    if (verifyResult == null) {
                        verifyResult = new UCVerifyCaptcha.UCCaptchaVerifyResult();
                        verifyResult.failReason = "CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR";
                        verifyResult.success = false;
                    }
                    ((CaptchaVerifyCallback) host).onCaptchaResult(verifyResult);
                    break;
                }
                break;
        }
    }

    /**
     * Ignores kind: finishes the CountryActivity target with the chosen country, so this instance
     * must wrap a CountryActivity.
     */
    @Override
    public void callback(Object obj) {
        CountryActivity.finishWithCountry((CountryActivity) target, (Country) obj);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (kind) {
            case 10:
                throw new UnsupportedOperationException("library-internal kind");
            case 25:
                throw new UnsupportedOperationException("library-internal kind");
            default:
                throw new UnsupportedOperationException("library-internal kind");
        }
    }

    @Override
    public void onImageAvailable(ImageReaderProxy imageReaderProxy) {
        throw new UnsupportedOperationException("library-internal kind");
    }

    /**
     * Ignores kind and maps a bind-phone action code to a logout step result for the
     * ResponseCallback target: 1 gives a result with its first flag true and second false, while
     * 0, 2, 3, 4 and 6 each give first false and second true with their own code and message.
     */
    public void respondBindPhone(int i) {
        ResponseCallback callback = (ResponseCallback) target;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i != 6) {
                                // Any value not handled above, for example 5, passes every
                                // inequality up to i != 6 and is reported as the unknown case.
                                callback.onResponse(new AcLogoutStepResult(false, true, -322081, "bind phone unknow"));
                            } else {
                                callback.onResponse(
                                        new AcLogoutStepResult(false, true, -322082, "need bind phone,get url error"));
                            }
                        } else {
                            callback.onResponse(
                                    new AcLogoutStepResult(false, true, -322080, "bind phone fragment already open"));
                        }
                    } else {
                        callback.onResponse(new AcLogoutStepResult(false, true, -322079, "bind phone back cancel"));
                    }
                } else {
                    callback.onResponse(new AcLogoutStepResult(false, true, -322078, "bind phone btn cancel"));
                }
            } else {
                callback.onResponse(new AcLogoutStepResult(true, false, -322077, "bind phone logout"));
            }
        } else {
            callback.onResponse(new AcLogoutStepResult(false, true, -322037, "need bind phone"));
        }
    }

    /**
     * Ignores kind; asks the list fragment's view model to open the invite-member screen and
     * returns true so the click counts as handled.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        ((FamilyMembers.FamilyMemberListFragment) target).viewModel.navigateTo(FamilyInviteMemberFragment.class);
        return true;
    }

    @Override
    public void onFailure(Exception exc) {
        throw new UnsupportedOperationException("library-internal kind");
    }

    /**
     * Ignores kind and returns the login-record panel's own handled flag for the toolbar item.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return ((AcLoginRecordPanelFragment) target).handleToolbarMenuItem(menuItem);
    }

    /**
     * Kind 17 forwards a logout verify step to an RxJava emitter, kind 21 may start push
     * initialization, and every other kind requests the agreement URL for the boot guide activity,
     * ignoring obj.
     */
    @Override
    public void onResponse(Object obj) {
        switch (kind) {
            case 17:
                ((ObservableEmitter) target).onNext((AcLogoutVerifyStepResult) obj);
                break;
            case 21:
                // Unboxes obj, so a null response throws NullPointerException, and any value other
                // than 1 does nothing.
                if (((Integer) obj).intValue() == 1) {
                    Logger2.debug("HostInitHelper", "initPush after cta");
                    new PushInitTask(1).run();
                    break;
                }
                break;
            default:
                int code = AcBootGuideAgreementActivity.DEFAULT_TYPE;
                AcBootGuideAgreementActivity activity = (AcBootGuideAgreementActivity) target;
                activity.getClass();
                // The activity is passed both as context and as the listener, with both string
                // arguments empty.
                ThirdPartyNavigator.requestAgreementUrl(activity, "", "", activity);
                break;
        }
    }

    /**
     * Kind 5 handles a verification-status response for SafeVerificationActivity2; every other
     * kind handles a validate-result query for SafeVerificationMainActivity2.
     */
    @Override
    public void onResult(Object obj) {
        switch (kind) {
            case 5: {
                CommonResponse<SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult> statusResponse =
                        (CommonResponse) obj;
                SafeVerificationActivity2 activity = (SafeVerificationActivity2) target;
                int noValue = SafeVerificationActivity2.NO_VALUE;
                activity.getClass();
                // A null response is treated as a network error: traced, reported through the
                // messenger with the net-error title, then the activity exits with animation.
                if (statusResponse != null) {
                    List<SafeGetVerificationStatusProtocol.Auth> authList = null;
                    SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult result = (SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult) statusResponse.data;
                    // Requires a success flag, non-null data, a non-empty process token and a
                    // non-null auth list; the assignment inside the condition only runs once the
                    // earlier checks pass.
                    if (statusResponse.isSuccess() && result != null && !TextUtils.isEmpty(result.processToken) && (authList = result.authList) != null) {
                        // Passes when auth is already satisfied or at least one auth method is
                        // listed; an empty list without isPassAuth is reported as a failure.
                        if (result.isPassAuth || authList.size() > 0) {
                            // The process token and a CloudCallbackTask go to a ResponseHandler
                            // that observes the old secondary token LiveData, bound to the
                            // activity's lifecycle.
                            if (result.isPassAuth) {
                                String processToken = result.processToken;
                                CloudCallbackTask tokenCallback = new CloudCallbackTask(7, activity);
                                SecondaryTokenProvider.getOldSecondaryTokenLiveData().observe(activity, new ResponseHandler(0, activity, processToken, tokenCallback));
                            } else {
                                if (result.authList.size() > 0) {
                                    // With verifyInDialog set and a password-only check, the
                                    // dialog helper shows the check here and the activity stays
                                    // open; otherwise the main verification screen is launched.
                                    if (activity.verifyRequest.verifyInDialog) {
                                        activity.dialogHelper.getClass();
                                        if (OldSafeValidateDialog.isValidatePasswordOnly(result)) {
                                            activity.dismissLoadingDialog();
                                            activity.dialogHelper.showValidateDialog(activity, result);
                                            break;
                                        }
                                    }
                                    // The status result, the original request and a container flag
                                    // of false travel as extras; the activity then finishes with
                                    // its exit animation so the main screen takes over.
                                    Intent intent = new Intent();
                                    intent.setClass(activity, SafeVerificationMainActivity2.class);
                                    intent.putExtra("intent_extra_safe_status_result", result);
                                    intent.putExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST", activity.verifyRequest);
                                    intent.putExtra("intent_extra_safe_launch_container", false);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.ac_anim_res_heytap_push_up_enter, R.anim.coui_push_down_exit_activitydialog);
                                    activity.finish();
                                }
                            }
                            // Both pass branches break here and skip exitWithAnimation: the launch
                            // path has already finished the activity and the token path leaves it
                            // open for the observer.
                            break;
                        } else {
                            activity.traceSdkExit("fail", "", "GetSafeVerificationStatusResult");
                            CloudRestoreHelper.finishWithFailure(activity.getString(R.string.ac_string_ui_dialog_net_error_title), activity.verifyResult, activity.messenger);
                        }
                    } else {
                        // The server code is traced as a string, for example 3031 becomes "3031".
                        activity.traceSdkExit("fail", "" + statusResponse.getCode(), "GetSafeVerificationStatusResult fail");
                        // Codes 3031 and 3040 dismiss the loading dialog and open the login page,
                        // leaving the activity open instead of reporting failure.
                        if (3031 == statusResponse.getCode() || 3040 == statusResponse.getCode()) {
                            activity.dismissLoadingDialog();
                            LoginPageLauncher.launchLoginPage(activity, activity.getSourceInfo());
                            break;
                        } else {
                            CloudRestoreHelper.finishWithFailure(statusResponse.getMessage(), activity.verifyResult, activity.messenger);
                        }
                    }
                    // Reached by the server-failure and empty-auth paths; the login-page path has
                    // already broken out.
                    activity.exitWithAnimation();
                    break;
                } else {
                    activity.traceSdkExit("fail", "", "GetSafeVerificationStatusResult not pass");
                    CloudRestoreHelper.finishWithFailure(activity.getString(R.string.ac_string_ui_dialog_net_error_title), activity.verifyResult, activity.messenger);
                    activity.exitWithAnimation();
                    break;
                }
            }

            default:
                String resultTag = "fail";
                CommonResponse<SafeQueryValidateResultProtocol.QueryValidateResultResult> response = (CommonResponse) obj;
                int defaultIndex = SafeVerificationMainActivity2.DEFAULT_INDEX;
                SafeVerificationMainActivity2 mainActivity = (SafeVerificationMainActivity2) target;
                // Progress is hidden before any branch, so every outcome clears it.
                mainActivity.hideProgress();
                if (response != null) {
                    Object data = response.data;
                    // Success fills verifyResult with the ticket number and success code and sends
                    // it through the messenger; the trace tag becomes "Success".
                    if (response.isSuccess() && data != null) {
                        mainActivity.verifyResult.isSuccess = true;
                        resultTag = "Success";
                        mainActivity.verifyResult.resultMessage = "Success";
                        mainActivity.verifyResult.ticketNo = ((SafeQueryValidateResultProtocol.QueryValidateResultResult) data).ticketNo;
                        mainActivity.verifyResult.errorCode = "VERIFY_RESULT_CODE_SUCCESS";
                        CloudRestoreHelper.sendCallbackMessage(mainActivity.verifyResult, mainActivity.messenger);
                    } else {
                        // Codes 3031 and 3040 report a token-invalid result; any other code
                        // reports the server message as a failure with tag "fail".
                        if (3031 == response.getCode() || 3040 == response.getCode()) {
                            resultTag = "token_invalid";
                            CloudRestoreHelper.finishWithTokenInvalid(mainActivity.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid), mainActivity.verifyResult, mainActivity.messenger);
                        } else {
                            CloudRestoreHelper.finishWithFailure(response.getMessage(), mainActivity.verifyResult, mainActivity.messenger);
                        }
                    }
                } else {
                    resultTag = "network fail";
                    CloudRestoreHelper.finishWithFailure(mainActivity.getString(R.string.ac_string_ui_dialog_net_error_title), mainActivity.verifyResult, mainActivity.messenger);
                }
                // One trace is uploaded per response with its tag, Success, token_invalid, network
                // fail or fail, and the activity then finishes on every path.
                com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildQueryValidateMap(resultTag));
                mainActivity.finish();
                break;
        }
    }

    public void onScrollData(int i, int i2, int i3) {
        throw new UnsupportedOperationException("library-internal kind");
    }

    @Override
    public void onSuccess(Object t) {
        throw new UnsupportedOperationException("library-internal kind");
    }
}
