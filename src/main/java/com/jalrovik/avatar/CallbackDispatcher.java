/*
 * One adapter class implements many unrelated callback interfaces so that a single object type can
 * be registered anywhere a listener is needed. Each instance holds an int kind and an untyped
 * target, and every interface method casts the target to the type it expects before delegating to
 * it. Only onActivityResult, onFragmentResult and onResponse switch on kind. The other methods
 * ignore it and assume a single target type. A wrong kind/target pairing therefore compiles and
 * constructs without error, and only fails with a ClassCastException when the callback fires.
 */
package com.jalrovik.avatar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.account.CloudRestoreHelper;
import androidx.activity.result.ActivityResultCallback;
import com.jalrovik.appicon.AppIconAdapter;
import com.jalrovik.callbacks.ResponseCallback;
import androidx.camera.core.impl.ImageReaderProxy;
import com.google.common.util.concurrent.ListenableFuture;
import com.jalrovik.g0.DialogCallback;
import com.jalrovik.core.Event;
import com.jalrovik.core.EventDispatcher;
import androidx.fragment.app.FragmentResultListener;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.api.ValueCallback2;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.account6.ThirdPartyNavigator;
import com.jalrovik.nfc.rmcard.bean.WltOpenResult;
import com.jalrovik.result.ResultListener;
import com.jalrovik.passkey3.ConfirmDialog;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.verify2.VerifyCallback;
import com.jalrovik.wallet.DismissRunnable;
import com.heytap.usercenter.R;
import com.heytap.epona.Response;
import com.platform.account.acwebview.executor.GetCountryCallingCodeExecutor;
import com.platform.account.acwebview.executor.realname.OpenCameraExecutor;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.country.bean.Country;
import com.platform.account.country.ui.CountryActivity;
import com.platform.account.country.ui.SelectCountryPanelFragment;
import com.platform.account.sign.boot.activity.AcBootGuideAgreementActivity;
import com.platform.account.userinfo.ui.AcThirdAuthBindActivity;
import com.platform.account.verify.verifysystembasic.observer.SelectActionTypeObserver;
import com.platform.account.verify.verifysystembasic.webview.executor.SelectCountryFragment;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.parser.SafeQueryValidateResultProtocol;
import com.platform.usercenter.safe.SafeVerificationMainActivity;
import com.platform.usercenter.sdk.UCVerifyResultEntity;


/**
 * Forwards callbacks to its target object; where one method serves several callers,
 * the kind tag selects the branch.
 */
