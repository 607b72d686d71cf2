/*
 * Acts as the entry screen for a security verification that another app requests, and sends the
 * outcome back through a Messenger. onCreate asks an IDiffProvider whether the feature is
 * supported and, if it is not, replies with a cancel or error and closes. If it is supported, a
 * request carrying a VerifyBusinessParamConfig is handed to VerifyAgent, and the result arrives on
 * verifyHandler. For the listed business ids, a success result first goes through a logout step,
 * optionally preceded by a ticket check, before it is forwarded. Any other request is read as a
 * UCVerifyRequestEntity: it queries the verification status with a secondary token, then validates
 * directly, shows a dialog driven by EventBus events, or hands off to
 * SafeVerificationMainActivity2, reporting through VerifyResultSender; expired-token codes 3031
 * and 3040 start a token refresh whose outcome comes back on the "token_result" event.
 */
package com.platform.usercenter.safe;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.callbacks.ResponseCallback;
import com.jalrovik.common.LiveEvents;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.dialog.DialogHelper;
import com.jalrovik.flow.FlowCallbacks;
import com.jalrovik.flow.VerifyFlowController;
import com.jalrovik.log.Logger2;
import com.jalrovik.network.NetworkUtils2;
import com.jalrovik.resource.Resource;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.theme.ThemeHelper;
import com.jalrovik.track.PageTrack;
import com.jalrovik.verify.VerifyRequester;
import com.jalrovik.verify.VerifyResultSender;
import com.platform.usercenter.account.apk.AcDiffTechnologyTrace;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.account.support.ui.BaseCommonActivity;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.old.safe.event.DialogValidateOperateEvent;
import com.platform.usercenter.old.safe.event.DialogValidateResultEvent;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult;
import com.platform.usercenter.old.safe.parser.SafeQueryValidateResultProtocol;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;
import com.platform.usercenter.sdk.UCVerifyResultEntity;
import com.platform.usercenter.sdk.verifysystembasic.data.AppInfo;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;
import com.platform.usercenter.sdk.verifysystembasic.opensdk.VerifyAgent;
import com.platform.usercenter.sdk.verifysystembasic.utils.ApkInfoUtil;
import com.platform.account.verify.verifysystembasic.utils.WeakHandler;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.open.UserCenterContainerActivity;
import com.platform.usercenter.viewmodel.LogoutViewModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 校验入口界面
 */
@PageTrack(pid = "account_old_verify_activity")
public class SafeVerificationActivity2 extends BaseCommonActivity {

    private static final String TAG = "SafeVerificationActivity2";
    /**
     * Bundle key in the handler message data that holds the verify result as a JSON string; when
     * it is absent, "{}" is parsed instead.
     */
    private static final String KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT = "KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT";
    /**
     * Intent extra holding the UCVerifyRequestEntity; it is read on the request path without a
     * VerifyBusinessParamConfig and is forwarded unchanged to SafeVerificationMainActivity2.
     */
    private static final String KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST = "KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST";
    /**
     * Compared with DialogValidateOperateEvent.failReson to choose a token-invalid reply.
     */
    private static final String OPEN_SDK_OPERATION_TOKEN_INVALID = "VERIFY_RESULT_CODE_TOKEN_INVALID";
    /**
     * Compared with failReson to choose a cancel reply; it is also the initial errorCode of every
     * resultEntity built here.
     */
    private static final String OPEN_SDK_OPERATION_CANCEL = "VERIFY_RESULT_CODE_CANCEL";

