package com.jalrovik.dispatch2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.logging.AccountLogger;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.account.id.SimCardProvider;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dispatch4.DispatchRunnable;
import com.jalrovik.dispatch5.DispatchAction;
import com.jalrovik.upgradeparam.DownloadItem;
import com.jalrovik.fido.Logger2;
import com.jalrovik.fido.RequestConverter;
import retrofit2.Call;
import com.platform.account.third.api.interfaces.IBiometricApi;
import com.platform.account.third.api.ThirdOauthManager;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.login.AccountLoginRepo;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.loginrecord.LoginRecordViewModel;
import com.jalrovik.loginregister.LoginRegisterTask;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.loginmodel.BaseViewModel;
import com.jalrovik.loginmodel.TokenInvalidLoginViewModel;
import com.jalrovik.restore.TokenRestore;
import com.jalrovik.restoreui.RestoreListener;
import com.jalrovik.login2.BasicLoginRegisterConfigs;
import com.jalrovik.login2.LoginRegisterConfigs;
import com.jalrovik.auth.AuthBridge;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.upgrade.BundleCheckTask;
import com.jalrovik.download.DownloadManager;
import com.jalrovik.util2.CommonUtils;
import com.jalrovik.iy.AcWalletCardHelper;
import com.jalrovik.iy.HubblePushChecker;
import com.jalrovik.wallet2.DelayedTaskRunner;
import com.jalrovik.wallet2.QueryCardsCallback;
import com.heytap.httpdns.HttpDnsDao;
import com.heytap.httpdns.allnetHttpDns.AllnetDnsSub;
import com.heytap.upgrade.exception.UpgradeException;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.db.record.AcLoginRecordDbManager;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidBean;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidData;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.config.bean.AcLoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigData;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.login.biometric.bean.AcBindingStatusRequest;
import com.platform.account.sign.login.biometric.bean.AcBindingStatusResponse;
import com.platform.account.sign.login.biometric.bean.AcRemoteBiometricBindInfo;
import com.platform.account.sign.login.biometric.trace.AcBiometricTraceHelper;
import com.platform.account.sign.login.ssoid.bean.LoginSsoIdBean;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.verify.identity.BiometricExecutor;
import com.platform.account.verify.verifysystembasic.data.bean.AcVerifySDKResponse;
import com.platform.account.verify.verifysystembasic.repository.remote.AcVerifySysBasicRepository;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Runs one of several small tasks; {@code kind} selects the task, {@code target} and
 * {@code argument} carry its inputs.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;

    public final Object argument;

    public DispatchTask(int task, Object target, Object argument) {
        this.kind = task;
        this.target = target;
        this.argument = argument;
    }
    /**
     * Fixes kind to 10, the download-ready fan-out; argument stays null, so every listener in that
     * case receives a null File.
     */
    public DispatchTask(DownloadManager downloadManager) {
        this.kind = 10;
        this.target = downloadManager;
        argument = null;
    }

    @Override
    public final void run() {
        // Each case casts target and argument to the types that case expects, so the creator must
        // pair kind with matching objects; a mismatch fails with ClassCastException only when
        // run() executes, not at construction.
        switch (kind) {
            case 0:
                AllnetDnsSub allnetDnsSub = (AllnetDnsSub) target;
                HttpDnsDao httpDnsDao = allnetDnsSub.getDatabase();
                List ipList = (List) argument;
                // A failed transaction is logged and swallowed, so the caller is never told the IP
                // list was not stored.
                httpDnsDao.updateIpInfo(ipList);
                return;
            case 1:
                BaseViewModel reloginViewModel = (TokenInvalidLoginViewModel) target;
                AcPrimaryTokenInfo primaryToken = AcTokenManager.getInstance().getPrimaryToken();
                AcSourceInfo acSourceInfo = (AcSourceInfo) argument;
                // A missing primary token and a token with an empty ssoid are reported under
                // different event ids, so the two causes stay separate in traces; neither branch
                // posts to ssoIdInfo, so observers see no update.
                if (primaryToken == null) {
                    AccountLogger.error("TokenInvalidLoginViewModel", "querySsoIdInfoByAccountId primaryTokenInfo == null");
                    HashMap nullTokenMap = CallbackHelper.createMap("log_tag", "account_login_register", 3, "event_id", "relogin_primaryToken_null");
                    nullTokenMap.put("type", "error");
                    StatisticsTracker.Holder.INSTANCE.report(acSourceInfo, null, Collections.unmodifiableMap(nullTokenMap));
                } else if (TextUtils.isEmpty(primaryToken.getSsoid())) {
                    HashMap emptySsoidMap = CallbackHelper.createMap("log_tag", "account_login_register", 3, "event_id", "relogin_ssoid_null");
                    emptySsoidMap.put("type", "error");
                    StatisticsTracker.Holder.INSTANCE.report(acSourceInfo, null, Collections.unmodifiableMap(emptySsoidMap));
                    AccountLogger.error("TokenInvalidLoginViewModel", "querySsoIdInfoByAccountId primaryTokenInfo.getSsoid() is empty");
                } else {
                    // An absent account name is replaced by an empty string so LoginSsoIdBean
                    // always gets a non-null name.
                    String accountName = TextUtils.isEmpty(primaryToken.getAccountName()) ? "" : primaryToken.getAccountName();
                    LiveData ssoIdLiveData = reloginViewModel.ssoIdBean;
                    String ssoid = primaryToken.getSsoid();
                    ((androidx.lifecycle.MutableLiveData) ssoIdLiveData).postValue(new LoginSsoIdBean(ssoid, accountName));
                }
                return;
            case 2:
                throw new UnsupportedOperationException("library-internal kind");
            case 3:
                throw new UnsupportedOperationException("library-internal kind");
            case 4:
                throw new UnsupportedOperationException("library-internal kind");
            case 5:
                throw new UnsupportedOperationException("library-internal kind");
            case 6:
                AcWalletCardHelper helper6 = (AcWalletCardHelper) target;
                AccountLogger.info("AcWalletCardHelper", "Start query wallet card from wallet");
                long currentTimeMillis = System.currentTimeMillis();
                // The start time is captured before connecting so the callback can measure how
                // long the wallet query took.
                HubblePushChecker cardCallback = new HubblePushChecker(helper6, currentTimeMillis);
                DelayedTaskRunner connector = helper6.taskRunner;
                AppCompatActivity activity = (AppCompatActivity) argument;
                // The 500 ms value is passed to connect together with the query task, which runs
                // against the connector once it is bound.
                connector.checkSupport(activity, 500L, new QueryCardsCallback(connector, cardCallback, activity));
                return;
            case 7:
                throw new UnsupportedOperationException("library-internal kind");
            case 8:
                throw new UnsupportedOperationException("library-internal kind");
            case 9:
                BundleCheckTask bundleCheckTask = (BundleCheckTask) target;
                UpgradeException upgradeException = (UpgradeException) argument;

                bundleCheckTask.listener.onCheckError(upgradeException);
                return;
            case 10:
                DownloadManager downloadManager = (DownloadManager) target;
                List<DownloadItem> downloadItems = downloadManager.listeners;
                // A null list or null entries are skipped, so listeners may be added or cleared
                // without guarding this loop.
                if (downloadItems != null) {
                    for (DownloadItem downloadItem : downloadItems) {
                        if (downloadItem != null) {
                            downloadItem.onDownloadSuccess((File) argument);
                        }
                    }
                }
                return;
            case 11:
                LoginRecordViewModel loginRecordViewModel = (LoginRecordViewModel) target;
                List<AcBiometricBindData> localBindList = AcBiometricDbManager.getBiometricBindList("biometrics");
                boolean localEmpty = LoginLogger.isEmpty(localBindList);
                AcSourceInfo acSourceInfo2 = (AcSourceInfo) argument;
                // With no local biometric bindings there is nothing to check remotely, so only an
                // error trace is sent and no request goes out.
                if (localEmpty) {
                    HashMap localErrorMap = CallbackHelper.createMap("log_tag", "account_login_register", 3, "event_id", "bio_local_record_error");
                    localErrorMap.put("type", "error");
                    StatisticsTracker.Holder.INSTANCE.report(acSourceInfo2, null, Collections.unmodifiableMap(localErrorMap));
                    AccountLogger.info("AcLoginRecordViewModel", "localBindList, list is empty");
                } else {
                    HashMap localRequestMap = CallbackHelper.createMap("log_tag", "account_login_register", 3, "event_id", "bio_local_record_request");
                    localRequestMap.put("type", "database");
                    StatisticsTracker.Holder.INSTANCE.report(acSourceInfo2, null, Collections.unmodifiableMap(localRequestMap));
                    // Only ssoids are sent to the server; the local rows are matched back by ssoid
                    // below.
                    ArrayList ssoidList = new ArrayList();
                    Iterator<AcBiometricBindData> it = localBindList.iterator();
                    while (it.hasNext()) {
                        ssoidList.add(it.next().getSsoid());
                    }
                    AcBindingStatusRequest acBindingStatusRequest = new AcBindingStatusRequest(ssoidList);
                    StatisticsTracker traceManager = StatisticsTracker.Holder.INSTANCE;
                    HashMap remoteRequestMap = CallbackHelper.createMap("log_tag", "account_login_register", 3, "event_id", "bio_remote_record_request");
                    remoteRequestMap.put("type", "network");
                    traceManager.report(acSourceInfo2, null, Collections.unmodifiableMap(remoteRequestMap));
                    AcNetClient netClient = AcNetClient.Holder.INSTANCE;
                    // This is a blocking network call, so this case must run off the main thread.
                    AcNetResponse bindResponse = netClient.execute(((LoginRegisterNetService) netClient.create(LoginRegisterNetService.class)).queryBiometricBindInfoList(acBindingStatusRequest), acSourceInfo2);
                    boolean isSuccess = bindResponse.isSuccess();
                    String netMessage = bindResponse.getNetMessage();
                    String codeText = String.valueOf(bindResponse.getCode());
                    HashMap remoteResponseMap = CallbackHelper.createMap("log_tag", "account_login_register", 6, "event_id", "bio_remote_record_response");
                    remoteResponseMap.put("type", "network");
                    remoteResponseMap.put("result_id", isSuccess ? "success" : "fail");
                    remoteResponseMap.put("error_msg", netMessage);
                    remoteResponseMap.put("error_code", codeText);
                    traceManager.report(acSourceInfo2, null, Collections.unmodifiableMap(remoteResponseMap));
                    List bindInfoList = null;
                    if (bindResponse.isSuccess() && bindResponse.getData() != null) {
                        AccountLogger.info("AcBiometricRepo", "queryRemoteBiometricBindInfo queryBiometricBindInfoList success");
                        List<AcRemoteBiometricBindInfo> bindInfos = ((AcBindingStatusResponse) bindResponse.getData()).getBindInfos();
                        bindInfoList = bindInfos;
                        // A successful response with an empty list is treated like a failure and
                        // reported as a distinct remote-data error.
                        if (LoginLogger.isEmpty(bindInfos)) {
                            HashMap remoteErrorMap = CallbackHelper.createMap("log_tag", "account_login_register", 4, "event_id", "bio_remote_record_error");
                            remoteErrorMap.put("type", "error");
                            remoteErrorMap.put("error_msg", "remote data is empty");
                            traceManager.report(acSourceInfo2, null, Collections.unmodifiableMap(remoteErrorMap));
                            AccountLogger.error("AcBiometricRepo", "queryRemoteBiometricBindInfo remote data is empty");
                            bindInfoList = null;
                        }
                    } else {
                        AccountLogger.error("AcBiometricRepo", "queryRemoteBiometricBindInfo, net error: " + bindResponse.getCode() + ",msg: " + bindResponse.getNetMessage());
                    }
                    // On any remote failure the method returns before touching local data, so a
                    // network error never deletes local bindings.
                    if (LoginLogger.isEmpty(bindInfoList)) {
                        AccountLogger.info("AcLoginRecordViewModel", "queryRemoteBiometricBindInfo, list is empty");
                        return;
                    }
                    loginRecordViewModel.remoteBindInfoData.postValue(bindInfoList);
                    ArrayList<AcLoginRecord> recordList = new ArrayList<>();
                    // For each local binding: no remote entry means the local row is removed; a
                    // bound remote entry becomes a login record; an unbound entry is removed only
                    // when its bind type is "biometrics", otherwise it still yields a record.
                    for (AcBiometricBindData acBiometricBindData : localBindList) {
                        String ssoid2 = acBiometricBindData.getSsoid();
                        Iterator it2 = bindInfoList.iterator();
                        AcRemoteBiometricBindInfo matchedInfo = null;
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            }
                            AcRemoteBiometricBindInfo candidate = (AcRemoteBiometricBindInfo) it2.next();
                            // The first remote entry with an equal ssoid wins; duplicates later in
                            // the remote list are ignored. A null local ssoid would throw here.
                            if (ssoid2.equals(candidate.getSsoid())) {
                                matchedInfo = candidate;
                                break;
                            }
                        }
                        if (matchedInfo == null) {
                            AcBiometricDbManager.removeBiometricBindData(acBiometricBindData.getSsoid(), "biometrics");
                        } else if (matchedInfo.isBindStatus()) {
                            LoginRecordViewModel.updateRecordsFromBindInfo(recordList, matchedInfo);
                        } else if ("biometrics".equals(acBiometricBindData.getBindType())) {
                            AcBiometricDbManager.removeBiometricBindData(acBiometricBindData.getSsoid(), "biometrics");
                        } else {
                            LoginRecordViewModel.updateRecordsFromBindInfo(recordList, matchedInfo);
                        }
                    }
                    // Nothing is written to the record database when no binding qualified.
                    if (recordList.isEmpty()) {
                        return;
                    }
                    AcLoginRecordDbManager.insertList(recordList);
                    recordList.clear();
                }
                return;
            case 12:
                com.jalrovik.avatar4.AvatarHandler avatarHandler = (com.jalrovik.avatar4.AvatarHandler) target;
                Object obj = argument;
                avatarHandler.avatarState.onAvatarLoaded((AcApiResponse) obj);
                return;
            case 13:
                com.jalrovik.signin4.LoginRegisterViewModel loginRegisterViewModel = (com.jalrovik.signin4.LoginRegisterViewModel) target;
                String loginRegisterTypeId = loginRegisterViewModel.startParam.getLoginRegisterTypeId();
                String validateType = loginRegisterViewModel.startParam.validateType();
                LoginRegisterProcessResult loginRegisterProcessResult = loginRegisterViewModel.processResult;
                String processToken = loginRegisterProcessResult.getProcessToken();
                ILoginRegisterValidContent validContent = loginRegisterViewModel.startParam.getValidContent();
                String startMessage = AuthBridge.concat("valid net start loginRegisterTypeId:", loginRegisterTypeId, ", validateType:", validateType);
                ILoginRegisterStartParam param = (ILoginRegisterStartParam) argument;
                LoginLogger.infoWithParam("LoginRegisterCommViewModel", param, startMessage);
                LoginRegisterTrace.reportChainEvent(param, AccountLogHelper.stepParams(param.getLoginRegisterTypeId(), param.validateType(), "success", ""));
                ILoginRegisterStartParam configParam = loginRegisterViewModel.startParam;
                String loginRegisterTypeId2 = configParam.getLoginRegisterTypeId();
                ArrayList telEntityList = new ArrayList();
                // Login flows and other flows read separate config maps; an unknown type id yields
                // no config, which turns SIM collection off.
                ILoginRegisterLocalConfig localConfig = configParam.isLogin() ? LoginRegisterConfigs.CONFIGS.get(loginRegisterTypeId2) : BasicLoginRegisterConfigs.CONFIGS.get(loginRegisterTypeId2);
                boolean isCollectionTelEntity = localConfig == null ? false : localConfig.isCollectionTelEntity(configParam.validateType());
                // SIM card data is collected only when the config asks for it and the age
                // restriction is not in force; otherwise an empty list is sent.
                if (isCollectionTelEntity && !AgeUtils.isRestricted()) {
                    telEntityList = SimCardProvider.getSimCards(loginRegisterViewModel.getApplication());
                }
                LoginRegisterValidBean loginRegisterValidBean = new LoginRegisterValidBean(processToken, validContent, telEntityList);
                ILoginRegisterStartParam repoParam = loginRegisterViewModel.startParam;
                AcNetClient validNetClient = AcNetClient.Holder.INSTANCE;
                LoginRegisterNetService loginRegisterNetService = (LoginRegisterNetService) validNetClient.create(LoginRegisterNetService.class);
                HashMap<String, String> headers = new HashMap<>();
                // The validation method header is always sent; the type header is sent only when
                // the type is non-empty.
                headers.put("X-Validation-Method", loginRegisterTypeId);
                if (!TextUtils.isEmpty(validateType)) {
                    headers.put("X-Validation-Type", validateType);
                }
                // Blocking network call; the result is written into the shared process result
                // before anything is posted to observers.
                AcNetResponse validResponse = validNetClient.execute(loginRegisterNetService.valid(headers, loginRegisterValidBean), repoParam.getSourceInfo().getSourceInfo());
                LoginRegisterValidResult loginRegisterValidResult = null;
                // Three outcomes: a failed response keeps the server's error, a successful
                // response with no data maps to VALID_DATA_NULL, and anything else is success with
                // the data.
                if (!validResponse.isSuccess()) {
                    LoginRegisterChainError chainError = AccountLoginRepo.toChainError(LoginRegisterErrors.validHttpFail, validResponse);
                    LoginLogger.errorWithParam("AccountLoginRepo", repoParam, "valid rsp fail " + chainError);
                    loginRegisterValidResult = new LoginRegisterValidResult(chainError);
                } else {
                    LoginRegisterValidData loginRegisterValidData = (LoginRegisterValidData) validResponse.getData();
                    if (loginRegisterValidData == null) {
                        LoginLogger.errorWithParam("AccountLoginRepo", repoParam, "check loginRegisterValidData is null");
                        loginRegisterValidResult = new LoginRegisterValidResult(LoginRegisterErrors.validHttpDataNull);
                    } else {
                        loginRegisterValidResult = new LoginRegisterValidResult(LoginRegisterErrors.success, loginRegisterValidData);
                    }
                }
                loginRegisterProcessResult.getValidProcessData().setLoginRegisterValidResult(loginRegisterValidResult);
                ILoginRegisterStartParam traceParam = loginRegisterViewModel.startParam;
                boolean realFlowState = loginRegisterViewModel.isRegistered();
                String hasTicket = String.valueOf(!TextUtils.isEmpty(loginRegisterValidResult.getTicket()));
                String serverCode = String.valueOf(loginRegisterValidResult.getLoginRegisterChainError().getServerErrorCode());
                String innerCode = String.valueOf(loginRegisterValidResult.getLoginRegisterChainError().getInnerErrorCode());
                String serverErrorMsg = loginRegisterValidResult.getLoginRegisterChainError().getServerErrorMsg();
                boolean validSuccess = loginRegisterValidResult.getLoginRegisterChainError().isSuccess();
                String needWebValid = String.valueOf(!TextUtils.isEmpty(loginRegisterValidResult.getVerificationUrl()));
                // The real-flow name is traced only for a successful validation and is empty
                // otherwise.
                String realFlow = validSuccess ? LoginRegisterTrace.loginOrRegisterName(realFlowState) : "";
                StringBuilder builder = new StringBuilder("validNetResult isSuccess:");
                builder.append(validSuccess);
                builder.append(",hasTicket:");
                builder.append(hasTicket);
                builder.append(", serverErrorCode:");
                FindPhoneCallbacks.appendFourStrings(builder, serverCode, ", innerErrorCode:", innerCode, ", isRegistered:");
                LoginLogger.infoWithParam("AcLoginRegisterCommonTrace", traceParam, builder.append(loginRegisterValidResult.isRegistered()).toString());
                String verificationId = loginRegisterValidResult.getVerificationId();
                String resultId = LoginRegisterTrace.successOrFailName(validSuccess);
                HashMap checkResultMap = CallbackHelper.createMap("log_tag", "account_login_register", 14, "event_id", "check_step_result");
                checkResultMap.put("type", "network");
                checkResultMap.put("main_type", loginRegisterTypeId);
                checkResultMap.put("verify_type", validateType);
                checkResultMap.put("check_id", verificationId);
                // check_cnt is always "1" here because this path issues exactly one validation
                // request.
                checkResultMap.put("check_cnt", "1");
                checkResultMap.put("result_id", resultId);
                checkResultMap.put("has_ticket", hasTicket);
                checkResultMap.put("server_code", serverCode);
                checkResultMap.put("error_code", innerCode);
                checkResultMap.put("error_msg", serverErrorMsg);
                checkResultMap.put("real_flow", realFlow);
                AnalyticsTracker.putAndReport(checkResultMap, "need_web_valid", needWebValid, checkResultMap, traceParam);
                // Observers are told only after the result is stored, so a reader of processResult
                // sees the same value.
                loginRegisterViewModel.validResult.postValue(loginRegisterValidResult);
                return;
            case 14:
                BiometricExecutor.launch((Activity) target, (String) argument);
                return;
            case 15:
                Context context2 = (Context) target;
                AcSourceInfo acSourceInfo3 = (AcSourceInfo) argument;
                // The rows are removed from the database first and the returned list drives key
                // deletion, so only keys whose bindings were actually removed are deleted.
                List<AcBiometricBindData> removedList = AcBiometricDbManager.removeBiometricBindList("biometrics");
                AcBiometricTraceHelper.reportRemoveAllBiometricRecords(true, acSourceInfo3, removedList);
                IBiometricApi keyManager = ThirdOauthManager.getInstance(context2).getBiometricApi();
                for (AcBiometricBindData removedData : removedList) {
                    // Without a key manager the database rows are still removed, but their keys
                    // are left in place.
                    if (keyManager != null) {
                        keyManager.removeKey(removedData.getSsoid());
                    }
                }
                return;
            case 16:
                com.jalrovik.loginregister2.LoginRegisterViewModel loginRegisterViewModel2 = (com.jalrovik.loginregister2.LoginRegisterViewModel) target;
                // Both logo URLs default to an empty string when the preference is unset.
                String brandUrl = PreferenceUtils.readPreference(PreferenceUtils.getPrefs(loginRegisterViewModel2.getApplication()), "key_sigin_brand_logo_url", "");
                AcLoginRegisterTitleInfo acLoginRegisterTitleInfo = (AcLoginRegisterTitleInfo) argument;
                acLoginRegisterTitleInfo.setBrandUrl(brandUrl);
                String blankBrandUrl = PreferenceUtils.readPreference(PreferenceUtils.getPrefs(loginRegisterViewModel2.getApplication()), "key_sigin_brand_night_logo_url", "");
                acLoginRegisterTitleInfo.setBlankBrandUrl(blankBrandUrl);
                LoginLogger.info("LoginRegisterConfigViewModel", "loadLocalTitleInfo brandUrl=" + brandUrl + ",blankBrandUrl=" + blankBrandUrl);
                loginRegisterViewModel2.titleInfo.postValue(acLoginRegisterTitleInfo);
                return;
            case 17:
                com.jalrovik.loginregister2.LoginRegisterViewModel loginRegisterViewModel3 = (com.jalrovik.loginregister2.LoginRegisterViewModel) target;
                Application application = loginRegisterViewModel3.getApplication();
                LoginRegisterSourceInfo sourceInfo = (LoginRegisterSourceInfo) argument;
                GetLoginRegisterConfigData configData = loginRegisterViewModel3.loginDelegate.getLoginRegisterConfig(application, sourceInfo);
                // A null config ends here with only an error log; the view model receives no
                // result.
                if (configData == null) {
                    LoginLogger.errorWithSource("LoginRegisterConfigViewModel", sourceInfo, "loginConfigResult is null");
                    return;
                } else {
                    LoginLogger.infoWithSource("LoginRegisterConfigViewModel", sourceInfo, "loadConfig start");
                    ((AcPushRegistry.Holder) null).instance.mainExecutor.execute(new LoginRegisterTask(5, loginRegisterViewModel3, sourceInfo, configData));
                    return;
                }
            case 18:
                AcVerifySysBasicRepository acVerifySysBasicRepository = new AcVerifySysBasicRepository();
                AcSourceInfo acSourceInfo4 = (AcSourceInfo) target;
                Call<AcNetResponse<AcVerifySDKResponse, Object>> sdkCall = acVerifySysBasicRepository.getMApi().getVerifySdkInfo();
                AcNetResponse sdkResponse = AcNetClient.Holder.INSTANCE.execute(sdkCall, acSourceInfo4);
                boolean sdkSuccess = sdkResponse.isSuccess();
                LiveData sdkLiveData = (MutableLiveData) argument;
                // A success delivers the response data; any failure delivers the code and message
                // with null data.
                if (sdkSuccess) {
                    ((androidx.lifecycle.MutableLiveData) sdkLiveData).postValue(Resource.success((AcVerifySDKResponse) sdkResponse.getData()));
                    return;
                }
                ((androidx.lifecycle.MutableLiveData) sdkLiveData).postValue(Resource.error(sdkResponse.getCode(), sdkResponse.getErrorMessage(), null));
                return;
            case 19:
                AcSourceInfo acSourceInfo5 = (AcSourceInfo) target;
                StatisticsTracker.Holder.INSTANCE.report(acSourceInfo5, null, CommonUtils.traceMap("restore"));
                // The restore runs first so that the login check reflects the restored token; the
                // listener is then notified on the main thread through a different task for each
                // outcome.
                AcTokenManager.getInstance().restore(acSourceInfo5);
                boolean isLogin = AcTokenManager.getInstance().isLogin();
                TokenRestore.Callback restoreCallback = (TokenRestore.Callback) argument;
                if (!isLogin) {
                    ((AcPushRegistry.Holder) null).instance.mainExecutor.execute(new DispatchRunnable(27, (RestoreListener) restoreCallback));
                    return;
                } else {
                    ((AcPushRegistry.Holder) null).instance.mainExecutor.execute(new DispatchAction(23, (RestoreListener) restoreCallback));
                    return;
                }
            case 20:
                throw new UnsupportedOperationException("library-internal kind");
            case 21:
                throw new UnsupportedOperationException("library-internal kind");
            // Every kind not listed above lands here, so an unknown kind is treated as a
            // WeakReference-plus-Intent launch.
            default:
                WeakReference weakReference = (WeakReference) target;
                Intent intent = (Intent) argument;
                try {
                    Logger2.info("CommunicationActivity", "finally clear activity");
                    // The reference is cleared before get() is called; if that clears it, get()
                    // returns null and the launch fails inside the try.
                    RequestConverter.clearReference(weakReference);
                    Activity activity2 = (Activity) weakReference.get();
                    // A collected or cleared activity makes this throw; the exception is logged
                    // and the intent is dropped.
                    activity2.startActivity(intent);
                    return;
                } catch (Exception exception) {
                    Logger2.error("CommunicationActivity", "finally clear activity Exception:" + exception);
                    return;
                }
        }
    }
}