public final class CallbackDispatcher implements
    ActivityResultCallback,
    ValueCallback2,
    EventDispatcher.Listener,
    OnSuccessListener,
    OnFailureListener,
    AcGetCountryCallingCodeDelegate.CountryResultListener,
    ImageReaderProxy.OnImageAvailableListener,
    CallbackToFutureAdapter.Resolver,
    FragmentResultListener,
    ResultListener,
    AccountCardSingleInputView.InputCallback,
    ResponseCallback,
    AppIconAdapter.Listener,
    AsyncFunction {

    /**
     * Branch selector: onActivityResult uses 0, 1 and 2 and treats any other value as a permission
     * result; onFragmentResult distinguishes 12; onResponse distinguishes 18.
     */
    public final int kind;
    /**
     * Its runtime type must match what the invoked method casts it to.
     */
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Pure pass-through, so the target must itself implement EventDispatcher.Listener.
     */
    @Override
    public void onEvent(Event event) {
        ((EventDispatcher.Listener) target).onEvent(event);
    }

    public Object transform(Object value) {
        throw new UnsupportedOperationException("library-internal kind");
    }

    @Override
    public void onCountryResult(Country country) {
        GetCountryCallingCodeExecutor.CountryListFragment fragment =
                (GetCountryCallingCodeExecutor.CountryListFragment) this.target;
        // A null result is replaced by the default country, so the fragment always receives a
        // value rather than null.
        if (country == null) {
            country = AcGetCountryCallingCodeDelegate.DEFAULT_COUNTRY;
        }
        // Converts to the base data Country type by copying the name, language and mobile prefix
        // in that order.
        com.platform.account.base.data.Country countryTmp =
                new com.platform.account.base.data.Country(country.name, country.language, country.mobilePrefix);
        fragment.countryCallback.postValue(countryTmp);
    }

    @Override
    public void onActivityResult(Object value) {
        switch (kind) {
            // Forwards without looking at the result code, leaving cancellations to AvatarHandler
            // subclasses.
            case 0: { AvatarHandler handler = (AvatarHandler) this.target; handler.handleActivityResult((ActivityResult) value); break; }
            case 1: {
                SelectCountryFragment fragment = (SelectCountryFragment) this.target;
                ActivityResult result = (ActivityResult) value;
                // Fails fast with an exception if the framework delivers no result object.
                Intrinsics.checkNotNull(result);
                Intent intent = result.getData();
                // If the picker returns no intent or no name, nothing is sent, so backing out
                // leaves the fragment's current country unchanged.
                String name = intent != null ? intent.getStringExtra(CountryActivity.COUNTRY_NAME) : null;
                if (name != null) {
                    Intrinsics.checkNotNull(intent);
                    String countryName = intent.getStringExtra(CountryActivity.COUNTRY_NAME);
                    String countryCode = intent.getStringExtra(CountryActivity.COUNTRY_LANGUAGE);
                    String bareCountryCode = intent.getStringExtra(CountryActivity.COUNTRY_CODE);
                    // The three extras fill the Country constructor's name, language and code
                    // slots in the order they were read.
                    SelectCountryFragment.sendCountryResult(fragment,
                            new Country(countryName, countryCode, bareCountryCode));
                }
                break;
            }
            case 2: {
                ActivityResult result = (ActivityResult) value;
                AcThirdAuthBindActivity.ThirdAuthBindFragment fragment =
                        (AcThirdAuthBindActivity.ThirdAuthBindFragment) this.target;
                // Only RESULT_OK refreshes the bind info; a cancelled or failed auth screen
                // changes nothing.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    fragment.queryBindInfo();
                }
                break;
            }
            // Kinds other than 0 to 2 carry a Boolean permission outcome rather than an
            // ActivityResult, so the value is cast accordingly.
            default: {
                ((ConfirmDialog) this.target).onCameraPermissionResult((Boolean) value);
                return;
            }
        }
    }

    @Override
    public void callback(Object value) {
        // Ignores kind; the value must be a Country and the target a SelectCountryPanelFragment.
        SelectCountryPanelFragment.onCountryClicked((SelectCountryPanelFragment) this.target, (Country) value);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (kind) {
            case 11:
                throw new UnsupportedOperationException("library-internal kind");
            case 15:
                throw new UnsupportedOperationException("library-internal kind");
            case 26:
                throw new UnsupportedOperationException("library-internal kind");
            default:
                throw new UnsupportedOperationException("library-internal kind");
        }
    }

    @Override
    public void onImageAvailable(ImageReaderProxy reader) {
        throw new UnsupportedOperationException("library-internal kind");
    }

    @Override
    public void onCountryFetched(com.platform.account.base.data.Country country) {
        LoginRegisterViewModel viewModel = (LoginRegisterViewModel) this.target;
        Logger2.info("LoginRegisterConfigViewModel", "AcGetCountryCallingCodeDelegate().fetchCountryCallingCode()~~~ " + country);
        // Ignores kind and logs the fetched country before posting it to the view model.
        viewModel.country.postValue(country);
    }

    /**
     * Translates a wallet launch status into a DialogCallback result on the DismissRunnable's own
     * target field.
     */
    public void onStartWalletForResult(WltOpenResult wltOpenResult) {
        Logger2.info("AcWalletManager", "Wallet returned result:" + wltOpenResult);
        DismissRunnable helper = (DismissRunnable) target;
        Logger2.info("AcWalletCardHelper", "onStartWalletForResult, result:" + wltOpenResult);
        // Constant-first equals means a null status falls through to the failure branch instead of
        // throwing.
        if ("start".equals(wltOpenResult.getStatus())) {
            // The intermediate "start" status is only logged; no result is reported until a later
            // call brings "success" or a failure.
            Logger2.info("AcWalletCardHelper", "onStartWalletForResult, start...");
        } else if ("success".equals(wltOpenResult.getStatus())) {
            Logger2.info("AcWalletCardHelper", "onStartWalletForResult, start succeed");
            ((DialogCallback) helper.target).onResult(-322067, false, "Start wallet succeed");
        } else {
            Logger2.info("AcWalletCardHelper", "onStartWalletForResult, start failed");
            ToastUtils.show((AppCompatActivity) helper.activity, R.string.ac_string_jump_failed);
            ((DialogCallback) helper.target).onResult(-322075, true, "Start wallet failed");
        }
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        // requestKey is not read; kind alone decides how the bundle is interpreted.
        switch (kind) {
            case 12: {
                OpenCameraExecutor.TakePhotoFragment fragment = (OpenCameraExecutor.TakePhotoFragment) this.target;
                // A missing key reads as false, so the fragment is told the request ended (null,
                // true) rather than being asked to request camera permissions.
                if (bundle.getBoolean("authority_bundle_key", false)) {
                    AcPermissionsManager.getInstance().requestPermissions(fragment.getActivity(),
                            fragment.cameraPermissions, fragment.permissionCallback);
                } else {
                    fragment.deliverResult(null, true);
                }
                break;
            }
            default: {
                SelectActionTypeObserver observer = (SelectActionTypeObserver) this.target;
                // A missing key yields "", which matches neither failure string, so it reaches
                // onProcessStart("") as if it were a code.
                String var = bundle.getString("verify_captcha_result", "");
                VerifyCallback actionExecutor = observer.getActionExecutor();
                // With no executor registered the result is dropped silently and nothing is
                // finished.
                if (actionExecutor != null) {
                    Logger2.info("SelectActionTypeObserver", "doVerifySysWork start for captchaCode");
                    Fragment hostFragment = observer.getHostFragment();
                    // The comparison ignores case, so "CAPTCHA_FAIL" takes this branch as well.
                    if ("captcha_fail".equalsIgnoreCase(var)) {
                        Logger2.info("SelectActionTypeObserver", "doVerifySysWork start for captchaCode fail return ");
                        observer.sendCancelResult();
                        // The activity is finished only while the host fragment is still attached
                        // and has an activity; otherwise only the cancel result is sent.
                        if (hostFragment.isAdded()) {
                            Activity activity = hostFragment.getActivity();
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    } else if ("CAPTCHA_VERIFY_FAIL_REASON_CANCLE".equalsIgnoreCase(var)) {
                        Logger2.info("SelectActionTypeObserver", "doVerifySysWork start for captchaCode fail " + "KEY_CAPTCHA_VERIFY_FAIL_REASON_CANCLE ");
                        observer.sendCancelResult();
                        if (hostFragment.isAdded()) {
                            Activity activity2 = hostFragment.getActivity();
                            if (activity2 != null) {
                                activity2.finish();
                            }
                        }
                    } else {
                        // Any other value is treated as the captcha code and handed to the
                        // executor.
                        actionExecutor.onProcessStart(var);
                    }
                    return;
                }
                break;
            }
        }
    }

    @Override
    public void onItemClick(String jumpUrl) {
        // The activity is passed twice to requestAgreementUrl, in both its first and last argument
        // positions.
        FragmentActivity activity = (FragmentActivity) this.target;
        ThirdPartyNavigator.requestAgreementUrl(activity, jumpUrl, "", activity);
    }

    @Override
    public void onFailure(Exception e) {
        throw new UnsupportedOperationException("library-internal kind");
    }

    public void onReceive(Response response) {
        throw new UnsupportedOperationException("library-internal kind");
    }

    @Override
    public void onResponse(Object value) {
        // The response value is never read on either branch; the call acts only as a trigger.
        Object target = this.target;
        switch (kind) {
            case 18: {
                AppIconAdapter.IconViewHolder holder = (AppIconAdapter.IconViewHolder) target;
                AppIconAdapter.Listener listener = holder.adapter.listener;
                if (listener != null) {
                    // Forwards a fixed item id to the adapter's listener; if no listener is set,
                    // the response is dropped.
                    listener.onItemClick("1001");
                    break;
                }
                break;
            }
            default: {
                int ignored = AcBootGuideAgreementActivity.DEFAULT_TYPE;
                AcBootGuideAgreementActivity activity = (AcBootGuideAgreementActivity) target;
                // Requests the agreement page with empty strings for both the URL and the middle
                // argument.
                ThirdPartyNavigator.requestAgreementUrl(activity, "", "", activity);
            }
        }
    }

    /**
     * Turns a validate-result query response into a reply sent through the activity's messenger.
     */
    @Override
    public void onResult(Object entity) {
        CommonResponse<SafeQueryValidateResultProtocol.QueryValidateResultResult> commonResponse = (CommonResponse<SafeQueryValidateResultProtocol.QueryValidateResultResult>) entity;

        int ignored = SafeVerificationMainActivity.DEFAULT_INDEX;
        SafeVerificationMainActivity activity =
                (SafeVerificationMainActivity) this.target;

        boolean ignoredFlag = activity.fromMultiFragment;

        if (commonResponse != null) {
            // Success requires both a success status and a non-null data payload; a successful
            // status with no data falls to the failure branch below.
            if (commonResponse.isSuccess() && commonResponse.data != null) {
                UCVerifyResultEntity entityTmp = activity.resultEntity;
                entityTmp.isSuccess = true;
                entityTmp.resultMessage = "Success";
                entityTmp.ticketNo = commonResponse.data.ticketNo;
                entityTmp.errorCode = "VERIFY_RESULT_CODE_SUCCESS";

                // The filled entity is sent through the activity's reply messenger before the
                // activity finishes.
                CloudRestoreHelper.sendCallbackMessage(entityTmp, activity.replyMessenger);
            } else if (3031 == commonResponse.getCode() || 3040 == commonResponse.getCode()) {
                CloudRestoreHelper.finishWithTokenInvalid(activity.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid), activity.resultEntity, activity.replyMessenger);
            } else {
                CloudRestoreHelper.finishWithFailure(commonResponse.getMessage(), activity.resultEntity, activity.replyMessenger);
            }
        } else {
            // A null response is reported with the network-error title string.
            CloudRestoreHelper.finishWithFailure(activity.getString(R.string.ac_string_ui_dialog_net_error_title), activity.resultEntity, activity.replyMessenger);
        }
        // Runs on every path, after the result has already been delivered.
        com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildQueryValidateMap(""));
        // The activity finishes whatever the outcome, so each query produces exactly one reply.
        activity.finish();
    }

    @Override
    public void onSuccess(Object entity) {
        throw new UnsupportedOperationException("library-internal kind");
    }

    @Override
    public ListenableFuture apply(Object obj) {
        switch (kind) {
            case 25:
                throw new UnsupportedOperationException("library-internal kind");
            default:
                throw new UnsupportedOperationException("library-internal kind");
        }
    }

}