    /**
     * A success result gets the ticket check and logout step only when businessId is one of these
     * entries; other business ids have the result forwarded unchanged.
     */
    private static final List<String> allowedBusinessIds =
            Arrays.asList("1c072bdc897e4fed8ffbd29837c4e445", "02cef50e56d37a3bafa00dcbb52fc791");
    /**
     * Set only on the request path without a VerifyBusinessParamConfig, in initData or in the
     * unsupported branch of onSupportChecked.
     */
    private UCVerifyRequestEntity requestEntity;
    /**
     * Created with a cancel default, then filled with requestCode, operateKey and, on success, the
     * ticket before VerifyResultSender sends it to replyMessenger.
     */
    private UCVerifyResultEntity resultEntity;
    /**
     * Reply channel for the UCVerifyRequestEntity path, taken from requestEntity.messenger.
     */
    private Messenger replyMessenger;
    /**
     * Reply channel for the VerifyBusinessParamConfig path, read from the "key_messenger" extra;
     * it stays null when that extra is missing or is not a Messenger.
     */
    private Messenger clientMessenger;
    /**
     * Created only in initData; routeVerification relies on it, and onDestroy null-checks it
     * before release.
     */
    private DialogHelper dialogHelper;
    /**
     * Factory passed to ViewModelProviders when the LogoutViewModel is created on the
     * VerifyBusinessParamConfig path.
     */
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Created only in checkVerifySdkSupport on the VerifyBusinessParamConfig path; logoutAndReply
     * uses it.
     */
    private LogoutViewModel logoutViewModel;
    private VerifyFlowController flowController;
    /**
     * Cached by isNewVerifyParam and cast to VerifyBusinessParamConfig in startVerify.
     */
    private Parcelable verifyParam = null;
    /**
     * appId, businessId and userToken are copied from the config in startVerify and later passed
     * to the logout request.
     */
    private String appId;
    private String businessId;
    private String userToken;
    /**
     * Starts true and is updated by the flow listener; for an allowed success it chooses a ticket
     * check (true) or a direct logout (false).
     */
    boolean isFindPhoneOpen;
    /**
     * A single observer instance, so each onResume registers the same object on the "token_result"
     * channel.
     */
    private final Observer<Boolean> tokenRefreshObserver = (supported) -> onTokenRefreshed(supported);

    /**
     * Runs on the main looper and receives the VerifyAgent result; handleVerifyMessage always
     * returns true, marking the message as handled.
     */
    private final Handler verifyHandler = new WeakHandler(Looper.getMainLooper(),
            (msg) -> handleVerifyMessage(msg)).getHandler();

    public SafeVerificationActivity2() {
        // Defaults to the ticket-check branch until the flow listener reports otherwise.
        isFindPhoneOpen = true;
    }

    private void setupFlowController() {
        // onFlowDone is left empty; only the find-phone state change is kept.
        FlowCallbacks.Listener listener = new FlowCallbacks.Listener() {
            @Override
            public void onFlowDone() {
            }

            @Override
            public void onFindPhoneChanged(boolean isOpen) {
                isFindPhoneOpen = isOpen;
            }
        };
        flowController = new VerifyFlowController(listener);
        // The controller is attached to this activity before any verifyWithTicket call can reach
        // it.
        flowController.attach(this);
    }


    /**
     * Returns true only when the "key_verify_param" extra exists and unparcels to a
     * VerifyBusinessParamConfig. A failing unparcel is swallowed, so a malformed extra falls
     * through to the UCVerifyRequestEntity path. As a side effect, verifyParam holds whatever was
     * read.
     */
    private boolean isNewVerifyParam() {
        if (getIntent().hasExtra("key_verify_param")) {
            try {
                verifyParam = getIntent().getParcelableExtra("key_verify_param");
            } catch (Exception ignored) {
            }
            if (verifyParam instanceof VerifyBusinessParamConfig) {
                return true;
            }
        }
        return false;
    }

    private void verifyWithTicket(String ticket, final Message msg) {
        // The loading dialog stays up until handleReplyResult or onLogoutResult hides it.
        showLoadingDialog(true);
        // The verification result is moved to the UI thread through postReplyOnUiThread before the
        // reply is built.
        flowController.verifyWithCallback(this, true,
                ticket, success -> postReplyOnUiThread(msg, ticket, success));
    }

