/*
 * Runs an account logout for a hosting fragment: it decides whether a second verification is
 * needed, sends the matching logout request, and closes the activity once the account record is
 * gone. Calling logout fetches the user profile. A FREE_PWD profile goes to a complete-password
 * verification; any other profile merges cloud and find-phone statuses into finishCheck until
 * checkLogoutFlow can pick a validate type. Verification outcomes return through verifyEventCall
 * into handleVerityEvent, which logs out by token, logs out by ticket, or first routes the ticket
 * through the find-phone view model. Failed status or config lookups fall back to a confirmation
 * dialog opened through the launcher that onCreate registers.
 */
package com.platform.usercenter.observer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.resource.Resource;
import com.jalrovik.log.Logger2;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.callback.VerifyCallback;
import com.jalrovik.logout.LogoutCleaner;
import com.platform.usercenter.account.apk.LoginHalfTrace;
import com.platform.usercenter.account.apk.QuitAccountTrace;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.api.IUserInfoProvider;
import com.platform.account.base.basic.Status;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.CloudStatusBean;
import com.platform.usercenter.data.FindPhoneStatusBean;
import com.platform.usercenter.data.LogoutForTicketNoBean;
import com.platform.usercenter.data.LogoutForTokenBean;
import com.platform.usercenter.data.LogoutOberverFinishBean;
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.support.eventbus.UserLoginOutEvent;
import com.platform.usercenter.ui.logout.CheckAccountObserver;
import com.platform.usercenter.ui.logout.LogoutDialogActivity;
import com.platform.usercenter.utils.AcRedDotUtil;
import com.platform.usercenter.utils.LogoutResultHelper;
import com.platform.usercenter.viewmodel.ApkViewModel;
import com.platform.usercenter.viewmodel.FindPhoneViewModel;
import com.platform.usercenter.viewmodel.LogoutViewModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Only onCreate assigns logoutLauncher, so the instance must observe the fragment's lifecycle
 * before any path reaches launchLogoutDialog.
 */
public class LogoutObserver implements DefaultLifecycleObserver {

    private Fragment fragment;
    private FindPhoneViewModel findPhoneViewModel;
    private VerifySDKObserver verifySDKObserver;
    private LogoutViewModel logoutViewModel;
    private ApkViewModel apkViewModel;
    /**
     * Set on each logout call; it selects the clear-data validate type and which trace events are
     * reported.
     */
    private boolean clearDataMode;
    private ActivityResultLauncher<LogoutParams> logoutLauncher;
    /**
     * Ticket from the latest verification event, kept so onFindPhoneResult can send it after the
     * find-phone check passes.
     */
    private String ticketNo;
    /**
     * Business name of the current verification, empty until checkAccountPassword or
     * checkLogoutFlow sets it; hasValidateConfig matches it exactly against config entries.
     */
    private String validateType = "";
    /**
     * Gets a value each time a cloud or find-phone status is stored; it turns true once
     * mOberverFinishBean reports that both parts are in.
     */
    private MediatorLiveData<Boolean> finishCheck = new MediatorLiveData();
    private LiveData<AccountInfo> accountInfoLiveData;
    /**
     * Replaced on every logout call, so statuses from an earlier attempt do not count toward
     * completion.
     */
    private LogoutOberverFinishBean mOberverFinishBean;
    //没有配置二次验证蓝图的场景无需走FindPhone，直接logoutForTicketNo
    private boolean isNeedFindPhoneVerify;
    //云错误的处理状态标识
    private boolean isCloudErrorIsHandle;

