/*
 * Runs one of several login-related background jobs behind a single Runnable. Each constructor
 * fixes an integer task type and fills four untyped argument slots, and run() switches on the
 * type, casts the slots back to their real types and does the work. The QR, SMS and refresh
 * branches make blocking network calls and publish results through LiveData postValue, broadcasts
 * and statistics reports. Slots are not filled in parameter order, so a constructor and its branch
 * in run() must agree on which slot holds which value.
 */
package com.jalrovik.accountflow;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.jalrovik.account.id.AcProviderBundleReader;
import com.jalrovik.broadcast.BaseBroadcastAction;
import com.jalrovik.broadcastsender.BroadcastHelper;
import com.jalrovik.account.callbacks.MultiActionListener;
import com.jalrovik.netservice.CloudCallback;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.livedata.LiveEventBus;
import com.jalrovik.executor.AppExecutors;
import com.jalrovik.identity.IdentityAbilityGroup;
import com.jalrovik.identity.UserVerifyCallback;
import com.jalrovik.identityrequest.CloudIdentityAbilityRequestInfo;
import com.jalrovik.log.AcLogger;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.net.AcNetClient;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.jalrovik.refreshtoken.RefreshTokenViewModel;
import com.jalrovik.scan.ScanViewModel;
import com.jalrovik.smsverify.SmsUpVerifyViewModel;
import com.platform.account.sign.AccountUpVerifyLoginTrace;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.collection.MapUtils;
import com.jalrovik.token2.TokenInvalidInterceptor;
import com.platform.account.sign.SdkInvokeTrace;
import com.heytap.cloudkit.libsync.offline.CloudReportOfflineUtil;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.nearx.tangramconfig.kit.callback.IpcCallback;
import com.heytap.nearx.tangramconfig.kit.client.KitProxy;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.login.scan.bean.CheckQrCodeRequest;
import com.platform.account.sign.login.scan.bean.CheckQrCodeResult;
import com.platform.account.sign.login.scan.bean.CheckQrCodeUIStatus;
import com.platform.account.sign.login.scan.bean.QrCodeStatus;
import com.platform.account.sign.login.scan.bean.UIStatus;
import com.platform.account.sign.login.sms.bean.AcSmsRandCodeRequest;
import com.platform.account.sign.login.sms.bean.AcSmsRandCodeResponse;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.broadcast.beans.AcBroadcastLoginResult;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.verify.identity.IdentityAbilityExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 按任务类型在后台执行的登录、刷新等任务
 */
public final class LoginTaskRunnable implements Runnable {

    /**
     * Selects the branch in run(); the typed constructors set 1, 4, 6, 7 or 8, and any other kind,
     * such as 0 or 2, comes only through the generic constructor.
     */
    public final int taskType;
    /**
     * The four slots are cast back per branch in run(); a value's slot depends on its kind, e.g.
     * the cloud token sits in arg4 for kind 1 but the country code sits in arg4 for kind 6.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    /**
     * Kind 1 puts the token in arg4 and the type, sync id and callback in arg1 to arg3, matching
     * case 1, which passes arg4 first to reportOfflineOperation.
     */
    public LoginTaskRunnable(String cloudToken, CloudDataType type, String syncId, CloudCallback callback) {
        this.taskType = 1;
        this.arg4 = cloudToken;
        this.arg1 = type;
        this.arg2 = syncId;
        this.arg3 = callback;
    }

    /**
     * Kind 4 QR status check: the view model goes in arg1, the two source infos in arg2 and arg3,
     * and the QR code in arg4, which becomes the request body.
     */
    public LoginTaskRunnable(ScanViewModel viewModel, AcSourceInfo acSourceInfo,
                             LoginRegisterSourceInfo loginRegisterSourceInfo, String mCurrentQrCode) {
        this.taskType = 4;
        this.arg1 = viewModel;
        this.arg2 = acSourceInfo;
        this.arg3 = loginRegisterSourceInfo;
        this.arg4 = mCurrentQrCode;
    }

