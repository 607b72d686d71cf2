/*
 * Shows the account's verification switches (a lock-screen credential row and, when fingerprint
 * hardware exists, a strong-biometric row) and turns them on or off with the server. onViewCreated
 * reads the account id, checks the local biometric key, then loads switch states through
 * LoginSecurityViewModel into UserBiometricInfoAdapter. Turning a switch on runs a chain of
 * callbacks: fetch verify config, get a secondary token, run the operate-verify flow for a ticket,
 * request a binding, show a prompt, encrypt the returned binding and submit it. Turning one off
 * submits CLOSE at once. Each result saves or removes the local key and reloads the list, and
 * needRefresh decides whether onResume reloads after the user leaves the page.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui.biometric;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.biometric.BiometricManager;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.NearLinearLayoutManager;

import com.jalrovik.resource.Resource;
import com.jalrovik.io.DeviceTypeUtils;
import com.jalrovik.json.JsonUtil;
import com.jalrovik.log.Logger2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.base.utils.security.UCXor8Util;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.trace.TraceReporter;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.dormefen.usercenter.account.userinfo.login.security.ui.base.BaseLoginSecurityInjectFragment;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.LoginSecurityViewModel;
import com.platform.usercenter.ac.biometric.data.BiometricEncryptData;
import com.platform.usercenter.ac.biometric.data.BiometricVerification;
import com.platform.usercenter.ac.biometric.data.BiometricVerificationFailed;
import com.platform.usercenter.ac.biometric.data.BiometricVerificationSuccess;
import com.platform.usercenter.ac.biometric.data.PromptInfo;
import com.platform.usercenter.ac.biometric.observer.BiometricFragmentActivityObserver;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.support.eventbus.AcNetStatusErrorView;
import com.platform.usercenter.account.userinfo.FaceFingerprintPageTrace;
import com.platform.usercenter.account.userinfo.R;
import com.platform.account.base.utils.security.AcAesUtils;
import com.platform.usercenter.account.util.AcFoldScreenUtils;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.account.security.bean.BiometricBean;
import com.platform.account.security.bean.BiometricBindingBean;
import com.platform.account.security.bean.BiometricUpdateBean;
import com.platform.account.security.bean.BiometricVerifySDKBean;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;
import com.platform.usercenter.sdk.verifysystembasic.opensdk.AccountVerifyAgent;
import com.platform.account.verify.verifysystembasic.utils.WeakHandler;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import javax.inject.Inject;

/**
 * Needs API 26 or later. Below API 30 (R), a lock-screen binding in handleVerificationResult is
 * encrypted with AcAesUtils instead of through the prompt observer.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public class UserBiometricFragment extends BaseLoginSecurityInjectFragment {

    private static final String TAG = "UserBiometricFragment";
    /**
     * Account id read in onViewCreated. An empty value finishes the activity before any observer
     * or view setup, so the later methods work on a non-empty id.
     */
    private String ssoId = "";
    /**
     * Used only in a removal log line. The stored biometric binding itself is keyed by plain
     * ssoId.
     */
    private static final String BIOMETRIC_KEY = "BIOMETRIC";
    /**
     * Removal tag for the biometric binding. removeBiometricKey sends this value to
     * biometricObserver and every other value to lockScreenObserver.
     */
    private static final String BIOMETRIC_BIND = "BIND_BIOMETRIC";
    /**
     * Prefix that keeps lock-screen storage apart from biometric storage. For ssoId 123,
     * lockScreenObserver and the saved lock-screen secret use LOCKSCREEN_123 while the biometric
     * side uses 123.
     */
    private static final String LOCK_SCREEN_KEY = "LOCKSCREEN_";
    /**
     * Sent as the first argument of queryBiometric on every list load. checkBiometricStatus sets
     * it, and each submitBiometricBinding resets it to false.
     */
    private boolean biometricBound;
    /**
     * Set when the user leaves for fingerprint settings or the verify flow, so onResume reloads
     * the list once and clears it. showBiometricPrompt and submitBiometricBinding clear it so that
     * a resume during those steps does not reload.
     */
    private boolean needRefresh;
    /**
     * Prompt and key helper for the strong-biometric binding, created with ssoId.
     */
    private BiometricFragmentActivityObserver biometricObserver;
    /**
     * Same helper type for the device-credential binding, created with LOCK_SCREEN_KEY plus ssoId.
     */
    private BiometricFragmentActivityObserver lockScreenObserver;
    /**
     * Type of the binding in progress (0 lock screen, 1 biometric). startBiometricVerify sets it,
     * and handleVerificationResult reads this field, not a parameter, when it submits.
     */
    private int bindType;
    /**
     * Last result of observer.encryptData. Its IV and encrypted data feed the OPEN submission.
     */
    private BiometricEncryptData encryptData;
    /**
     * Obtained with requireActivity() as scope, so the hosting activity shares this instance.
     */
    private LoginSecurityViewModel viewModel;
    private NearRecyclerView recyclerView;
    private AcNetStatusErrorView errorView;
    private UserBiometricInfoAdapter adapter;
    private String deviceId;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Verification parameters copied from the OPERATE-BIOMETRIC config entry, plus the ticket from
     * the verify flow. All of them are cleared only in onDetach.
     */
    private String businessId;
    private String bizKey;
    private String bizSecret;
    private String appId;
    private String ticket;

    public UserBiometricFragment() {
    }

    public static UserBiometricFragment newInstance(Bundle bundle) {
        UserBiometricFragment fragment = new UserBiometricFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Each lifecycle hook reports to FragmentInjector with the same module, page and class
        // labels before it calls super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Security", "UserBiometricFragment");
        super.onAttach(context);
        // Registered with this fragment as lifecycle owner, so the callback is dropped when the
        // fragment is destroyed. Back press finishes the whole activity rather than popping the
        // fragment.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                closePage();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Security", "UserBiometricFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Security", "UserBiometricFragment");
        return inflater.inflate(R.layout.fragment_user_biometric, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the verify parameters so a later attach does not reuse an earlier config or
        // ticket.
        resetVerifyParams();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Security", "UserBiometricFragment");
        super.onResume();
        Logger2.info(TAG, "onResume refreshPage:" + needRefresh);

        // Reloads with showLoading false, so handleBiometricList skips the check that deletes
        // local keys.
        if (needRefresh) {
            loadBiometricList(false);
            needRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Security", "UserBiometricFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Security", "UserBiometricFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Security", "UserBiometricFragment");
        super.onPause();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Security", "UserBiometricFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Security", "UserBiometricFragment");
        super.onStop();
    }

    private void resetVerifyParams() {
        appId = "";
        bizKey = "";
        bizSecret = "";
        businessId = "";
        ticket = "";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Security", "UserBiometricFragment");
        super.onViewCreated(view, savedInstanceState);
        // Both the account id and the device id come from the core account provider found through
        // ARouter. Each read is reported to ARouterProviderInjector together with its result.
        IAccountCoreProvider provider = ARouter.getInstance().navigation(IAccountCoreProvider.class);
        String ssoid = provider.getSSOID();
        ARouterProviderInjector.injectApiInvoke(ssoid, "Account", "Security", "UserBiometricFragment", "IAccountCoreProvider",
                "getSSOID", false);
        ssoId = ssoid;
        String providerDeviceId = provider.getDeviceId();
        ARouterProviderInjector.injectApiInvoke(providerDeviceId, "Account", "Security", "UserBiometricFragment", "IAccountCoreProvider",
                "getDeviceId", false);
        deviceId = providerDeviceId;
        // Storage keys and observers depend on the account id, so without one the activity closes.
        // isAdded guards requireActivity.
        if (TextUtils.isEmpty(ssoId)) {
            Logger2.error(TAG, "ssoid is null");
            if (isAdded()) {
                requireActivity().finish();
            }
            return;
        }

        // Both observers wrap the same activity; only the key name they are given keeps the two
        // bindings apart.
        biometricObserver = new BiometricFragmentActivityObserver(requireActivity(), ssoId);
        lockScreenObserver = new BiometricFragmentActivityObserver(requireActivity(), LOCK_SCREEN_KEY + ssoId);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        TextView titleDes = view.findViewById(R.id.uc_title_des);
        // Devices without fingerprint support get the screen-lock-only title and description;
        // other devices get the fingerprint-and-screen texts.
        if (DeviceTypeUtils.isNoFingerprintDevice(requireContext())) {
            toolbar.setTitle(getString(R.string.ac_userinfo_user_screen_verify));
            titleDes.setText(getString(R.string.ac_userinfo_user_screen_verify_des));
        } else {
            toolbar.setTitle(getString(R.string.ac_userinfo_user_finger_screen_verify));
            titleDes.setText(getString(R.string.ac_userinfo_user_finger_screen_verify_des));
        }
        toolbar.setNavigationIcon(R.drawable.ac_icon_toolbar_arrow);
        toolbar.setNavigationOnClickListener(v -> closePage());

        AcFoldScreenUtils.setViewWidthAutoPadding(requireContext(), view.findViewById(R.id.padding_view));

        recyclerView = view.findViewById(R.id.recycle_user_biometric);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollEnable(false);
        recyclerView.setLayoutManager(new NearLinearLayoutManager(requireActivity()));

        errorView = view.findViewById(R.id.error_loading_view);
        // The loading state stays until showListState or the empty view in handleBiometricList
        // ends it.
        errorView.startLoading();
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(LoginSecurityViewModel.class);

        // Must run before the first load, because its result, biometricBound, is sent with the
        // query.
        checkBiometricStatus();
        // handleBiometricList calls adapter, which is created just below. LiveData delivers to a
        // view-lifecycle observer only once that lifecycle is started, which happens after
        // onViewCreated returns. Passing true turns on the check that deletes local keys the
        // server reports as off.
        loadBiometricList(true);
        // Tapping the error view retries the same load, including the key check.
        errorView.setOnClickListener(v -> loadBiometricList(true));

        // Starts with no rows; handleBiometricList fills it through setList.
        adapter = new UserBiometricInfoAdapter(requireContext(), R.layout.item_biometric, new ArrayList<UserBiometricListData>());
        recyclerView.setAdapter(adapter);
        TraceReporter.INSTANCE.upload(FaceFingerprintPageTrace.page("1"));
    }

    /**
     * 检查本地生物识别密钥状态
     */
    private void checkBiometricStatus() {
        // Both fields are set in onViewCreated before this is called there.
        if (null != biometricObserver && null != viewModel) {
            // Only -1007 leaves biometricBound false. Any other result sets it true and at once
            // removes the stored biometric binding and key for ssoId.
            int bindResult = biometricObserver.checkBiometricChange(ssoId, BiometricManager.Authenticators.BIOMETRIC_STRONG);
            if (bindResult == -1007) {
                biometricBound = false;
            } else {
                biometricBound = true;
                removeBiometricKey(ssoId, BIOMETRIC_BIND);
            }
            Logger2.info(TAG, "checkBiometricClear ==" + biometricBound);
        }
    }

    private void closePage() {
        Logger2.info(TAG, "-----> close");
        requireActivity().finish();
    }

    /**
     * One-button dialog for a failed biometric prompt; the button only dismisses it.
     */
    private void showErrorDialog(String msg) {
        Logger2.info(TAG, "-----> createBiometricErrorDialog");
        DialogInterface.OnClickListener sureClick = (dialog, which) -> dismissDialog(dialog, which);

        NearAlertDialogBuilder builder = new NearAlertDialogBuilder(requireContext())
                .setTitle(R.string.ac_userinfo_user_dialog_verify_failed)
                .setMessage(msg)
                .setPositiveButton(R.string.ac_userinfo_activity_login_more_error_sure, sureClick);

        Dialog dialog = builder.create();
        // The dialog was just created, so this check passes and show runs.
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Reached for the fingerprint row when no fingerprints are enrolled. Turning the switch off
     * skips the dialog and unbinds type 1 directly. Turning it on offers system settings instead
     * of binding.
     */
    private void showSelectBiometricDialog(boolean isBind) {
        Logger2.info(TAG, "-----> createSelectBiometricDialog");
        if (!isBind) {
            dispatchBindingStart(false, 1);
            return;
        }

        DialogInterface.OnClickListener cancelClick = (dialog, which) -> cancelFingerprintDialog(dialog, which);
        DialogInterface.OnClickListener sureClick = (dialog, which) -> openSettingsFromDialog(dialog, which);

        NearAlertDialogBuilder builder = new NearAlertDialogBuilder(requireContext())
                .setTitle(R.string.ac_userinfo_user_finger_setting_des)
                .setMessage(R.string.ac_userinfo_user_finger_setting_title)
                .setPositiveButton(R.string.ac_userinfo_user_settings_title, sureClick)
                .setNeutralButton(R.string.ac_userinfo_cancel, cancelClick);
        // Dismissing the dialog reloads the list with the key check, which sets the switch back to
        // the server state.
        builder.setOnDismissListener((dialog) -> onSelectDialogDismissed(dialog));
        builder.show();

        TraceReporter.INSTANCE.upload(FaceFingerprintPageTrace.openDialogPage());
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void cancelFingerprintDialog(DialogInterface dialog, int which) {
        TraceReporter.INSTANCE.upload(FaceFingerprintPageTrace.openDialogFingerprintCancel());
        dialog.dismiss();
    }

    private void openSettingsFromDialog(DialogInterface dialog, int which) {
        openFingerprintSettings();
    }

    private void openFingerprintSettings() {
        // Makes onResume reload the list when the user returns from settings.
        needRefresh = true;
        TraceReporter.INSTANCE.upload(FaceFingerprintPageTrace.openDialogFingerprintSet());

        boolean isStart = false;
        try {
            // The first intent action is tried first. The second is used only when starting the
            // first throws, for example when no activity handles it.
            Intent intent1 = new Intent(UCXor8Util.encrypt("gxxg&af|mf|&ik|agf&NAFOMZWDGKC"));
            IPCInjector.injectStartActivity(this, intent1, "Account", "Security", "UserBiometricFragment", "startActivity", false);
            isStart = true;
        } catch (Exception e) {
            Logger2.printException(TAG, e);
        }

        if (!isStart) {
            try {
                Intent intent2 = new Intent(UCXor8Util.encrypt("gxd}{&af|mf|&ik|agf&{m||afo{&NAFOMZXZAF\\"));
                IPCInjector.injectStartActivity(this, intent2, "Account", "Security", "UserBiometricFragment", "startActivity", false);
            } catch (Exception e) {
                Logger2.printException(TAG, e);
            }
        }
    }

    private void onSelectDialogDismissed(DialogInterface dialog) {
        loadBiometricList(true);
    }

    /**
     * bindType comes from the adapter row: 0 is the lock-screen row, 1 the fingerprint row. The
     * lock screen goes straight to binding. The fingerprint row binds only if fingerprints are
     * enrolled, otherwise it goes through the settings dialog. Other values do nothing.
     */
    private void onSwitchClicked(boolean checked, int bindType) {
        switch (bindType) {
            case 0:
                dispatchBindingStart(checked, bindType);
                TraceReporter.INSTANCE.upload(FaceFingerprintPageTrace.lockPasswordCertifyBtn(checked ? "1" : "0"));
                break;
            case 1:
                if (biometricObserver.hasEnrolledFingerprints()) {
                    dispatchBindingStart(checked, bindType);
                } else {
                    showSelectBiometricDialog(checked);
                }

                TraceReporter.INSTANCE.upload(FaceFingerprintPageTrace.openDialogFingerprintPage());
                TraceReporter.INSTANCE.upload(FaceFingerprintPageTrace.faceFingerprintCertifyBtn(checked ? "1" : "0"));
                break;
            default:
                break;
        }
    }

    private void handleBiometricList(boolean checkUnbind, Resource<BiometricBean.Response> resource) {
        // checkUnbind is the showLoading flag of loadBiometricList. A status that is neither
        // success nor error, such as loading, changes nothing here.
        if (Resource.isSuccess(resource.status)) {
            if (resource.data != null) {
                UserBiometricListData first = new UserBiometricListData(getString(R.string.ac_userinfo_user_pwd_verify),
                        resource.data.isLockScreenEnable());
                UserBiometricListData second = new UserBiometricListData(getString(R.string.ac_userinfo_user_finger_verify),
                        resource.data.isBiometricEnable());
                List<UserBiometricListData> list = new ArrayList<>();
                list.add(first);
                // The lock-screen row is always listed. The fingerprint row is added only when
                // hardware is detected, yet its server state still drives the key check below.
                if (FingerprintManagerCompat.from(requireContext()).isHardwareDetected()) {
                    list.add(second);
                } else {
                    Logger2.info(TAG, "fingerprint hardware is not support");
                }
                adapter.setList(list);

                // With the check on, each switch the server reports off has its local key removed.
                // For example, isBiometricEnable false removes the ssoId binding even when the
                // fingerprint row is hidden.
                if (checkUnbind) {
                    if (!first.biometricSupport) {//锁屏
                        removeBiometricKey(LOCK_SCREEN_KEY + ssoId, "BIND_DEVICE_CREDENTIAL");
                    }

                    if (!second.biometricSupport) {//指纹
                        removeBiometricKey(ssoId, BIOMETRIC_BIND);
                    }
                }

                // Reattached after every successful load, so the switches always call
                // onSwitchClicked.
                setAdapterJumpListener();
                showListState(true, -1);
            } else {
                // A success without data shows the empty view and leaves the list hidden.
                errorView.endLoadingWithShowEmpty(getString(R.string.ac_userinfo_user_no_comments));
            }
            Logger2.info(TAG, ":getBiometricList data is" + resource.message);
        } else if (Resource.isError(resource.status)) {
            showListState(false, resource.code);
            Logger2.info(TAG, ":getBiometricList data is error");
        }
    }

    private void setAdapterJumpListener() {
        adapter.setOnJumpListener((isChecked, bindType) -> onSwitchClicked(isChecked, bindType));
    }

    private void dispatchBindingStart(boolean enabled, int bindType) {
        // On starts the full verify chain. Off sends CLOSE with an empty token, a null IV and
        // empty encrypted values.
        if (enabled) {
            observeVerifyInfo(bindType);
        } else {
            submitBiometricBinding(false, bindType, "", null, "", "", "");
        }
    }

    private void observeVerifyInfo(int bindType) {
        // Adds an observer, tied to the view lifecycle, to the LiveData returned by
        // verifyBiometricSdk.
        viewModel.verifyBiometricSdk().observe(getViewLifecycleOwner(), biometricVerifySDKBeanResource -> onVerifyInfoLoaded(bindType, biometricVerifySDKBeanResource));
    }

    private void onVerifyInfoLoaded(int bindType, Resource<BiometricVerifySDKBean.Response> resource) {
        if (Resource.isSuccess(resource.status)) {
            if (resource.data != null) {
                List<BiometricVerifySDKBean.ValidateInfo> validateInfos =
                        resource.data.getValidateSystemConfigList();
                // Takes the first entry named OPERATE-BIOMETRIC and stops looking.
                for (BiometricVerifySDKBean.ValidateInfo validateInfo : validateInfos) {
                    if ("OPERATE-BIOMETRIC".equals(validateInfo.getBusinessName())) {
                        appId = validateInfo.getAppId();
                        businessId = validateInfo.getBusinessId();
                        bizKey = validateInfo.getMspBizK();
                        bizSecret = validateInfo.getMspBizSec();
                        break;
                    }
                }

                // The chain goes on only when app id, business id, key and secret are all
                // non-empty; otherwise it ends with only a log.
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(businessId) || TextUtils.isEmpty(bizSecret) || TextUtils.isEmpty(bizKey)) {
                    Logger2.info(TAG, "startVerifySDKParams is Empty");
                    return;
                }
                fetchVerifySdkParams(bindType);

            } else {
                Logger2.info(TAG, "mspData is not config");
            }
        }
        Logger2.info(TAG, "getVerifyInfo =  " + resource.status);
    }

    private void fetchVerifySdkParams(int bindType) {
        // If the user leaves during verification, onResume reloads the list.
        needRefresh = true;

        IAccountProvider provider = null;
        try {
            // If the lookup throws, provider stays null and the chain ends with only a log.
            provider = HtClient.get().getComponentService().findProvider(IAccountProvider.class);
        } catch (ComponentException e) {
            Logger2.printException(TAG, e);
        }
        if (provider != null) {
            provider.getSecondaryToken().observe(getViewLifecycleOwner(), (s) -> startOperateVerify(bindType, s));
        }
    }

    private void startOperateVerify(int bindType, String userToken) {
        Logger2.info("UserBiometricFragment", "execute()");

        // The secondary token and the stored config values build the verify request, together with
        // the device id read in onViewCreated.
        VerifyBusinessParamConfig config = new VerifyBusinessParamConfig.Builder()
                .addUserToken(userToken)
                .appId(appId)
                .bizk(bizKey)
                .bizs(bizSecret)
                .businessId(businessId)
                .deviceId(deviceId)
                .create();
        // The verify flow reports back through a handler on the main looper. Its result JSON
        // carries ticket, msg and code. Any parse failure, or a missing code, is caught, logged
        // and ends the flow.
        AccountVerifyAgent.startOperateVerify(requireContext(), config, new WeakHandler(Looper.getMainLooper(), (Message msg) -> {
            String verifyResult;
            try {
                verifyResult = msg.getData().getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT");
                ticket = JsonUtil.getString(new JSONObject(verifyResult), "ticket");
                String message = JsonUtil.getString(new JSONObject(verifyResult), "msg");
                String result = JsonUtil.getString(new JSONObject(verifyResult), "code");
                // An empty ticket ends the flow. A toast appears only when msg is non-empty and
                // code is VERIFY_RESULT_CODE_FAILED.
                if (TextUtils.isEmpty(ticket)) {
                    if (!(message == null || message.isEmpty()) && result.equals("VERIFY_RESULT_CODE_FAILED")) {
                        ToastUtil.showToast(requireActivity(), message);
                    }
                    Logger2.info(TAG, "has no ticket invokeFail");
                    return true;
                }
                // A ticket moves on to the server binding request, with bizKey as the app key.
                observeBindingResult(ticket, bizKey, bindType);
            } catch (Exception ex) {
                Logger2.error(TAG, "has no ticket ex invokeFail");
            }
            return true;
        }).getHandler());
    }

    private void observeBindingResult(String ticket, String appKey, int bindType) {
        viewModel.bindBiometric(ticket, appKey).observe(this.getViewLifecycleOwner(),
                biometricBindResponseResource -> handleCheckResult(bindType, biometricBindResponseResource));
    }

    /**
     * Success moves on to the local prompt, and any exception from setting it up is logged. An
     * error shows the failure toast for the type and reloads with the key check.
     */
    private void handleCheckResult(int type, Resource<BiometricBindingBean.Response> resource) {
        if (Resource.isSuccess(resource.status)) {
            try {
                startBiometricVerify(resource, type);
            } catch (Exception e) {
                Logger2.printException(TAG, e);
            }
        } else if (Resource.isError(resource.status)) {
            showToastMessage(type, R.string.ac_userinfo_user_no_lock_screen_failed, R.string.ac_ui_no_biometric_fail);
            loadBiometricList(true);
        }
    }

    private void showToastMessage(int type, int lockMessage, int biometricMessage) {
        // Type 0 picks the lock-screen message; any other type picks the biometric one.
        if (type == 0) {
            ToastUtil.showToast(requireContext(), lockMessage);
        } else {
            ToastUtil.showToast(requireContext(), biometricMessage);
        }
    }

    private void startBiometricVerify(Resource<BiometricBindingBean.Response> resource, int type) {
        Logger2.info(TAG, "startBiometricVerify PromptInfo");
        // Stored because handleVerificationResult submits with this field.
        bindType = type;

        // Type 0 uses lockScreenObserver, DEVICE_CREDENTIAL and an empty cancel text. Any other
        // type uses biometricObserver, BIOMETRIC_STRONG and a cancel label.
        if (type == 0) {
            showBiometricPrompt(lockScreenObserver, resource, BiometricManager.Authenticators.DEVICE_CREDENTIAL, "");
        } else {
            showBiometricPrompt(biometricObserver, resource, BiometricManager.Authenticators.BIOMETRIC_STRONG,
                    getString(R.string.ac_userinfo_cancel));
        }
    }

    private void showBiometricPrompt(BiometricFragmentActivityObserver observer,
                                     Resource<BiometricBindingBean.Response> resource,
                                     int authTypes, String noStr) {
        // Cleared so that a resume while the prompt is up does not reload the list.
        needRefresh = false;
        PromptInfo data = new PromptInfo(getString(R.string.ac_userinfo_user_verify_id),
                "", "", noStr, false, authTypes);
        // The prompt's result LiveData is observed with the activity as owner, not the view
        // lifecycle.
        observer.create(data, null, authTypes)
                .observe(requireActivity(), biometricVerification -> handleVerificationResult(resource, authTypes, observer, biometricVerification));
    }

    private void handleVerificationResult(Resource<BiometricBindingBean.Response> resource, int authTypes, BiometricFragmentActivityObserver observer, BiometricVerification biometricVerification) {
        // On success, the server's encrypted binding and next-process token become the OPEN
        // submission. On failure, the comment further down applies.
        if (biometricVerification instanceof BiometricVerificationSuccess) {
            Logger2.info(TAG, "-----> BiometricVerificationSuccess");
            String blind = "";
            String nexToken = "";
            // With no data, both values stay empty strings and are still encrypted and submitted.
            if (resource.data != null) {
                nexToken = resource.data.getNextProcessToken();
                blind = resource.data.getEncryptBinding();
            }

            //sdk 高于R，无需使用解锁手机密码或图形密码保存
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || authTypes != BiometricManager.Authenticators.DEVICE_CREDENTIAL) {
                // Biometric prompts, and lock-screen prompts from R on, go through the observer's
                // encryptData, which also supplies the IV.
                try {
                    encryptData = observer.encryptData(blind, authTypes);

                    // A null result from either step ends the flow with a log and no reload.
                    if (encryptData == null) {
                        Logger2.error(TAG, "startBiometricVerify biometricEncryptData is null");
                        return;
                    }

                    byte[] iv = encryptData.getInitializationVector();
                    // encryptParams returns two strings, sent as authType and signData in that
                    // order.
                    String[] encryptValues = viewModel.encryptParams(iv, blind);
                    if (encryptValues == null) {
                        Logger2.error(TAG, "startBiometricVerify srcEncrypt is null");
                        return;
                    }
                    // The encrypted data from the observer is kept as srcEncrypt and saved locally
                    // only after the server accepts the binding.
                    submitBiometricBinding(true, bindType, nexToken, iv, encryptValues[0], encryptValues[1], encryptData.getEncryptData());
                } catch (Exception e) {
                    Logger2.printException(TAG, e);
                }
            } else {
                // Below R, a lock-screen binding uses 16 random bytes from SecureRandom as IV. The
                // IV is sent Base64-encoded and saved with the AcAesUtils ciphertext on success.
                byte[] iv = new byte[16];
                new SecureRandom().nextBytes(iv);
                String[] encryptValues = viewModel.encryptParams(iv, blind);
                try {
                    // encryptValues has no null check in this branch. A null value throws when it
                    // is indexed inside the try, so it is logged like any encryption error.
                    submitBiometricBinding(true, bindType, nexToken, iv, encryptValues[0], encryptValues[1], AcAesUtils.encrypt(blind));
                } catch (Exception e) {
                    Logger2.error(TAG, "lock screen encrypt error:" + e.toString());
                }

            }
        } else if (biometricVerification instanceof BiometricVerificationFailed) {
            BiometricVerificationFailed failed = (BiometricVerificationFailed) biometricVerification;
            int errCode = failed.getErrCode();
            String errString = String.valueOf(failed.getErrString());
            // Either prompt failing or being cancelled reloads the list, so the switch shows the
            // server state again. For a biometric prompt, the error codes -1005, 13 and 10 and an
            // empty error string end quietly with no dialog. Every other failure shows its text in
            // the error dialog.
            loadBiometricList(false);
            if (authTypes == BiometricManager.Authenticators.BIOMETRIC_STRONG) {
                if (errCode == -1005
                        || errCode == 13
                        || errCode == 10) {
                    return;
                }
                if (errString.isEmpty()) {
                    return;
                }
                showErrorDialog(errString);
                Logger2.info(TAG, "-----> BiometricVerificationFailed:" + errString);
            }

            // -1004 from the lock-screen prompt shows the not-supported toast. Any other
            // lock-screen failure ends after the reload above.
            if (authTypes == BiometricManager.Authenticators.DEVICE_CREDENTIAL) {
                if (errCode == -1004) {
                    ToastUtil.showToast(requireContext(), getString(R.string.ac_userinfo_no_surpport_lock_screen));
                    Logger2.info(TAG, "-----> BiometricLockScreenVerificationFailed:" + errString);
                }
            }
        }
    }

    /**
     * 提交开关状态及绑定信息
     *
     * @param type 0:锁屏 1：生物识别
     */
    private void submitBiometricBinding(boolean enabled, int type, String nextToken, byte[] IV, String authType, String signData, String srcEncrypt) {

        // Clearing biometricBound makes every later list query send false. needRefresh is cleared
        // so a resume during the request adds no reload; onBindResult reloads anyway.
        needRefresh = false;
        biometricBound = false;
        String currentType = getBiometricTypeName(type);
        String bindStatus = enabled ? "OPEN" : "CLOSE";
        // Base64.DEFAULT adds a trailing newline. A 16-byte IV becomes 24 characters (six
        // 4-character groups, the last padded with ==) plus that newline.
        String ivEncode = IV != null ? Base64.encodeToString(IV, Base64.DEFAULT) : "";

        viewModel.updateBiometric(currentType, bindStatus,
                ivEncode,
                authType, signData, nextToken).observe(getViewLifecycleOwner(),
                biometricBindResponseResource -> onBindResult(enabled, type, IV, srcEncrypt, biometricBindResponseResource));
    }

    private String getBiometricTypeName(int status) {
        // 0 maps to LOCK_SCREEN and 1 to BIOMETRIC; any other value gives an empty name.
        if (status == 0) {
            return "LOCK_SCREEN";
        } else if (status == 1) {
            return "BIOMETRIC";
        }
        return "";
    }

    /**
     * On success, a bind saves the IV and the encrypted secret under the key for that type. An
     * unbind removes the local key and stored login info. On error with a null message, the method
     * reloads the list and returns without a toast.
     */
    private void onBindResult(boolean enabled, int type, byte[] IV, String srcEncrypt, Resource<BiometricUpdateBean.Response> resource) {
        if (Resource.isSuccess(resource.status)) {
            if (enabled) {
                if (type == 0) {
                    // Lock-screen secrets use LOCK_SCREEN_KEY plus ssoId with the
                    // BIND_DEVICE_CREDENTIAL tag, and biometric secrets use plain ssoId with
                    // BIND_BIOMETRIC. removeBiometricKey and handleBiometricList use the same
                    // pairs.
                    viewModel.saveSecret(LOCK_SCREEN_KEY + ssoId, IV, srcEncrypt, "BIND_DEVICE_CREDENTIAL");
                    TraceReporter.INSTANCE.upload(FaceFingerprintPageTrace.switchStatus("success", "lock_password"));
                } else {
                    viewModel.saveSecret(ssoId, IV, srcEncrypt, BIOMETRIC_BIND);
                    TraceReporter.INSTANCE.upload(FaceFingerprintPageTrace.switchStatus("success", "face_fingerprint"));
                }
            } else {
                if (type == 0) {
                    removeBiometricKey(LOCK_SCREEN_KEY + ssoId, "BIND_DEVICE_CREDENTIAL");
                    TraceReporter.INSTANCE.upload(FaceFingerprintPageTrace.switchStatus("success", "lock_password"));
                } else {
                    removeBiometricKey(ssoId, BIOMETRIC_BIND);
                    TraceReporter.INSTANCE.upload(FaceFingerprintPageTrace.switchStatus("success", "face_fingerprint"));
                }
            }
        } else if (Resource.isError(resource.status)) {
            if (resource.message == null) {
                loadBiometricList(false);
                return;
            }
            // A non-null message is shown as a toast and is sent as the trace status in place of
            // success.
            ToastUtil.showToast(requireContext(), resource.message);
            if (type == 0) {
                TraceReporter.INSTANCE.upload(FaceFingerprintPageTrace.switchStatus(resource.message, "lock_password"));
            } else {
                TraceReporter.INSTANCE.upload(FaceFingerprintPageTrace.switchStatus(resource.message, "face_fingerprint"));
            }
        }
        // Runs after success and after an error with a message, without the key check, so the
        // switch shows the server state.
        loadBiometricList(false);
    }

    private void loadBiometricList(boolean showLoading) {
        // Observes the LiveData returned by queryBiometric. showLoading does not show a spinner;
        // it becomes handleBiometricList's key check.
        viewModel.queryBiometric(biometricBound, false).observe(getViewLifecycleOwner(),
                biometricBeanResource -> handleBiometricList(showLoading, biometricBeanResource));
        // The first call comes before the adapter exists, hence the null check. This only redraws
        // the current rows; new rows arrive through setList in handleBiometricList.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 清除生物识别绑定信息及本地密钥
     */
    private void removeBiometricKey(String ssoid, String removeType) {
        // removeType also picks the observer: BIND_BIOMETRIC goes to biometricObserver, every
        // other value to lockScreenObserver. In both cases saveLoginInfo gets the same id and tag
        // before the key is removed. Any exception is logged and the method returns normally.
        try {
            if (BIOMETRIC_BIND.equals(removeType)) {
                viewModel.saveLoginInfo(ssoid, removeType);
                biometricObserver.removeKey(ssoid);
                Logger2.info(TAG, "removeKey == " + BIOMETRIC_KEY);
            } else {
                viewModel.saveLoginInfo(ssoid, removeType);
                lockScreenObserver.removeKey(ssoid);
                Logger2.info(TAG, "removeKey == " + "LOCKSCREEN");
            }
        } catch (Exception e) {
            Logger2.printException(TAG, e);
        }
    }

    private void showListState(boolean success, int errorCode) {
        // Success hides the loader and shows the list. Failure passes the error code to the error
        // view and hides the list.
        if (success) {
            errorView.endLoading();
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            errorView.endLoading(false, errorCode);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