    /**
     * View models come from the fragment's scope, so they are shared with anything else using that
     * fragment and factory; every observer here stops with the fragment's lifecycle.
     */
    public LogoutObserver(Fragment fragment, ViewModelProvider.Factory factory) {
        this.fragment = fragment;

        findPhoneViewModel = ViewModelProviders.of(fragment, factory).get(FindPhoneViewModel.class);
        verifySDKObserver = new VerifySDKObserver(fragment, verifyEventCall);
        logoutViewModel = ViewModelProviders.of(fragment, factory).get(LogoutViewModel.class);
        apkViewModel = ViewModelProviders.of(fragment, factory).get(ApkViewModel.class);

        findPhoneViewModel.textEvent.observe(fragment, this::onFindPhoneResult);
        // Because of distinctUntilChanged, a repeated true, such as a later cloud update after
        // both statuses are known, does not start checkLogoutFlow a second time.
        Transformations.distinctUntilChanged(finishCheck).observe(fragment, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean finish) {
                if (finish) {
                    checkLogoutFlow();
                }
            }
        });

    }

    /**
     * 退出登录结果观察者
     */
    private void onLogoutChecked(Boolean isLogout) {
        Logger2.i("LogoutObserver", "is logout " + isLogout + " and check logout ac module");
        if (isLogout) {
            fragment.requireActivity().setResult(Activity.RESULT_OK);
            fragment.requireActivity().finish();
        }
    }


    /**
     * Fallback for frozen accounts and for failed status or config lookups; the account name is
     * read from fragment arguments under acName and defaults to empty.
     */
    private void launchLogoutDialog() {
        String accountName = fragment.requireArguments().getString("acName", "");
        // A missing intent counts as not frozen.
        boolean isFrozen = fragment.requireActivity().getIntent() != null ?
                fragment.requireActivity().getIntent().getBooleanExtra("is_frozen_account_logout_fp", false) : false;
        logoutLauncher.launch(
                new LogoutParams(accountName, clearDataMode, isFrozen));
        accountInfoLiveData = new MediatorLiveData<>();
    }


    /**
     * Reached only from onAccountInfoChanged after the account record is gone; it reports which
     * first-page exit button was used, then closes with RESULT_OK.
     */
    private void exitAccountPage() {
        //  退出登录第一个页面简易按钮的点击埋点
        if (clearDataMode) {
            TraceReporter.tracker.report(LoginHalfTrace.exitAccountFirstExitClearBtn("Success"));
        } else {
            TraceReporter.tracker.report(LoginHalfTrace.exitAccountFirstExitBtn("Success"));
        }
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().finish();
    }

    /**
     * 查看是否需要输入密码
     */
    private void checkAccountPassword(UserProfileInfo result) {
        Logger2.i("LogoutObserver", "checkAccountPassword~~~");
        if (result != null && "FREE_PWD".equals(result.getStatus())) {
            validateType = "LOGOUT-COMPLETE-PASSWORD";
            loadVerifyInfo(2);
        } else {
            // logout removes these sources before each attempt, so re-adding them here delivers
            // the current values into the new finish bean.
            finishCheck.addSource(apkViewModel.getCloudStatus(), mCloudObserver);
            finishCheck.addSource(apkViewModel.getFindPhoneStatus(), mFindPhoneObserver);
        }
    }

    private Observer<Resource<UserProfileInfo>> mUserInfoObserver = resource -> onUserInfoStatus(resource);

    /**
     * CheckAccountObserver answers whether find-phone verification can be skipped; its Boolean
     * feeds onCheckAccountResult.
     */
    private void showCheckAccountDialog() {
        CheckAccountObserver appRiskObserver = new CheckAccountObserver(fragment.getActivity());
        appRiskObserver.queryQuitAccount().observe(fragment,
                result -> onCheckAccountResult(result));
    }

    /**
     * 检测当前几种场景 是否需要2次验证
     */
    private String getValidateType() {
        String validataType = "";
        if (mOberverFinishBean.findPhoneOpen()) {
            if (mOberverFinishBean.cloudOpen()) {
                validataType = "LOGOUT-VALIDATE-FINDOPENCLOUDOPEN";
            } else {
                validataType = "LOGOUT-VALIDATE-FINDOPENCLOUDCLOSE";
            }
        } else {
            if (mOberverFinishBean.cloudOpen()) {
                validataType = "LOGOUT-VALIDATE-FINDCLOSECLOUDOPEN";
            } else {
                validataType = "LOGOUT-VALIDATE-FINDCLOSECLOUDCLOSE";
            }
        }
        return validataType;
    }

    /**
     * Static bridge that verifyEventCall uses to forward a verification event to the given
     * instance.
     */
    public static void dispatchVerityEvent(LogoutObserver ref, UserLoginVerityEvent obj) {
        ref.handleVerityEvent(obj);
    }

    private void handleVerityEvent(UserLoginVerityEvent userLoginVerityEvent) {
        // After a complete-password verification no ticket is needed, so the token logout runs
        // whatever the event carries.
        if (validateType.equals("LOGOUT-COMPLETE-PASSWORD")) {
            logoutViewModel.logoutForToken().observe(fragment, passwordLogoutObserver);
        } else {
            if (userLoginVerityEvent.ticketNo != null) {
                if (isNeedFindPhoneVerify) {
                    // The ticket gets a marker prefix chosen by validate type; any other type
                    // sends an empty tranNo.
                    String tranNo = "";
                    ticketNo = userLoginVerityEvent.ticketNo;
                    if ("LOGOUT-VALIDATE-FINDOPENCLOUDOPEN".equals(validateType)) {
                        tranNo = "【accountValidateType=1】" + ticketNo;
                    } else if ("LOGOUT-VALIDATE-FINDOPENCLOUDCLOSE".equals(validateType)) {
                        tranNo = "【accountValidateType=2】" + ticketNo;
                    } else if ("LOGOUT-AND-CLEARDATA-VALIDATE".equals(validateType)) {
                        tranNo = "【accountValidateType=3】" + ticketNo;
                    }
                    // The find-phone view model answers through textEvent, observed in the
                    // constructor, and onFindPhoneResult continues with the stored ticketNo.
                    findPhoneViewModel.setPhoneNumber(tranNo);
                } else {
                    // Without find-phone verification, the ticket goes straight to the ticket
                    // logout with the app and business ids from the verify observer.
                    logoutViewModel.logoutForTicketNo(userLoginVerityEvent.ticketNo,
                            verifySDKObserver.getAppId(), verifySDKObserver.getBusinessId())
                            .observe(fragment, ticketLogoutObserver);
                }
            } else {
                Logger2.i("LogoutObserver", "login pass verify error");
            }
        }
    }

    /**
     * Runs when finishCheck first turns true, after both statuses are stored.
     */
    private void checkLogoutFlow() {
        if (clearDataMode) {
            validateType = "LOGOUT-AND-CLEARDATA-VALIDATE";
            if (mOberverFinishBean.findPhoneOpen()) {
                showCheckAccountDialog();
            } else {
                loadVerifyInfo(1);
            }
        } else {
            validateType = getValidateType();
            // Remote config parsed as a boolean with default false. With false, both
            // find-phone-closed cases log out by token. With true, only the case with cloud closed
            // does; the case with cloud open falls through to verification.
            final boolean needCloudCheck = Boolean.parseBoolean(UcConfigManager.getInstance()
                    .getValue("needCloudCheck", "false", String.class));
            if (needCloudCheck ? validateType.equals("LOGOUT-VALIDATE-FINDCLOSECLOUDCLOSE") :
                    (validateType.equals("LOGOUT-VALIDATE-FINDCLOSECLOUDCLOSE")
                            || validateType.equals("LOGOUT-VALIDATE-FINDCLOSECLOUDOPEN"))) {
                logoutViewModel.logoutForToken().observe(fragment, passwordLogoutObserver);
            } else if (validateType.equals("LOGOUT-VALIDATE-FINDOPENCLOUDOPEN")
                    || validateType.equals("LOGOUT-VALIDATE-FINDOPENCLOUDCLOSE")) {
                showCheckAccountDialog();
            } else { 
                //没有配置二次验证蓝图的场景无需走FindPhone，直接logoutForTicketNo
                loadVerifyInfo(1);
            }
        }
    }

    /**
     * A success with data stores the cloud status and re-checks completion. An error opens the
     * logout dialog at most once per logout call, guarded by isCloudErrorIsHandle. Loading and
     * success without data change nothing.
     */
    private Observer<Resource<CloudStatusBean>> mCloudObserver = new Observer<Resource<CloudStatusBean>>() {
        @Override
        public void onChanged(Resource<CloudStatusBean> cloudResource) {
            Logger2.i("LogoutObserver", "mCloudObserver  status=" + cloudResource.status);
            if (Resource.isSuccess(cloudResource.status) && cloudResource.data != null) {
                mOberverFinishBean.setCloudStatusBean(cloudResource.data);
                finishCheck.setValue(mOberverFinishBean.isFinish());
            } else if (Resource.isError(cloudResource.status)) {
                Logger2.i("LogoutObserver", "mCloudObserver error");
                if (!isCloudErrorIsHandle) {
                    launchLogoutDialog();
                    isCloudErrorIsHandle = true;
                }
            }
        }
    };

    /**
     * Null values are ignored, so completion waits for a real find-phone status.
     */
    private Observer<FindPhoneStatusBean> mFindPhoneObserver = new Observer<FindPhoneStatusBean>() {
        @Override
        public void onChanged(FindPhoneStatusBean result) {
            Logger2.i("LogoutObserver", "mFindPhoneObserver  result=" + result);
            if (result != null) {
                mOberverFinishBean.setFindPhoneStatusBean(result);
                finishCheck.setValue(mOberverFinishBean.isFinish());
            }
        }
    };

    /**
     * Type 1 leads to operate-info handling and any other type to complete-info handling in
     * onVerifyInfoResult.
     */
    private void loadVerifyInfo(int loadInfoType) {
        apkViewModel.getVerifySdkResult().observe(fragment,
                operateInfoResource ->
                        onVerifyInfoResult(loadInfoType, operateInfoResource));
    }

    /**
     * True only if some entry's business name equals validateType. A null response, null list or
     * empty list gives false, which makes the caller show the logout dialog instead of verifying.
     */
    private boolean hasValidateConfig(VerifySDKBean.Response data) {
        if (data == null || data.getValidateSystemConfigList() == null) {
            return false;
        }
        boolean hasValidateConfig = false;
        for (VerifySDKBean.ValidateInfo info : data.getValidateSystemConfigList()) {
            if (validateType.equals(info.getBusinessName())) {
                hasValidateConfig = true;
                break;
            }
        }
        return hasValidateConfig;
    }

    /**
     * True means find-phone verification is skipped; either way, verify info is loaded with type
     * 1. The flag persists until the next check sets it.
     */
    private void onCheckAccountResult(Boolean result) {
        if (result) {
            //不需要FindPhone二次验证
            isNeedFindPhoneVerify = false;
        } else {
            isNeedFindPhoneVerify = true;
        }
        loadVerifyInfo(1);
    }

    /**
     * With no config entry for the current validate type, verification is skipped and the logout
     * dialog opens. With one, the verify observer starts the operate or complete flow using the
     * secondary token, and its outcome comes back through verifyEventCall. An error also falls
     * back to the dialog; loading does nothing.
     */
    private void onVerifyInfoResult(int loadInfoType, Resource<VerifySDKBean.Response> operateInfoResource) {
        if (Resource.isSuccess(operateInfoResource.status)) {
            if (!hasValidateConfig(operateInfoResource.data)) {
                launchLogoutDialog();
            } else {
                if (1 == loadInfoType) {
                    verifySDKObserver.handleOperateInfoWithFlag(apkViewModel.getSecondaryToken(fragment.requireContext()),
                            operateInfoResource, validateType, true);
                } else {
                    verifySDKObserver.handleCompleteInfo(apkViewModel.getSecondaryToken(fragment.requireContext()),
                            operateInfoResource, validateType, true);
                }
            }
        } else if (Resource.isError(operateInfoResource.status)) {
            Logger2.i("LogoutObserver", "getVerifyInfo failed");
            launchLogoutDialog();
        }

    }

    /**
     * A null account info counts as logged out. The result is handled with the clear flag captured
     * when logout was called, a logout event is posted, local state is cleaned and the page exits.
     * Non-null values are only logged.
     */
    private void onAccountInfoChanged(boolean clear, AccountInfo info) {
        if (info == null) {
            Logger2.i("LogoutObserver", "accountInfo result is null");
            //清除账号，退出
            LogoutResultHelper.dealLogoutSuccess(fragment.requireContext(), clear);
            EventBus.getDefault().post(new UserLoginOutEvent());
            LogoutCleaner.getInstance().clean();
            exitAccountPage();
        } else {
            Logger2.i("LogoutObserver", "accountInfo result is not null");
        }
    }

    /**
     * Only a successful result with data moves the flow on; errors and loading stop here with just
     * the status log.
     */
    private void onUserInfoStatus(Resource<UserProfileInfo> result) {
        Logger2.i("LogoutObserver", "mUserInfoObserver status=" + result.status);
        if (Resource.isSuccess(result.status)) {
            if (result.data != null) {
                checkAccountPassword(result.data);
            }
        }
    }

    /**
     * Every status, loading included, is traced after it is handled.
     */
    private void onTicketLogoutResult(Resource<LogoutForTicketNoBean.Response> result) {
        if (Resource.isSuccess(result.status)) {
            onLogoutSuccess();
        } else if (Resource.isError(result.status)) {
            showLogoutError(result.code, result.message);
        }
        traceLogoutStatus(result.status, result.message);
    }

    private Observer<Resource<LogoutForTicketNoBean.Response>> ticketLogoutObserver = resource -> onTicketLogoutResult(resource);

    /**
     * Any non-empty text counts as passing find-phone and sends the ticket logout with the stored
     * ticketNo. Empty or null text shows the find-phone failure string with code -1.
     */
    private void onFindPhoneResult(String text) {
        if (!TextUtils.isEmpty(text)) {
            logoutViewModel.logoutForTicketNo(
                    ticketNo, verifySDKObserver.getAppId(),
                    verifySDKObserver.getBusinessId())
                    .observe(fragment, ticketLogoutObserver);
        } else { //Find Phone验证失败
            showLogoutError(-1, fragment.getString(R.string.ac_com_dialog_logout_fail_of_findphone_error));
        }
    }

    /**
     * Same handling as the ticket logout, for the token logout started on password or
     * no-verification paths.
     */
    private void onPasswordLogoutResult(Resource<LogoutForTokenBean.Response> result) {
        if (Resource.isSuccess(result.status)) {
            onLogoutSuccess();
        } else if (Resource.isError(result.status)) {
            showLogoutError(result.code, result.message);
        }
        traceLogoutStatus(result.status, result.message);
    }

    private Observer<Resource<LogoutForTokenBean.Response>> passwordLogoutObserver = resource -> onPasswordLogoutResult(resource);

    /**
     * Field initializers run before the constructor body, so this callback already exists when the
     * constructor hands it to VerifySDKObserver.
     */
    private VerifyCallback<UserLoginVerityEvent> verifyEventCall = event -> dispatchVerityEvent(this, event);

    /**
     * Entry point for each attempt: it resets the cloud-error guard, the status sources and the
     * finish bean before choosing a path.
     */
    public void logout(boolean clearDataMode) {
        isCloudErrorIsHandle = false;
        // Dropping the sources removes observers from an earlier attempt so their statuses do not
        // feed the new bean.
        finishCheck.removeSource(apkViewModel.getCloudStatus());
        finishCheck.removeSource(apkViewModel.getFindPhoneStatus());
        mOberverFinishBean = new LogoutOberverFinishBean();
        this.clearDataMode = clearDataMode;

        // A frozen-account intent skips the profile and status checks and goes straight to the
        // dialog.
        if (fragment.requireActivity().getIntent().getBooleanExtra(
                "is_frozen_account_logout_fp", false)) {
            launchLogoutDialog();
        } else {
            apkViewModel.getUserProfile().observe(fragment, mUserInfoObserver);
        }
        // Account info is observed on both paths; when the record disappears after a successful
        // logout, onAccountInfoChanged closes the page.
        accountInfoLiveData = logoutViewModel.getAccountInfo();
        accountInfoLiveData.observe(fragment,
                accountInfo -> onAccountInfoChanged(clearDataMode, accountInfo));
    }

    /**
     * Input for the dialog contract; createIntent reads only the account name and the clear-data
     * flag.
     */
    private static class LogoutParams {
        private final String accountName;
        private final boolean clearData;

        private LogoutParams(String accountName, boolean clearData,boolean isFrozen) {
            this.accountName = accountName;
            this.clearData = clearData;
        }
    }

    @Override
    public void onCreate(@NonNull final LifecycleOwner owner) {
        // AndroidX requires result launchers to be registered before the fragment starts, so this
        // happens in onCreate. RESULT_OK from the dialog is parsed as true for onLogoutChecked.
        // Finding is started on the find-phone view model at the same time.
        logoutLauncher = fragment.registerForActivityResult(
                new ActivityResultContract<LogoutParams, Boolean>() {
                    @NonNull
                    @Override
                    public Intent createIntent(@NonNull final Context context, final LogoutParams input) {
                        return LogoutDialogActivity.createIntent(fragment.requireActivity(), input.accountName, input.clearData);
                    }

                    @Override
                    public Boolean parseResult(final int resultCode, @Nullable final Intent intent) {
                        return resultCode == Activity.RESULT_OK;
                    }
                }, this::onLogoutChecked);
        findPhoneViewModel.startFinding();
    }

    /**
     * Code 3008 shows the server message unchanged, and 5001 shows a server-error string filled
     * with the default tip. Any other code shows the message if present, otherwise a tip built
     * from the code.
     */
    private void showLogoutError(int errorNo, String errorInfo) {
        if (errorNo == 3008) {
            ToastUtil.showToast(fragment.requireContext(), errorInfo);
        } else if (errorNo == 5001) {
            ToastUtil.showToast(fragment.requireContext(), fragment.getString(R.string.ac_cord_dialog_server_error,
                    fragment.getString(R.string.ac_cord_dialog_default_tip)));
        } else {
            if (!TextUtils.isEmpty(errorInfo)) {
                ToastUtil.showToast(fragment.requireContext(), errorInfo);
            } else {
                // errorInfo is empty here, so getLogoutErrorTips always takes its unknown branch.
                // For example, code 1001 gives that string formatted with empty text and "1001".
                ToastUtil.showToast(fragment.requireContext(), getLogoutErrorTips(fragment.requireContext(), errorNo, errorInfo));
            }
        }
    }

    /**
     * Does not close the page; onAccountInfoChanged does that. The local account is deleted only
     * when an ssoid is known. A ComponentException from the user info provider is logged, not
     * rethrown.
     */
    private void onLogoutSuccess() {
        ToastUtil.showToast(fragment.requireContext(), R.string.ac_diff_dialog_logout_success);
        AcRedDotUtil.clearRerDotData();

        if (apkViewModel.getSsoId() == null) {
            Logger2.w("LogoutObserver", "logoutSuccess ssoid = null");
        } else {
            logoutViewModel.deleteAccount(apkViewModel.getSsoId());
        }

        try {
            HtClient.get().getComponentService()
                    .getProvider(IUserInfoProvider.class).clearUserInfo();
        } catch (ComponentException e) {
            Logger2.e("LogoutObserver", e);
        }
    }

    /**
     * Picks the server-message template when errorInfo is non-empty and the unknown-error template
     * otherwise; both receive the text and the code as a string.
     */
    private String getLogoutErrorTips(Context context, int errorNo, String errorInfo) {
        return !TextUtils.isEmpty(errorInfo) ? context.getString(R.string.error_tips_from_server,
                errorInfo, String.valueOf(errorNo)) : context.getString(R.string.ac_cord_error_tips_unknow,
                errorInfo, String.valueOf(errorNo));
    }

    /**
     * Loading reports only the exit-button event, not the quit-dialog event. Error text follows
     * "fail" with no separator, so a message "timeout" is reported as "failtimeout".
     */
    private void traceLogoutStatus(Status status, String error) {
        if (Resource.isSuccess(status)) { // 成功
            TraceReporter.tracker.report(QuitAccountTrace.quitDialogBtn("Success"));
            if (clearDataMode) {
                TraceReporter.tracker.report(LoginHalfTrace.exitAccountDeleteExitBtn("Success"));
            } else {
                TraceReporter.tracker.report(LoginHalfTrace.exitAccountExitBtn("Success"));
            }
        } else if (Resource.isError(status)) {
            TraceReporter.tracker.report(QuitAccountTrace.quitDialogBtn("fail" + error));
            if (clearDataMode) {
                TraceReporter.tracker.report(LoginHalfTrace.exitAccountDeleteExitBtn("fail" + error));
            } else {
                TraceReporter.tracker.report(LoginHalfTrace.exitAccountExitBtn("fail" + error));
            }
        } else if (Resource.isLoading(status)) {
            if (clearDataMode) {
                TraceReporter.tracker.report(LoginHalfTrace.exitAccountDeleteExitBtn("loading"));
            } else {
                TraceReporter.tracker.report(LoginHalfTrace.exitAccountExitBtn("loading"));
            }
        }
    }
}