    private void checkVerifySdkSupport() {
        if (isNewVerifyParam()) {
            // 新SDK，直接吊起
            startVerify();
            Logger2.i(TAG, "checkSupportNewVerifySdk true");
            logoutViewModel = ViewModelProviders.of(this, viewModelFactory).get(LogoutViewModel.class);
            setupFlowController();
        } else {
            // 老SDK，走原有流程
            Logger2.i(TAG, "checkSupportNewVerifySdk false start old check");
            // Uses the UCVerifyRequestEntity from the intent.
            initData();
        }
    }

    private void finishWithAnimation() {
        finish();
        // The zoom-fade exit transition is applied only on API levels above 23.
        if (Build.VERSION.SDK_INT > 23) {
            overridePendingTransition(R.anim.nx_zoom_fade_enter, R.anim.nx_zoom_fade_exit);
        }
    }

    /**
     * Returns the Messenger from "key_messenger", or null when the extra is absent, fails to
     * unparcel, or holds another type.
     */
    private Messenger getMessengerFromIntent(Intent intent) {
        if (intent.hasExtra("key_messenger")) {
            Parcelable parcelable = null;
            try {
                parcelable = intent.getParcelableExtra("key_messenger");
            } catch (Exception ignored) {
            }
            if (parcelable instanceof Messenger) {
                return (Messenger) parcelable;
            }
        }
        return null;
    }

    /**
     * Parses the app-info JSON and records its package name; when the parse yields null, an empty
     * package name is recorded. Nothing is set when the extra is absent.
     */
    private void applyAppInfoFromIntent(Intent intent) {
        if (intent.hasExtra("extra_action_appinfo_key")) {
            String data = null;
            try {
                data = intent.getStringExtra("extra_action_appinfo_key");
            } catch (Exception ignored) {
            }
            AppInfo appInfo = AppInfo.fromGson(data);
            ApkInfoUtil.setReqPkgName(appInfo != null ? appInfo.packageName : "");
        }
    }

