package com.jalrovik.avatar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ResultReceiver;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.camera2.internal.o;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.view.PreviewStreamStateObserver;
import androidx.camera.view.PreviewView;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.credentials.playservices.HiddenActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.account.CloudRestoreHelper;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import com.jalrovik.appicon.AppIconAdapter;
import com.jalrovik.arch.ValueFunction;
import com.jalrovik.bootguide.AgreementFragment;
import com.jalrovik.callbacks.ResponseCallback;
import androidx.camera.core.impl.ImageReaderProxy;
import com.jalrovik.camera2.AcExecutorRegistry;
import com.jalrovik.camera2.ChainTaskResolver;
import com.jalrovik.camera2.ResultChecker;
import com.jalrovik.camera2.ViewModelHolder;
import com.jalrovik.concurrent.ListenableFuture;
import com.jalrovik.core.DialogCallback;
import com.jalrovik.core.Event;
import com.jalrovik.core.EventDispatcher;
import com.jalrovik.credentials.CredentialErrorCodes;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dialog.PermissionDialogHelper;
import com.jalrovik.epona.EponaLogger;
import androidx.fragment.app.FragmentResultListener;
import com.jalrovik.function.BackgroundCallback;
import com.jalrovik.futures.AsyncTransform;
import com.jalrovik.futures.ImmediateFutures;
import com.jalrovik.futures.TimeoutFutureResolver;
import com.jalrovik.handler.DataHandler;
import com.jalrovik.imagecapture.CaptureFailure;
import com.jalrovik.imagecapture.CaptureNode;
import com.jalrovik.imagecapture.ProcessingRequest;
import androidx.camera.core.imagecapture.RequestWithCallback;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.listener.ValueCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.login.LoginLogger;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.navigator.ThirdPartyNavigator;
import com.jalrovik.nfc.rmcard.bean.WltOpenResult;
import androidx.camera.core.processing.SurfaceEdge;
import com.jalrovik.request.RequestExecutor;
import com.jalrovik.result.ResultListener;
import com.jalrovik.scan.AcScanPermissionFragment;
import com.jalrovik.passkey3.CameraPermissionCallback;
import com.jalrovik.task.TaskRunnable;
import com.jalrovik.tasks.FailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.verify.ActionExecutor;
import com.jalrovik.wallet.DismissRunnable;
import com.google.android.gms.common.api.ApiException;
import com.heytap.usercenter.R;
import com.oplus.epona.ITransferCallback;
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

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Forwards callbacks to its target object; where one method serves several callers,
 * the kind tag selects the branch.
 */