    /**
     * Kind 6 keeps the country code in arg4 and the phone number in arg2; case 6 reads them back
     * from exactly those slots.
     */
    public LoginTaskRunnable(SmsUpVerifyViewModel viewModel, String countryCode, String phoneNum,
                             LoginRegisterSourceInfo loginRegisterSourceInfo) {
        this.taskType = 6;
        this.arg1 = viewModel;
        this.arg4 = countryCode;
        this.arg2 = phoneNum;
        this.arg3 = loginRegisterSourceInfo;
    }

    /**
     * Kind 7 stores the context in arg1 and the source info in arg4; case 7 never reads the view
     * model in arg2 and casts the listener in arg3 to RefreshTokenViewModel.RefreshCallback, so
     * the listener passed must also be of that type.
     */
    public LoginTaskRunnable(RefreshTokenViewModel viewModel, AcSourceInfo sourceInfo,
                             Context context, MultiActionListener listener) {
        this.taskType = 7;
        this.arg2 = viewModel;
        this.arg4 = sourceInfo;
        this.arg1 = context;
        this.arg3 = listener;
    }

    /**
     * Kind 8 has no case label, so run() reaches the default branch, which reads the proxy from
     * arg2, the context from arg1, the kit name from arg4 and the callback from arg3.
     */
    public LoginTaskRunnable(KitProxy kitProxy, Context context, String kitName, final IpcCallback callback) {
        this.taskType = 8;
        this.arg2 = kitProxy;
        this.arg1 = context;
        this.arg4 = kitName;
        this.arg3 = callback;
    }

    /**
     * Used for kinds without a typed constructor; because of the swap, kind 0 callers pass
     * (context, chainError, sourceTag, sourceInfo, 0), and kind 2 callers pass (executor, group,
     * requestInfo, callback, 2).
     */
    public LoginTaskRunnable(Object arg1, Object arg2, Object arg3, Object arg4, int taskType) {
        this.arg1 = arg1;
        this.arg2 = arg2;
        // 第三个参数存入 arg4，第四个参数存入 arg3
        this.arg4 = arg3;
        this.arg3 = arg4;
        this.taskType = taskType;
    }

