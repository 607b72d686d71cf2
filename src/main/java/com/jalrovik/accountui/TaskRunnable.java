/*
 * Runs one of several background account jobs from a single Runnable type: each constructor fixes
 * a kind code and stores its arguments in four untyped slots, and run() switches on that kind,
 * casts the slots back to the types that case expects, and carries out the job. The jobs cover
 * token refresh, a picture-picking failure callback, storing biometric bind data, caching an image
 * file path, fetching cloud operation data, and network requests whose outcome is tracked as
 * statistics. The passkey case hands its result to a further task on an executor. Because the
 * slots are untyped, a caller must place each argument where its case reads it.
 */
package com.jalrovik.accountui;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.log.Logger2;
import retrofit2.Call;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.passkey.PasskeyHelper;
import com.jalrovik.passkey.RegistrationResultTask;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.trustdevice.viewmodel.AcTrustDeviceCodeViewmodel;
import com.jalrovik.userinfo.UserCenterViewModel;
import com.heytap.cloudkit.libsync.ext.CloudOperationManager;
import com.heytap.nearx.tangramconfig.kit.callback.IpcCallback;
import com.heytap.nearx.tangramconfig.kit.client.KitProxy;
import com.platform.account.acwebview.executor.RefreshTokenExecutor;
import com.platform.account.acwebview.executor.realname.PickPictureExecutor;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.passkey.api.beans.AcPasskeyRegInfoRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.trustdevice.api.AcTrustDeviceCodeApiService;
import com.platform.account.trustdevice.api.bean.AcTruestDeviceOperateRequest;
import com.platform.account.trustdevice.api.bean.AcTruestDeviceOperateResponse;
import com.platform.account.trustdevice.api.bean.TrustDeviceCodeBean;
import com.platform.account.trustdevice.ui.AcTrustDeviceCodeFragment;
import com.platform.account.userinfo.api.bean.AcTipsDataResponse;
import com.platform.account.userinfo.widget.UserCenterHeadView;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class TaskRunnable implements Runnable {
    /**
     * Each case in run() casts these slots itself, so a slot holding the wrong type fails with a
     * ClassCastException only when run() reaches that case.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg4;
    public final Object arg3;
    /**
     * Selects the branch in run(); the typed constructors fix it, and the two generic ones take it
     * as their last parameter.
     */
    public final int kind;
    /**
     * Slot layout matches case 4: view model in arg1, source info in arg2, context in arg3,
     * package name in arg4.
     */
    public TaskRunnable(UserCenterViewModel arg2, AcSourceInfo sourceInfo, Context context, String explicitPackageName) {
        kind = 4;
        this.arg1 = arg2;
        this.arg2 = sourceInfo;
        this.arg3 = context;
        this.arg4 = explicitPackageName;
    }

    @Override
    public final void run() {
        // helpUrl and statCode are used only by case 7, where helpUrl ends up holding the response
        // code as text.
        String helpUrl = "";
        String statCode = "fail";
        final Object local = arg2;
        final Object _this = arg1;
        final Object _f = arg3;
        final Object _arg = arg4;
        switch (kind) {
            // The executor comes from arg4, the provider from arg1, the source from arg2 and the
            // callback from arg3.
            case 3: {
                AcSourceInfo acSourceInfo = (AcSourceInfo) local;
                JsonCallback _callback = (JsonCallback) _f;
                RefreshTokenExecutor.doRefreshToken(
                    (RefreshTokenExecutor) _arg,
                    (ICoreProvider) _this,
                    acSourceInfo,
                    _callback
                );
                break;
            }
            case 6: {
                PickPictureExecutor pickPictureExecutor = (PickPictureExecutor) _this;
                JsonCallback _jsonCallback = (JsonCallback) local;
                String method = (String) _arg;
                FragmentManager supportFragmentManager = (FragmentManager) _f;
                PickPictureExecutor.invokeFailedCallback(pickPictureExecutor, method, _jsonCallback, supportFragmentManager);
                break;
            }
            // With the three-argument constructor, accountNo is always the literal "biometrics"
            // and appPackage is that constructor's second parameter.
            case 1: {
                String appId = (String) _arg;
                String accountNo = (String) _this;
                byte[] deviceId = (byte[]) _f;
                String appPackage = (String) local;
                final AcBiometricBindData acBiometricBindData = new AcBiometricBindData(appId, accountNo, deviceId, appPackage);
                AcBiometricDbManager.insertBiometricBindInfo(acBiometricBindData);
                break;
            }
            case 5: {
                Context context = (Context) _f;
                String icon = (String) _arg;
                final String title = (String) _this;
                // This read of DEFAULT_STYLE is not used later in the case.
                int i = UserCenterHeadView.DEFAULT_STYLE;
                UserCenterHeadView headView = (UserCenterHeadView) local;
                // Glide is told to keep the fetched data on disk, skip the memory cache and run at
                // low priority, so the returned File points into the disk cache.
                try {
                    RequestBuilder<File> request = Glide.with(context)
                        .as(File.class)
                        .apply(com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA).priority(com.bumptech.glide.Priority.LOW).skipMemoryCache(true))
                        .load(icon);
                    // Blocks until the image file is in the disk cache, then reads its path
                    FutureTarget<File> target = request.submit();
                    String path2 = target.get().getAbsolutePath();
                    StringBuilder sb = new StringBuilder();
                    sb.append("omoji_bg_glide_cache_path_");
                    sb.append(title);
                    // The key is built from the title, so each title keeps its own cached path;
                    // for the title "x" the key is omoji_bg_glide_cache_path_x.
                    PreferenceUtils.putPreference(headView.getContext(), sb.toString(), path2);
                } catch (Exception e_2) {
                    Logger2.logError("UserCenterHeadView", "save glide cache path fail.");
                }
                break;
            }
            case 0: {
                final String id = (String) local;
                String pkg = (String) _arg;
                String path = (String) _this;
                final CloudOperationManager.ICloudOperationsCallback callback = (CloudOperationManager.ICloudOperationsCallback) _f;
                // The argument order here differs from the slot order: package from arg4, path
                // from arg1, id from arg2 and callback from arg3.
                CloudOperationManager.getInstance().getOperationData(pkg, path, id, callback);
                break;
            }
            case 7: {
                AcTrustDeviceCodeViewmodel viewModel = ((AcTrustDeviceCodeFragment) _this).viewModel;
                // When the fragment has no view model, no request is sent and nothing is tracked.
                if (viewModel != null) {
                    TrustDeviceCodeBean bean = (TrustDeviceCodeBean) local;
                    String requestId = bean.getRequestId();
                    String operateBtn = (String) _arg;
                    AcTruestDeviceOperateRequest request = new AcTruestDeviceOperateRequest(requestId, operateBtn);
                    AcNetClient netClient = AcNetClient.AcNetClientHolder.instance;
                    Call<AcNetResponse<AcTruestDeviceOperateResponse, Object>> call = netClient
                        .createService(AcTrustDeviceCodeApiService.class)
                        .trustDeviceOperate(request);
                    AcSourceInfo source = (AcSourceInfo) _f;
                    // A null response counts as a failure: statCode stays "fail" and error_code
                    // and error_msg are sent as empty strings.
                    AcNetResponse response = netClient.execute(call, source);
                    if (response != null && response.isSuccess()) {
                        statCode = "success";
                    }
                    String extraData;
                    if (response != null) {
                        // For a response with code 200 and message "ok", error_code becomes "200"
                        // and error_msg "ok", and result_id follows isSuccess() alone.
                        helpUrl = String.valueOf(response.getCode());
                        extraData = String.valueOf(response.getNetMessage());
                    } else {
                        extraData = "";
                    }
                    String messageTraceId = bean.getMessageTraceId();
                    HashMap<String, String> postData = CallbackHelper.createMap(
                        "log_tag",
                        "trust_device_code",
                        8,
                        "event_id",
                        "confirm_dialog_operate_request"
                    );
                    postData.put("type", "network");
                    postData.put("message_trace_id", messageTraceId);
                    postData.put("operate_btn", operateBtn);
                    postData.put("result_id", statCode);
                    postData.put("error_code", helpUrl);
                    postData.put("error_msg", extraData);
                    StatisticsTracker.TrackerHolder.instance.track(
                        source,
                        null,
                        Collections.unmodifiableMap(postData)
                    );
                }
                break;
            }
            // The request is tracked before it is sent and the response after, and only then is
            // the result handed to RegistrationResultTask on the push registry's executor.
            case 2: {
                PasskeyHelper passkeyHelper = (PasskeyHelper) _arg;
                final Map<String, String> infoRequestMap = CallbackHelper.createMap(
                    "log_tag",
                    "account_login_guide",
                    3,
                    "event_id",
                    "pk_register_info_request");
                infoRequestMap.put("type", "network");
                StatisticsTracker.TrackerHolder.instance.track(
                    (AcSourceInfo) _this,
                    null,
                    Collections.unmodifiableMap(infoRequestMap)
                );
                AcNetResponse response = AcNetClient.AcNetClientHolder.instance
                    .execute(
                        passkeyHelper
                            .service
                            .getPasskeyRegInfo(new AcPasskeyRegInfoRequest("", "", "")
                            ),
                        (AcSourceInfo) _this
                    );
                // A success code with no data still counts as failure, so the follow-up task
                // receives isSuccess false.
                boolean isSuccess = response.isSuccess() && response.getData() != null;
                String resultId = isSuccess ? "success" : "fail";
                String errorCode = String.valueOf(response.getCode());
                String errorMessage = response.getNetMessage();
                final Map<String, String> infoResponseMap = CallbackHelper.createMap(
                    "log_tag",
                    "account_login_guide",
                    6,
                    "event_id",
                    "pk_register_info_response"
                );
                infoResponseMap.put("type", "network");
                infoResponseMap.put("result_id", resultId);
                infoResponseMap.put("error_code", errorCode);
                infoResponseMap.put("error_msg", errorMessage);
                StatisticsTracker.TrackerHolder.instance.track(
                    (AcSourceInfo) _this,
                    null,
                    Collections.unmodifiableMap(infoResponseMap)
                );
                // The follow-up runs on another thread, so this case returns before
                // RegistrationResultTask has used the response.
                AcPushRegistry.ExecutorHolder.instance.taskExecutor
                    .execute(new RegistrationResultTask(
                            passkeyHelper,
                            isSuccess,
                            response,
                            (ResultCallback<String>) local,
                            (Context) _f,
                            (AcSourceInfo) _this
                        )
                    );
                break;
            }
            case 4: {
                UserCenterViewModel userCenterViewModel = (UserCenterViewModel) _this;
                AcNetResponse res = new com.platform.account.userinfo.repository.AcUserInfoRepository().queryLastRecord((AcSourceInfo) local);
                // Each failed check below logs a warning and leaves the case without touching the
                // UI, in the order request failure, missing data, then an empty title or URL.
                if (!res.isSuccess()) {
                    Logger2.logWarn("AcUserCenterViewModel", "fetchTips fail");
                    break;
                }
                AcTipsDataResponse tipsDataBean = (AcTipsDataResponse) res.getData();
                if (tipsDataBean == null) {
                    Logger2.logWarn("AcUserCenterViewModel", "fetchTips data is null");
                    break;
                }
                if (TextUtils.isEmpty(tipsDataBean.getTitle())
                    || TextUtils.isEmpty(tipsDataBean.getUrl())) {
                    Logger2.logWarn("AcUserCenterViewModel", "fetchTips getTitle is Empty or getUrl is Empty");
                    break;
                }
                Long defaultTime = 0L;
                // The key is the package name followed by _last_agreement_updates_time, and a
                // missing entry reads as 0.
                long lastSavedUpdateTime = PreferenceUtils.getPreference(
                    (Context) _f,
                    _arg + "_last_agreement_updates_time",
                    defaultTime
                ).longValue();
                // The comparison is strict: with a saved time of 1000, an updateTime of 1500
                // refreshes the UI but 1000 does not, and with nothing saved any positive
                // updateTime refreshes.
                if (tipsDataBean.getUpdateTime() > lastSavedUpdateTime) {
                    Logger2.logDebug("AcUserCenterViewModel", "diff-- refreshUiByTips");
                    // The tips are stored on the helper before refreshUiByTips is called with the
                    // same context.
                    userCenterViewModel.helper.cachedTipsData = tipsDataBean;
                    userCenterViewModel.refreshUiByTips((Context) _f);
                }
                break;
            }
            // Any kind not matched above, including any code passed to a generic constructor other
            // than 0 to 7, uses this call.
            default:
                KitProxy.d((KitProxy)_this, (Context) local, (String) _arg, (IpcCallback) _f);
                break;
        }
    }

    /**
     * Java picks this overload over the all-Object one when the third argument's static type is
     * String; here the third parameter goes to arg4 and the fourth to arg3.
     */
    public TaskRunnable(Object arg1, Object arg2, String arg3, Object arg4, int _gate) {
        this.kind = _gate;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg4 = arg3;
        this.arg3 = arg4;
    }

    /**
     * The first parameter goes to arg4, then the next three fill arg1, arg2 and arg3 in order,
     * unlike the overload above.
     */
    public TaskRunnable(Object arg3, Object ar2, Object ar1, Object ar0, int _gate) {
        this.kind = _gate;
        this.arg4 = arg3;
        this.arg1 = ar2;
        this.arg2 = ar1;
        this.arg3 = ar0;
    }

    /**
     * The URL string goes to arg4 and the title to arg1; case 5 loads with this context but writes
     * the preference through the view's own context.
     */
    public TaskRunnable(UserCenterHeadView view, Context context, String str_1, String str_r) {
        this.kind = 5;
        this.arg2 = view;
        this.arg3 = context;
        this.arg4 = str_1;
        this.arg1 = str_r;
    }

    public TaskRunnable(PickPictureExecutor _this, String _global_arg, JsonCallback _executor, FragmentManager arg) {
        this.kind = 6;
        this.arg1 = _this;
        this.arg4 = _global_arg;
        this.arg2 = _executor;
        this.arg3 = arg;
    }

    /**
     * The first parameter becomes appId in arg4 and the byte array becomes deviceId in arg3.
     */
    public TaskRunnable(String _abc, String arg1, byte[] arg2) {
        this.kind = 1;
        this.arg4 = _abc;
        this.arg1 = "biometrics";
        this.arg3 = arg2;
        this.arg2 = arg1;
    }
}