    private void handleReplyResult(Message msg, boolean success, String ticket) {
        // A failed ticket check is marked with secCode CLOSE_FINDPHONE_CODE_ERR in the forwarded
        // data.
        if (msg.getData() != null && !success) {
            msg.getData().putString("secCode", "CLOSE_FINDPHONE_CODE_ERR");
        }

        // On success, the reply is delayed until the logout finishes (onLogoutResult sends it); on
        // failure, it is sent now and the screen closes.
        if (success) {
            logoutAndReply(ticket, msg);
        } else {
            try {
                clientMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            hideLoading();
            finishWithAnimation();
        }
    }

    private void postReplyOnUiThread(Message msg, String ticket, boolean success) {
        runOnUiThread(() -> handleReplyResult(msg, success, ticket));
    }

    /**
     * Runs when a "token_result" event arrives after startTokenRefresh. On true, a
     * VerifyBusinessParamConfig request restarts VerifyAgent, and other requests query the status
     * again. On false, a token-invalid result is sent and the screen closes.
     */
    private void onTokenRefreshed(Boolean supported) {
        if (supported) {
            Logger2.i(TAG, "token_refresh success");
            if (isNewVerifyParam()) {
                // 新SDK，直接吊起
                startVerify();
                Logger2.i(TAG, "token_refresh success checkSupportNewVerifySdk true return");
                return;
            }
            requestVerifyStatusWithToken();
        } else {
            VerifyResultSender.sendTokenInvalid(
                    getString(R.string.ac_diff_uc_safe_verification_validate_result_token_invalid),
                    resultEntity, replyMessenger);
            finishWithAnimation();
        }
    }

    /**
     * Builds the reply to the VerifyAgent result. Example: a business id from the list with code
     * VERIFY_RESULT_CODE_SUCCESS and isFindPhoneOpen true goes to verifyWithTicket and returns
     * without finishing, because the later reply path closes the screen. Any other code, or
     * another business id, is forwarded as-is and the screen finishes. With no clientMessenger, or
     * after an exception, the screen only finishes.
     */
    private boolean handleVerifyMessage(Message msg) {
        Logger2.i(TAG, "mWeakHandler  call  back");
        try {
            if (clientMessenger != null) {
                // A fresh Message carries a copy of the data because the incoming one is recycled
                // by the Looper after dispatch, while the reply may be sent later, asynchronously.
                Message verifyMsg = Message.obtain();
                verifyMsg.setData(msg.getData());
                String raw = msg.getData().getString(KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT, "{}");
                HashMap<String, Object> verifyResult = JsonUtils.stringToClass(raw, HashMap.class);
                Logger2.d(TAG, "mIsFindPhoneOpen=" + isFindPhoneOpen + ",verifyResult=" + verifyResult.get("code"));

                if (allowedBusinessIds.contains(businessId) && "VERIFY_RESULT_CODE_SUCCESS".equals(verifyResult.get("code"))) {
                    // String concatenation turns a missing ticket into the text "null" instead of
                    // throwing.
                    String ticket = verifyResult.get("ticket") + "";
                    if (isFindPhoneOpen) {
                        verifyWithTicket(ticket, verifyMsg);
                    } else {
                        logoutAndReply(ticket, verifyMsg);
                    }
                    return true;
                } else {
                    clientMessenger.send(verifyMsg);
                }
            }
        } catch (Exception e) {
            Logger2.e(TAG, e);
        }
        finishWithAnimation();
        return true;
    }

    /**
     * Called with the IDiffProvider support state. When the feature is unsupported, the requester
     * still gets a reply before the screen closes.
     */
    private void onSupportChecked(Boolean supported) {
        if (supported) {
            checkVerifySdkSupport();
        } else {
            try {

                if (isNewVerifyParam()) {
                    clientMessenger = getMessengerFromIntent(getIntent());
                    // The VerifyBusinessParamConfig requester receives an empty Message, with no
                    // data, as the unsupported reply.
                    Message cancelMsg = Message.obtain();
                    if (clientMessenger != null) {
                        clientMessenger.send(cancelMsg);
                    }
                } else {
                    // The cancel-default result is sent through sendError with an empty message.
                    resultEntity = new UCVerifyResultEntity("", "",
                            false,
                            getString(R.string.ac_diff_uc_safe_verification_validate_result_cancel),
                            "", OPEN_SDK_OPERATION_CANCEL);

                    try {
                        Intent intent = getIntent();
                        requestEntity = intent.getParcelableExtra(KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST);
                    } catch (Exception ignored) {
                    }
                    // initData is not reached on this path, so replyMessenger is taken from the
                    // request here.
                    if (requestEntity != null) {
                        replyMessenger = requestEntity.messenger;
                    }
                    VerifyResultSender.sendError(
                            "", resultEntity, replyMessenger);
                }

            } catch (RemoteException e) {
                e.printStackTrace();
            }
            finishWithAnimation();
        }
    }

    /**
     * 获取token验证结果
     */
    private void onValidateResult(CommonResponse response) {
        if (response != null) {
            if (response.isSuccess() && response.data != null) {
                // 验证成功
                SafeQueryValidateResultProtocol.QueryValidateResultResult sresult = (SafeQueryValidateResultProtocol.QueryValidateResultResult) response.data;
                resultEntity.ticketNo = sresult.ticketNo;
                resultEntity.isSuccess = true;
                resultEntity.resultMessage = "Success";
                resultEntity.errorCode = "VERIFY_RESULT_CODE_SUCCESS";
                VerifyResultSender.sendSuccess(resultEntity, replyMessenger);
            } else {
                if (3031 == response.getCode() ||
                        3040 == response.getCode()) {
                    // token过期
                    VerifyResultSender.sendTokenInvalid(
                            getString(R.string.ac_diff_uc_safe_verification_validate_result_token_invalid),
                            resultEntity, replyMessenger);
                    hideLoadingDialog();
                    finishWithAnimation();
                    return;
                }
                // 验证失败
                VerifyResultSender.sendError(response.getMessage(), resultEntity, replyMessenger);
            }
        } else {
            // 验证失败
            VerifyResultSender.sendError(getString(R.string.ac_diff_dialog_net_error_title),
                    resultEntity, replyMessenger);
        }
        finishWithAnimation();
    }

    /**
     * Static helper: each call creates a new VerifyRequester that validates the process token with
     * the given secondary token.
     */
    private static void requestValidateResult(String ticketToken, ResponseCallback callback,
            String token) {
        VerifyRequester validator = new VerifyRequester();
        validator.validate(ticketToken,
                callback, token);
    }

    /**
     * 获取校验状态结果
     */
    private void onVerifyStatusResult(CommonResponse response) {
        if (response == null) {
            VerifyResultSender.sendError(getString(R.string.ac_diff_dialog_net_error_title),
                    resultEntity, replyMessenger);
            finishWithAnimation();
            return;
        }
        GetSafeVerificationStatusResult sresult = (GetSafeVerificationStatusResult) response.data;
        List<SafeGetVerificationStatusProtocol.Auth> authList;
        if (response.isSuccess() && sresult != null && !TextUtils.isEmpty(sresult.processToken)
                && (authList = sresult.authList) != null) {
            if (sresult.isPassAuth || authList.size() > 0) {
                routeVerification(sresult);
                return;
            }
            VerifyResultSender.sendError(getString(R.string.ac_diff_dialog_net_error_title),
                    resultEntity, replyMessenger);
        } else {
            if (3031 == response.getCode() ||
                    3040 == response.getCode()) {
                // token过期
                hideLoadingDialog();
                UserCenterContainerActivity.startTokenRefresh(this);
                return;
            }
            VerifyResultSender.sendError(response.getMessage(), resultEntity, replyMessenger);
        }
        finishWithAnimation();
    }

    /**
     * Reads operateKey and appId from requestEntity, so it needs the request read in initData.
     */
    private void requestVerifyStatus(ResponseCallback callback, String token) {
        VerifyRequester verifier = new VerifyRequester();
        verifier.requestStatus(requestEntity.operateKey,
                requestEntity.appId, callback, token);
    }

    private void onLogoutResult(Message msg, Resource<?> logoutResource) {
        // Resource statuses that count as ignorable leave the message unsent, so only the later
        // status reply goes out.
        if (Resource.isIgnorable(logoutResource.status)) {
            return;
        }
        try {
            // A logout error adds secCode LOGOUT_RESULT_CODE_ERR; otherwise the verify data is
            // forwarded unchanged.
            if (msg.getData() != null && Resource.isError(logoutResource.status)) {
                msg.getData().putString("secCode", "LOGOUT_RESULT_CODE_ERR");
            }
            clientMessenger.send(msg);
        } catch (RemoteException e) {
            Logger2.e(TAG, e);
        }
        hideLoading();
        finishWithAnimation();
    }

    /**
     * Gets the secondary token as LiveData tied to this activity's lifecycle; each token it
     * delivers starts one validate request.
     */
    private void validateWithToken(String ticketToken) {
        ResponseCallback<CommonResponse> callback = response -> onValidateResult(response);
        LiveData<String> tokenLiveData = ARouter.getInstance().navigation(IAccountProvider.class)
                .getSecondaryTokenLiveData();
        ARouterProviderInjector.injectApiInvoke(tokenLiveData, "Account", "Diff_Ui", "SafeVerificationActivity2",
                "IAccountProvider", "getSecondaryToken", false);
        tokenLiveData.observe(this, (String token) -> {
            requestValidateResult(ticketToken, callback, token);
        });
    }

    /**
     * Same token lookup as validateWithToken, but each delivered token starts a status query
     * answered in onVerifyStatusResult.
     */
    private void requestVerifyStatusWithToken() {
        ResponseCallback<CommonResponse> callback = (response) -> onVerifyStatusResult(response);
        LiveData<String> tokenLiveData = ARouter.getInstance().navigation(IAccountProvider.class)
                .getSecondaryTokenLiveData();
        ARouterProviderInjector.injectApiInvoke(tokenLiveData, "Account", "Diff_Ui", "SafeVerificationActivity2",
                "IAccountProvider", "getSecondaryToken", false);
        tokenLiveData.observe(this, (String token) -> {
            requestVerifyStatus(callback, token);
        });
    }

    /**
     * isPassAuth skips user interaction and validates the processToken at once. Otherwise, a
     * dialog is used only when the request asks for it and dialogHelper accepts this result; in
     * every other case the main verification activity takes over.
     */
    private void routeVerification(GetSafeVerificationStatusResult sresult) {
        if (sresult.isPassAuth) {
            validateWithToken(sresult.processToken);
        } else if (sresult.authList.size() > 0) {
            if (requestEntity.verifyInDialog && dialogHelper.canShow(sresult)) {
                hideLoadingDialog();
                showVerifyDialog(sresult);
            } else {
                startVerifyMainActivity(sresult);
            }
        }
    }

    private void logoutAndReply(String ticket, final Message msg) {
        // Logs out with the saved token, appId and businessId plus the ticket; each result status
        // goes to onLogoutResult together with the pending reply.
        logoutViewModel.logoutAfterSystemVerify(
                userToken, appId, businessId, ticket, com.platform.usercenter.account.constant.SafeVerificationConstant.CHECK_TYPE_TWO)
                .observe(this, (result) -> onLogoutResult(msg, result));
    }

    private void showVerifyDialog(GetSafeVerificationStatusResult result) {
        // Registers for EventBus only once, before showing, so the dialog's operate and result
        // events reach the two subscribers below.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        dialogHelper.show(this, result);
    }

    /**
     * Hands the status result and the original request to SafeVerificationMainActivity2, then
     * finishes; the reply is left to that activity.
     */
    private void startVerifyMainActivity(GetSafeVerificationStatusResult result) {
        Intent intent = new Intent();
        intent.setClass(this, SafeVerificationMainActivity2.class);
        intent.putExtra("intent_extra_safe_status_result", result);
        intent.putExtra(KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST, requestEntity);
        intent.putExtra("intent_extra_safe_launch_container", false);
        IPCInjector.injectStartActivity(this, intent, "Account", "Diff_Ui", "SafeVerificationActivity2",
                "startActivity", false);
        this.overridePendingTransition(R.anim.heytap_push_up_enter, R.anim.nx_zoom_fade_exit);
        finish();
    }

    /**
     * Requires isNewVerifyParam to have returned true, because verifyParam is cast without a
     * check.
     */
    private void startVerify() {
        Intent intent = getIntent();
        clientMessenger = getMessengerFromIntent(intent);
        applyAppInfoFromIntent(intent);
        VerifyBusinessParamConfig config = (VerifyBusinessParamConfig) verifyParam;
        this.appId = config.getAppId();
        this.businessId = config.getBusinessId();
        this.userToken = config.getUserToken();
        VerifyAgent.startVerifyForResult(this, config, verifyHandler);
    }

    /**
     * Validates the request, where a missing entity, messenger, operateKey or requestCode is an
     * error. It then reports a trace event, stores the caller's app info, and sends a connection
     * error when offline. Otherwise it shows loading and starts the status query.
     */
    private void initData() {
        resultEntity = new UCVerifyResultEntity("", "", false,
                getString(R.string.ac_diff_uc_safe_verification_validate_result_cancel),
                "", OPEN_SDK_OPERATION_CANCEL);
        try {
            Intent intent = getIntent();
            requestEntity = intent.getParcelableExtra(KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST);
        } catch (Exception ignored) {
        }

        if (requestEntity == null || requestEntity.messenger == null
                || TextUtils.isEmpty(requestEntity.operateKey)
                || TextUtils.isEmpty(requestEntity.requestCode)) {
            // replyMessenger is not assigned until after this check, so the error goes to the
            // request's messenger when there is one.
            VerifyResultSender.sendError("传入参数异常", resultEntity, requestEntity != null ? requestEntity.messenger : replyMessenger);
            finishWithAnimation();
            return;
        }

        TraceReporter.INSTANCE.report(
                AcDiffTechnologyTrace.safeVerificationContainerInitData(requestEntity.operateKey, requestEntity.requestCode));
        String appInfoJson = null;
        try {
            appInfoJson = getIntent().getStringExtra("extra_action_appinfo_key");
        } catch (Exception ignored) {
        }
        // The raw JSON is stored even when it is null because reading the extra failed.
        GlobalReqPackageManager.getInstance().setReqAppInfo(appInfoJson);

        replyMessenger = requestEntity.messenger;
        resultEntity.requestCode = requestEntity.requestCode;
        resultEntity.operateKey = requestEntity.operateKey;
        dialogHelper = new DialogHelper();
        boolean isConnected = NetworkUtils2.isNetworkAvailable(this);
        if (!isConnected) {
            String error = getString(R.string.ac_diff_error_connect);
            VerifyResultSender.sendError(error, resultEntity, replyMessenger);
            finishWithAnimation();
            return;
        }

        showLoadingDialog(false);
        requestVerifyStatusWithToken();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lifecycle hooks and theme setup run before super.onCreate, and the status bar fields are
        // set before the base class reads them.
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "SafeVerificationActivity2", getIntent().getExtras());
        ThemeHelper.init();
        ThemeHelper.getInstance().apply(this);
        mStatusBarBkgColor = android.R.color.transparent;
        mIsNeedRedrawTranslucentBar = true;
        super.onCreate(savedInstanceState);

        IDiffProvider provider = null;
        try {
            provider = HtClient.get().getComponentService().getProvider(IDiffProvider.class);
        } catch (ComponentException ignored) {
        }
        // provider stays null if the lookup throws ComponentException; that case is handled as
        // unsupported.
        if (provider == null) {
            onSupportChecked(false);
            return;
        }
        // The support state may be delivered more than once, and each value runs onSupportChecked
        // again.
        provider.observeDiffState(this).observe(
                this, (supported) -> onSupportChecked(supported));
    }