public final class CallbackDispatcher implements
    ActivityResultCallback,
    RequestExecutor.Callback,
    ValueCallback,
    EventDispatcher.Listener,
    OnSuccessListener,
    FailureListener,
    AcGetCountryCallingCodeDelegate.CountryCallback,
    ImageReaderProxy.OnImageAvailableListener,
    CallbackToFutureAdapter.Resolver,
    FragmentResultListener,
    ResultListener,
    DataHandler,
    AccountCardSingleInputView.InputCallback,
    ResponseCallback,
    AppIconAdapter.Listener,
    ValueFunction,
    o.c,
    AsyncTransform {

    public final int kind;
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onEvent(Event event) {
        ((EventDispatcher.Listener) target).onEvent(event);
    }

    @Override
    public Object transform(Object value) {
        PreviewStreamStateObserver observer = (PreviewStreamStateObserver) this.target;
        observer.updatePreviewStreamState(PreviewView.StreamState.STREAMING);
        return null;
    }

    @Override
    public void onCountryResult(Country country) {
        GetCountryCallingCodeExecutor.CountryListFragment fragment =
                (GetCountryCallingCodeExecutor.CountryListFragment) this.target;
        if (country == null) {
            country = AcGetCountryCallingCodeDelegate.DEFAULT_COUNTRY;
        }
        com.platform.account.base.data.Country countryTmp =
                new com.platform.account.base.data.Country(country.name, country.language, country.mobilePrefix);
        fragment.countryCallback.countryCallback(countryTmp);
    }

    @Override
    public void onActivityResult(Object value) {
        switch (kind) {
            case 0: { AvatarHandler handler = (AvatarHandler) this.target; handler.handleActivityResult((ActivityResult) value); break; }
            case 1: {
                SelectCountryFragment fragment = (SelectCountryFragment) this.target;
                ActivityResult result = (ActivityResult) value;
                Intrinsics.checkNotNull(result);
                Intent intent = result.getData();
                String name = intent != null ? intent.getStringExtra(CountryActivity.COUNTRY_NAME) : null;
                if (name != null) {
                    Intrinsics.checkNotNull(intent);
                    String countryName = intent.getStringExtra(CountryActivity.COUNTRY_NAME);
                    String countryCode = intent.getStringExtra(CountryActivity.COUNTRY_LANGUAGE);
                    String bareCountryCode = intent.getStringExtra(CountryActivity.COUNTRY_CODE);
                    SelectCountryFragment.sendCountryResult(fragment,
                            new Country(countryName, countryCode, bareCountryCode));
                }
                break;
            }
            case 2: {
                ActivityResult result = (ActivityResult) value;
                AcThirdAuthBindActivity.ThirdAuthBindFragment fragment =
                        (AcThirdAuthBindActivity.ThirdAuthBindFragment) this.target;
                if (result.getResultCode() == -1) {
                    fragment.queryBindInfo();
                }
                break;
            }
            default: {
                boolean granted = (Boolean) value;
                AcScanPermissionFragment fragment = (AcScanPermissionFragment) this.target;
                FragmentActivity activity = fragment.requireActivity();
                if (granted) {
                    String timestamp_sys = String.valueOf(System.currentTimeMillis());
                    Map<String, String> map_param = CallbackHelper.createMap("method_id",
                            "register_for_activity_result", 4, "log_tag", "100");
                    map_param.put("event_id", "");
                    map_param.put("timestamp", timestamp_sys);
                    com.platform.account.support.trace.AccountTrace.INSTANCE.upload(Collections.unmodifiableMap(map_param));
                    Map<String, String> map_page = new HashMap<>(4);
                    map_page.put("event_id", "scan_page");
                    map_page.put("log_tag", "scan_login");
                    map_page.put("type", "view");
                    map_page.put("event_result", "empty");
                    com.platform.account.support.trace.AccountTrace.INSTANCE.upload(Collections.unmodifiableMap(map_page));
                    ActivityResultLauncher<String> scanLauncher = fragment.scanLauncher;
                    if (scanLauncher == null) {
                        Logger2.error("AcScanPermissionFragment", "mScanLauncher = null ");
                        AcScanPermissionFragment.ScanListener listener = fragment.listener;
                        if (listener != null) {
                            listener.onScanFailed();
                        }
                        return;
                    }
                    scanLauncher.launch("");
                    return;
                }
                PermissionDialogHelper.requestPermissions(activity, new CameraPermissionCallback(fragment),
                        "android.permission.CAMERA");
                return;
            }
        }
    }

    @Override
    public void callback(Object value) {
        SelectCountryPanelFragment.onCountryClicked((SelectCountryPanelFragment) this.target, (Country) value);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (kind) {
            case 11: {
                RequestWithCallback request = (RequestWithCallback) this.target;
                request.captureCompleteCompleter = completer;
                return "CaptureCompleteFuture";
            }
            case 15: {
                SurfaceEdge.SettableSurface surface = (SurfaceEdge.SettableSurface) this.target;
                surface.completer = completer;
                return "SettableFuture hashCode: " + surface.hashCode();
            }
            case 26: {
                ViewModelHolder.CaptureResultWaiter waiter = (ViewModelHolder.CaptureResultWaiter) this.target;
                waiter.completer = completer;
                return "";
            }
            default: {
                ViewModelHolder.TorchTask torchTask = (ViewModelHolder.TorchTask) this.target;
                torchTask.cameraControl.torchControl.enableTorch(completer, true);
                return "TorchOn";
            }
        }
    }

    @Override
    public void onImageAvailable(ImageReaderProxy reader) {
        CaptureNode node = (CaptureNode) this.target;
        try {
            ImageProxy image = reader.acquireLatestImage();
            if (image != null) {
                node.onImageProxyAvailable(image);
                return;
            }
            ProcessingRequest request = node.currentRequest;
            if (request != null) {
                int requestId = request.requestId;
                ImageCaptureException imageCaptureException =
                        new ImageCaptureException(2, "Failed to acquire latest image", null);
                node.sendCaptureError(new CaptureFailure(requestId, imageCaptureException));
            }
        } catch (IllegalStateException e) {
            ProcessingRequest request = node.currentRequest;
            if (request != null) {
                ImageCaptureException imageCaptureException =
                        new ImageCaptureException(2, "Failed to acquire latest image", e);
                node.sendCaptureError(new CaptureFailure(request.requestId, imageCaptureException));
            }
        }
    }

    @Override
    public void onCountryFetched(com.platform.account.base.data.Country country) {
        LoginRegisterViewModel viewModel = (LoginRegisterViewModel) this.target;
        Logger2.info("LoginRegisterConfigViewModel", "AcGetCountryCallingCodeDelegate().fetchCountryCallingCode()~~~ " + country);
        viewModel.country.countryCallback(country);
    }

    public void onStartWalletForResult(WltOpenResult wltOpenResult) {
        Logger2.info("AcWalletManager", "Wallet returned result:" + wltOpenResult);
        DismissRunnable helper = (DismissRunnable) target;
        Logger2.info("AcWalletCardHelper", "onStartWalletForResult, result:" + wltOpenResult);
        if ("start".equals(wltOpenResult.getStatus())) {
            Logger2.info("AcWalletCardHelper", "onStartWalletForResult, start...");
        } else if ("success".equals(wltOpenResult.getStatus())) {
            Logger2.info("AcWalletCardHelper", "onStartWalletForResult, start succeed");
            ((DialogCallback) helper.target).notifyResult(-322067, false, "Start wallet succeed");
        } else {
            Logger2.info("AcWalletCardHelper", "onStartWalletForResult, start failed");
            ToastUtils.show((AppCompatActivity) helper.activity, R.string.ac_string_jump_failed);
            ((DialogCallback) helper.target).notifyResult(-322075, true, "Start wallet failed");
        }
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        switch (kind) {
            case 12: {
                OpenCameraExecutor.TakePhotoFragment fragment = (OpenCameraExecutor.TakePhotoFragment) this.target;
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
                String var = bundle.getString("verify_captcha_result", "");
                ActionExecutor actionExecutor = observer.actionExecutor;
                if (actionExecutor != null) {
                    Logger2.info("SelectActionTypeObserver", "doVerifySysWork start for captchaCode");
                    Fragment hostFragment = observer.hostFragment;
                    if ("captcha_fail".equalsIgnoreCase(var)) {
                        Logger2.info("SelectActionTypeObserver", "doVerifySysWork start for captchaCode fail return ");
                        observer.sendCancelResult();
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
                        actionExecutor.execute(var);
                    }
                    return;
                }
                break;
            }
        }
    }

    @Override
    public void onItemClick(String jumpUrl) {
        Fragment fragment = (AgreementFragment) this.target;
        ThirdPartyNavigator.open(fragment.requireActivity(), jumpUrl, "", fragment);
    }

    @Override
    public void onFailure(Exception e) {
        int ignored = HiddenActivity.c;
        HiddenActivity activity = (HiddenActivity) this.target;
        String errType;
        if (e instanceof ApiException) {
            if (CredentialErrorCodes.retryableCodes.contains(((ApiException) e).getStatusCode())) {
                errType = "";
            } else {
                errType = "";
            }
        } else {
            errType = "";
        }
        ResultReceiver resultReceiver = activity.a;
        Intrinsics.checkNotNull(resultReceiver);
        activity.a(resultReceiver, errType, "During get sign-in intent, failure response from one tap: " + e.getMessage());
    }

    @Override
    public void onReceive(Response response) {
        ITransferCallback callback = (ITransferCallback) target;
        try {
            callback.onReceive(response);
        } catch (RemoteException e) {
            EponaLogger.error("Epona->RemoteTransfer", "failed to asyncCall and exception is %s", e.toString());
        }
    }

    @Override
    public void onResponse(Object value) {
        Object target = this.target;
        switch (kind) {
            case 18: {
                AppIconAdapter.IconViewHolder holder = (AppIconAdapter.IconViewHolder) target;
                AppIconAdapter.Listener listener = holder.this$0.listener;
                if (listener != null) {
                    listener.onItemClick("1001");
                    break;
                }
                break;
            }
            default: {
                int ignored = AcBootGuideAgreementActivity.DEFAULT_TYPE;
                AcBootGuideAgreementActivity activity = (AcBootGuideAgreementActivity) target;
                ThirdPartyNavigator.open(activity, "", "", activity);
            }
        }
    }

    @Override
    public void onResult(Object entity) {
        CommonResponse<SafeQueryValidateResultProtocol.QueryValidateResultResult> commonResponse = (CommonResponse<SafeQueryValidateResultProtocol.QueryValidateResultResult>) entity;

        int ignored = SafeVerificationMainActivity.DEFAULT_INDEX;
        SafeVerificationMainActivity activity =
                (SafeVerificationMainActivity) this.target;

        activity.fromMultiFragment();

        if (commonResponse != null) {
            if (commonResponse.isSuccess() && commonResponse.data != null) {
                UCVerifyResultEntity entityTmp = activity.verifyResult;
                entityTmp.isSuccess = true;
                entityTmp.resultMessage = "Success";
                entityTmp.ticketNo = commonResponse.data.ticketNo;
                entityTmp.errorCode = "VERIFY_RESULT_CODE_SUCCESS";

                LoginLogger.sendSuccess(entityTmp, activity.resultCallback);
            } else if (3031 == commonResponse.getCode() || 3040 == commonResponse.getCode()) {
                LoginLogger.sendTokenInvalid(activity.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid), activity.verifyResult, activity.resultCallback);
            } else {
                LoginLogger.sendFailure(commonResponse.getMessage(), activity.verifyResult, activity.resultCallback);
            }
        } else {
            LoginLogger.sendFailure(activity.getString(R.string.ac_string_ui_dialog_net_error_title), activity.verifyResult, activity.resultCallback);
        }
        com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildEventMap(""));
        activity.finish();
    }

    @Override
    public void onSuccess(Object entity) {
        int ignored = HiddenActivity.c;
        BackgroundCallback callback = (BackgroundCallback) this.target;
        callback.invoke(entity);
    }

    @Override
    public ListenableFuture apply(Object obj) {
        switch (kind) {
            case 25: {
                Boolean bool = (Boolean) obj;
                ViewModelHolder.WaitTask task = (ViewModelHolder.WaitTask) this.target;
                ListenableFuture future;
                if (Boolean.TRUE.equals(bool)) {
                    long waitTimeout = task.waitTimeoutNanos;
                    ResultChecker checker = new ResultChecker();
                    long millis = TimeUnit.NANOSECONDS.toMillis(waitTimeout);
                    ViewModelHolder.CaptureResultWaiter waiter = new ViewModelHolder.CaptureResultWaiter(checker);
                    AcExecutorRegistry acExecutorRegistry = task.cameraControl;
                    acExecutorRegistry.addCaptureResultListener(waiter);
                    TaskRunnable futureRunnable = new TaskRunnable(25, acExecutorRegistry, waiter);
                    CallbackToFutureAdapter.SafeFuture waiterFuture = waiter.future;
                    waiterFuture.delegate.addListener(
                                futureRunnable,
                                acExecutorRegistry.executor);
                    future = CallbackToFutureAdapter.getFuture(new TimeoutFutureResolver(waiterFuture, task.scheduler, millis));
                } else {
                    future = ImmediateFutures.SuccessFuture.NULL_FUTURE;
                }
                return future;
            }
            default: {
                ViewModelHolder.ChainTask task = (ViewModelHolder.ChainTask) this.target;
                return CallbackToFutureAdapter.getFuture(new ChainTaskResolver(task));
            }
        }
    }

}