    @Override
    public final void run() {
        // Any type other than 0 to 7, including 8, falls through to the default kit proxy branch.
        switch (taskType) {
            case 0:
                Context context = (Context) arg1;
                LoginRegisterChainError innerChainError = (LoginRegisterChainError) arg2;
                LoginRegisterSourceInfo sourceInfo = (LoginRegisterSourceInfo) arg3;
                String sourceTag = (String) arg4;
                // The chain error may be replaced here before it is classified, so the oversea
                // auth check can turn a success into a failure or change the reported code.
                innerChainError = LoginNotifyHelper.checkOverseaAuth(context, innerChainError, sourceTag);
                AcBroadcastResult loginBackEntity;
                // Success loads the stored login result, and a null load becomes code -318033; a
                // cancel becomes code 1; any other failure prefers the server code and message
                // when one exists, otherwise the inner ones.
                if (innerChainError.isSuccess()) {
                    AcBroadcastLoginResult result = LoginNotifyHelper.loadLoginResult(context, sourceTag);
                    if (result == null) {
                        loginBackEntity = AcBroadcastResult.createError(-318033, "load db error");
                    } else {
                        loginBackEntity = AcBroadcastResult.createSucceed(result);
                    }
                } else if (innerChainError.isCancel()) {
                    loginBackEntity = AcBroadcastResult.createError(1, innerChainError.getInnerErrorMsg());
                } else {
                    loginBackEntity = AcBroadcastResult.createError(
                            innerChainError.hasServerErrorCode() ? innerChainError.getServerErrorCode() : innerChainError.getInnerErrorCode(),
                            innerChainError.hasServerErrorCode() ? innerChainError.getServerErrorMsg() : innerChainError.getInnerErrorMsg());
                }
                // Every registered broadcast action receives the same result object, one after
                // another in list order, on this thread.
                for (BaseBroadcastAction action : (ArrayList<BaseBroadcastAction>) BroadcastHelper.ACTIONS) {
                    action.onLoginResult(context, sourceTag, loginBackEntity);
                }
                // Only calls from the base SDK get an exit trace; the cancel code 1 is reported as
                // "30001004", and any other code as its decimal string, e.g. -318033 becomes
                // "-318033".
                if (sourceInfo.isFromBaseSdk()) {
                    boolean isSuccess = loginBackEntity.isSuccess();
                    StatisticsTracker.Holder.INSTANCE.report(sourceInfo.getSourceInfo(), null, SdkInvokeTrace.exit(isSuccess ? "login_success" : "login_fail",
                            loginBackEntity.code == 1 ? "30001004" : String.valueOf(loginBackEntity.code), loginBackEntity.message));
                }
                AcLogger.info("AcLoginNotifyHelper", "notify to " + sourceTag + " finish");

                break;
            case 1:
                // Token from arg4, then type, sync id and callback from arg1 to arg3.
                CloudReportOfflineUtil.reportOfflineOperation((String) arg4, (CloudDataType) arg1, (String) arg2, (CloudCallback) arg3);
                break;
            case 2:
                // The request info comes from arg4 and the callback from arg3, which matches the
                // swap done by the generic constructor.
                IdentityAbilityExecutor.runAbility((IdentityAbilityExecutor) arg1, (IdentityAbilityGroup) arg2,
                        (CloudIdentityAbilityRequestInfo) arg4, (UserVerifyCallback) arg3);
                break;
            case 3:
                // Kinds 3 and 5 do no work here; running one throws UnsupportedOperationException.
                throw new UnsupportedOperationException("library-internal kind");
            case 4:
                ScanViewModel qrViewModel = (ScanViewModel) arg1;
                StatisticsTracker qrTrace = StatisticsTracker.Holder.INSTANCE;
                // The request event is reported before the network call, and the map is wrapped
                // unmodifiable before it is handed to the tracker.
                HashMap requestTrace = MapUtils.createMap("log_tag", "account_login_register", 3, "event_id", "check_qr_req");
                requestTrace.put("type", "network");
                Map requestTraceMap = Collections.unmodifiableMap(requestTrace);
                AcSourceInfo acSourceInfo = (AcSourceInfo) arg2;
                qrTrace.report(acSourceInfo, (Throwable) null, requestTraceMap);
                CheckQrCodeRequest checkRequest = new CheckQrCodeRequest((String) arg4);
                AcNetClient qrNet = AcNetClient.Holder.INSTANCE;
                // execute blocks until the response arrives, which is why results below are
                // published with postValue instead of setValue.
                AcNetResponse checkResponse = qrNet.execute(
                        qrNet.create(LoginRegisterNetService.class).checkQrCode(checkRequest),
                        ((LoginRegisterSourceInfo) arg3).getSourceInfo());
                // String concatenation turns the boolean into "true" or "false" for the result
                // field of the response event.
                String checkResult = "" + checkResponse.isSuccess();
                HashMap responseTrace = MapUtils.createMap("log_tag", "account_login_register", 4, "event_id", "check_qr_resp");
                responseTrace.put("type", "network");
                responseTrace.put("result", checkResult);
                qrTrace.report(acSourceInfo, (Throwable) null, Collections.unmodifiableMap(responseTrace));
                androidx.lifecycle.MutableLiveData statusLiveData = qrViewModel.checkQrCodeStatus;
                // The last posted page status is read so an unchanged status is not posted again;
                // it is null when nothing has been posted yet.
                CheckQrCodeUIStatus currentStatus = (CheckQrCodeUIStatus) statusLiveData.getValue();
                QrCodeStatus pageStatus;
                if (currentStatus != null) {
                    pageStatus = currentStatus.getPageStatus();
                } else {
                    pageStatus = null;
                }
                boolean checkSuccess = checkResponse.isSuccess();
                androidx.lifecycle.MutableLiveData uiStatusLiveData = qrViewModel.generateQrCodeStatus;
                if (checkSuccess) {
                    CheckQrCodeResult data = (CheckQrCodeResult) checkResponse.getData();
                    QrCodeStatus newStatus = null;
                    try {
                        // valueOf throws when the server name matches no constant or is null; the
                        // catch leaves newStatus null, so nothing is posted and the timer keeps
                        // running.
                        newStatus = QrCodeStatus.valueOf(data.getQrCodeStatus());
                    } catch (Exception e) {
                        // 无法识别的状态保持为 null
                    }
                    // Posts only on a change, e.g. the same status returned by two polls in a row
                    // is posted once.
                    if (newStatus != null && !newStatus.equals(pageStatus)) {
                        statusLiveData.postValue(new CheckQrCodeUIStatus(data, newStatus));
                    }
                    // CONFIRMED stops polling without an error; CANCELED_AUTHORIZE stops polling
                    // and marks generation as ERROR. Both run even when the page status did not
                    // change.
                    if (newStatus == QrCodeStatus.CONFIRMED) {
                        qrViewModel.cancelSendTimer();
                    } else if (newStatus == QrCodeStatus.CANCELED_AUTHORIZE) {
                        qrViewModel.cancelSendTimer();
                        uiStatusLiveData.postValue(new UIStatus<>(UIStatus.Status.ERROR));
                    }
                } else if (checkResponse.getCode() == 2310503) {
                    QrCodeStatus timeoutStatus = QrCodeStatus.TIMEOUT;
                    // The timeout state and ERROR are posted only once, while the timer is
                    // cancelled every time this code arrives.
                    if (!Objects.equals(pageStatus, timeoutStatus)) {
                        statusLiveData.postValue(new CheckQrCodeUIStatus(timeoutStatus));
                        uiStatusLiveData.postValue(new UIStatus<>(UIStatus.Status.ERROR));
                    }
                    qrViewModel.cancelSendTimer();
                }
                break;
            case 5:
                throw new UnsupportedOperationException("library-internal kind");
            case 6:
                SmsUpVerifyViewModel viewModel = (SmsUpVerifyViewModel) arg1;
                String countryCode = (String) arg4;
                String phoneNum = (String) arg2;
                LoginRegisterSourceInfo loginRegisterSourceInfo = (LoginRegisterSourceInfo) arg3;
                // 登录流程获取随机码
                AcSmsRandCodeRequest smsRandcodeRequest = new AcSmsRandCodeRequest(
                        countryCode,
                        phoneNum
                );
                StatisticsTracker smsTrace = StatisticsTracker.Holder.INSTANCE;
                // Request event is reported under the login flow's source info before the rand
                // code call.
                HashMap randTrace = MapUtils.createMap("log_tag", "account_login_register", 3, "event_id", "smsup_randcode_request");
                randTrace.put("type", "network");
                smsTrace.report(loginRegisterSourceInfo.getSourceInfo(), (Throwable) null, Collections.unmodifiableMap(randTrace));
                AcNetClient smsNet = AcNetClient.Holder.INSTANCE;
                AcNetResponse randResponse = smsNet.execute(
                        smsNet.create(LoginRegisterNetService.class).getSmsRandCode(smsRandcodeRequest),
                        loginRegisterSourceInfo.getSourceInfo());
                androidx.lifecycle.MutableLiveData randCodeLiveData = viewModel.randCodeLiveData;
                // Success needs both a success flag and non-null data; in every other case
                // observers receive null and must treat it as failure.
                if (randResponse.isSuccess() && randResponse.getData() != null) {
                    smsTrace.report(
                            loginRegisterSourceInfo.getSourceInfo(),
                            (Throwable) null,
                            AccountUpVerifyLoginTrace.smsupRandcodeResponse(
                                    "success",
                                    "",
                                    ""
                            )
                    );
                    randCodeLiveData.postValue((AcSmsRandCodeResponse) randResponse.getData());
                } else {
                    // Logs the code, the network message and the error object serialized to JSON
                    // for diagnosis.
                    LoginLogger.log(
                            "SmsUpLoginViewModel",
                            loginRegisterSourceInfo,
                            "getSmsRandCode fail code = "+ randResponse.getCode()
                                    +"msg = "+ randResponse.getNetMessage()
                                    +"ErrorMsg = "+ JsonUtil.toJson(randResponse.getError()));

                    smsTrace.report(
                            loginRegisterSourceInfo.getSourceInfo(),
                            (Throwable) null,
                            AccountUpVerifyLoginTrace.smsupRandcodeResponse(
                                    "fail",
                                    String.valueOf(randResponse.getCode()),
                                    randResponse.getNetMessage()
                            )
                    );
                    // Null is the failure signal for randCodeLiveData observers.
                    randCodeLiveData.postValue(null);
                }
                break;
            case 7:
                AcSourceInfo sourceInfo7 = (AcSourceInfo) arg4;
                String callerPackage = sourceInfo7.getPackageName();
                Context context7 = (Context) arg1;

                // -1 means not throttled; otherwise it holds the error code returned to the
                // caller.
                int frequencyType = -1;
                // A refresh requested by this app's own package skips the throttle check entirely.
                if (!TextUtils.equals(callerPackage, context7.getPackageName())) {
                    long now = System.currentTimeMillis();
                    SharedPreferences shared = context7.getSharedPreferences("account_sp", Context.MODE_PRIVATE);

                    // 上次请求刷新的 callerPackages
                    String lastPkgs = SPreferenceCommonHelper.get(shared, "key_last_refresh_secondarytoken_package", "");
                    // 上次请求刷新的 时间戳
                    long lastTime = SPreferenceCommonHelper.get(shared, "key_last_refresh_secondarytoken_date", 0L);

                    String[] keepings = AcProviderBundleReader.getTrustedPackages(context7, callerPackage);

                    // Linear scan of the trusted list; it ends either at the first match or after
                    // the last entry.
                    int len = keepings.length;
                    int i = 0;
                    while (true) {
                        if (i >= len) {
                            // 不在列表内：5 分钟内再次刷新视为频繁
                            if (now - lastTime < 5 * 60 * 1000) {
                                frequencyType = 30001007;
                            }
                            break;
                        }

                        if (TextUtils.equals(callerPackage, keepings[i])) {
                            // 在列表内：同一包名 20 秒内再次刷新视为频繁
                            if (lastPkgs != null && lastPkgs.contains(callerPackage) && now - lastTime < 20 * 1000) {
                                frequencyType = 30001004;
                            }
                            break;
                        }

                        i++;
                    }
                }

                RefreshTokenViewModel.RefreshCallback listener = (RefreshTokenViewModel.RefreshCallback) arg3;
                // The throttled path makes no network call and answers from the stored tokens
                // instead.
                if (frequencyType != -1) {
                    //频繁刷新
                    final AcPrimaryAndSecondaryToken primaryAndSecondaryToken = AcTokenManager.getInstance()
                            .queryPrimaryAndSecondaryToken(callerPackage);
                    AcLogger.info("RefreshTokenViewModel", "refresh frequently " + frequencyType);
                    // Without both primary and secondary token info, the throttle code itself is
                    // sent as the error.
                    if (primaryAndSecondaryToken == null || primaryAndSecondaryToken.getAcPrimaryTokenInfo() == null
                            || primaryAndSecondaryToken.getSecondaryTokenInfo() == null) {
                        // 不存在有效token信息，返回错误信息
                        AcBroadcastResult brokenBackEntity = AcBroadcastResult.createError(frequencyType,
                                "refresh frequently");
                        RefreshTokenViewModel.sendRefreshResult(listener,
                                context7, brokenBackEntity, sourceInfo7,
                                null,
                                "refresh_frequently_0");
                    } else {
                        AcLogger.info("RefreshTokenViewModel", "refresh frequently has acPrimaryAndSecondaryToken");
                        // Cached secondary token is returned with success code 30001001 together
                        // with the primary token's user name.
                        AcBroadcastResult backEntity = AcBroadcastResult.createSucceed(30001001,
                                "refresh frequently",
                                primaryAndSecondaryToken.getSecondaryTokenInfo().getSecondaryToken());
                        RefreshTokenViewModel.sendRefreshResult(listener,
                                context7, backEntity, sourceInfo7,
                                primaryAndSecondaryToken.getAcPrimaryTokenInfo().getUserName(),
                                "refresh_frequently_1");
                    }

                } else {
                    // Unthrottled path performs the actual network refresh for this source.
                    AcNetResponse response = AcTokenManager.getInstance().refresh(
                            "old_sdk_refresh_token",
                            sourceInfo7
                    );
                    if (response.isSuccess()) {
                        final AcPrimaryAndSecondaryToken primaryAndSecondaryToken = AcTokenManager.getInstance()
                                .queryPrimaryAndSecondaryToken(callerPackage);
                        AcBroadcastResult backEntity;
                        String userName = null;
                        // Even after a successful refresh, missing token info or an empty
                        // secondary token gives error 30001007.
                        if (primaryAndSecondaryToken == null
                                || primaryAndSecondaryToken.getAcPrimaryTokenInfo() == null
                                || primaryAndSecondaryToken.getSecondaryTokenInfo() == null
                                || TextUtils.isEmpty(primaryAndSecondaryToken.getSecondaryTokenInfo().getSecondaryToken())) {
                            backEntity = AcBroadcastResult.createError(30001007,
                                    "failed");
                        } else {
                            backEntity = AcBroadcastResult.createSucceed(
                                    primaryAndSecondaryToken.getSecondaryTokenInfo().getSecondaryToken());
                            userName = primaryAndSecondaryToken.getAcPrimaryTokenInfo().getUserName();
                        }

                        // 记录刷新成功的时间
                        SPreferenceCommonHelper.put(context7,
                                    "KEY_SECONDARY_TOKEN_UPDATE_TIME", System.currentTimeMillis());

                        AcLogger.info("RefreshTokenViewModel", "RefreshTokenProtocol sendLoginResultBroadcast backEntity:" + backEntity.code);
                        // 发广播给调用方
                        BroadcastHelper.sendLoginResult(context7, callerPackage, userName, backEntity);
                        BroadcastHelper.notifyRefreshed(context7);

                        StatisticsTracker.Holder.INSTANCE.report(
                                sourceInfo7,
                                (Throwable) null,
                                SdkInvokeTrace.exit("refresh_secondary_token_success",
                                        String.valueOf(response.getCode()), response.getErrorMessage())
                        );

                        // Refresh subscribers on the event bus receive true after any successful
                        // response.
                        LiveEventBus.get().with("TOKEN_REFRESH_RESULT").postValue(true);
                        AppExecutors.TaskExecutor executor = ((AppExecutors.Holder) null).instance
                                .workExecutor;
                        // A null listener throws NullPointerException here, before onFinish is
                        // queued on the work executor.
                        Objects.requireNonNull(listener);
                        executor.execute(listener::onFinish);

                    } else {
                        //刷新失败,鉴权错误统一处理为alert弹窗
                        if (TokenInvalidInterceptor.isInvalidTokenCode(response.getCode())) {
                            return;
                        }

                        AcLogger.warn("RefreshTokenViewModel", "token refresh fail =" + response.getCode());
                        // 二级token刷新失败
                        AcBroadcastResult backEntity = AcBroadcastResult
                                .createError(response.getCode(), "refresh token error");

                        // Other failures forward the server's code unchanged in an error entity to
                        // sendRefreshResult.
                        RefreshTokenViewModel.sendRefreshResult(listener,
                                context7, backEntity, sourceInfo7,
                                null,
                                "refresh_secondary_token_error");
                    }
                }
                break;
            default:
                // Kind 8 and any unlisted type end here, with the slots read as laid out by the
                // kit proxy constructor.
                KitProxy.e(
                            (KitProxy) arg2,
                            (Context) arg1, (String) arg4, (IpcCallback) arg3);
                break;
        }
    }

}