    @Override
    public void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "SafeVerificationActivity2");
        super.onDestroy();
        // Releases the dialog and drops the EventBus registration so no events reach a destroyed
        // activity.
        if (dialogHelper != null) {
            dialogHelper.release();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogValidateOperateEvent(DialogValidateOperateEvent event) {
        if (event == null) {
            return;
        }
        if (event.startRequest) {
            showLoadingDialog(false);
        } else if (event.endRequest) {
            hideLoadingDialog();
        } else if (event.reshowDialog) { //异常重试
            // Retry after an exception: the tag from the event is shown again as the status
            // result.
            showVerifyDialog((GetSafeVerificationStatusResult) event.reShowDialogTag);
        } else if (event.fail) {
            if (OPEN_SDK_OPERATION_TOKEN_INVALID.equals(event.failReson)) {
                VerifyResultSender.sendTokenInvalid(
                        getString(R.string.ac_diff_uc_safe_verification_validate_result_token_invalid),
                        resultEntity, replyMessenger);
            } else if (OPEN_SDK_OPERATION_CANCEL.equals(event.failReson)) {
                VerifyResultSender.sendCancel(
                        getString(R.string.ac_diff_uc_safe_verification_validate_result_cancel),
                        resultEntity, replyMessenger);
            } else {
                VerifyResultSender.sendError(event.failReson, resultEntity, replyMessenger);
            }
            finishWithAnimation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogValidateResultEvent(DialogValidateResultEvent event) {
        if (event == null) {
            return;
        }
        if (event.isSuccesss) {
            showLoadingDialog(false);
            validateWithToken(event.processToken);
        }
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "SafeVerificationActivity2");
        super.onPause();
        // Clears the "token_result" channel while paused; onResume subscribes to it again.
        LiveEvents.getInstance().clear("token_result");
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "SafeVerificationActivity2");
        super.onResume();
        // This is where the outcome of the token refresh started in onVerifyStatusResult arrives.
        LiveEvents.getInstance().with("token_result", Boolean.class).observe(this, tokenRefreshObserver);
    }

    @Override
    protected void onStart() {
        // onStart and onStop only add lifecycle hooks around the base calls.
        ActivityInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "SafeVerificationActivity2");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "SafeVerificationActivity2");
        super.onStop();
    }
}
