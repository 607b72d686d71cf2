/*
 * Wraps one deferred piece of work as a Runnable whose int type picks a branch in run(). The
 * branches open an account web page from a cached URL, report and act on a passkey query response,
 * forward file transfer and web bridge calls, open a logout web step, store a biometric binding,
 * request a login QR code, and pass an IPC call to KitProxy. Each constructor fixes type and
 * spreads its arguments over the four untyped slots context, payload, extra and param4. run()
 * casts those slots back by type, so the slot a constructor writes must match the cast its branch
 * makes. Types 2 to 5 have no constructor of their own and are built through the general
 * five-argument constructor.
 */
package com.jalrovik.account.task2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.callbacks.ResponseCallback;
import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.module.AccountModule;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout2.CompletePasswordStep;
import com.jalrovik.logout2.CompleteWebCallback;
import com.jalrovik.logout2.StepCallback;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.notification.NotificationImageCallback;
import com.jalrovik.passkey.PasskeyHelper;
import com.jalrovik.scan.ScanViewModel;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.util.UrlUtils;
import com.jalrovik.url.UrlCache;
import com.heytap.cloudkit.libsync.io.CloudIOFileListener;
import com.heytap.cloudkit.libsync.io.scheduler.CloudIOScheduler;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;
import com.heytap.nearx.tangramconfig.kit.callback.IpcCallback;
import com.heytap.nearx.tangramconfig.kit.client.KitProxy;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.acwebview.executor.StatisticsExecutor;
import com.platform.account.acwebview.executor.realname.OpenCameraExecutor;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.passkey.api.beans.AcPasskeyInfoResponse;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeRequest;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeResult;
import com.platform.account.sign.login.scan.bean.UIStatus;
import com.platform.account.sign.logout.AcLogoutMainActivity;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.webview.executor.AppInstalledExecutor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs one of several deferred tasks; {@code type} selects which one and how the stored objects are used.
 */
public final class PasskeyInfoTask implements Runnable {

    /**
     * Chooses the branch in run(). Values 0 to 8 have their own cases; any other value, not only
     * 9, takes the default IPC branch.
     */
    public final int type;
    /**
     * Despite its name this slot holds whatever the chosen branch casts it to, such as a network
     * response, a view model, a fixed label or a KitProxy.
     */
    public final Object context;
    public final Object payload;
    public final Object extra;
    public final Object param4;

    /**
     * The general constructor has no fixed layout. The caller must put each object in the slot
     * that its type's branch casts, or run() throws ClassCastException.
     */
    public PasskeyInfoTask(Object extra, Object context, Object payload, Object param4, int type) {
        this.type = type;
        this.extra = extra;
        this.context = context;
        this.payload = payload;
        this.param4 = param4;
    }

    /**
     * Builds type 0. The URL key goes in extra, the source info in payload and the Android context
     * in param4. context holds the fixed label "deeplink", which is sent as the source parameter.
     */
    public PasskeyInfoTask(Context context, AcSourceInfo sourceInfo, String urlKey) {
        type = 0;
        this.extra = urlKey;
        this.payload = sourceInfo;
        this.context = "deeplink";
        this.param4 = context;
    }

    /**
     * Builds type 1. run() reads the launching activity from the callback's payload field and the
     * target URL from its pushEntity field.
     */
    public PasskeyInfoTask(PasskeyHelper passkeyHelper, AcNetResponse acNetResponse,
                           AcSourceInfo acSourceInfo, NotificationImageCallback notificationImageCallback,
                           FragmentActivity fragmentActivity) {
        type = 1;
        this.extra = passkeyHelper;
        this.context = acNetResponse;
        this.payload = acSourceInfo;
        this.param4 = notificationImageCallback;
    }

    /**
     * Builds type 6 for the logout web step, with the URL in extra and the step callback in
     * param4.
     */
    public PasskeyInfoTask(CompletePasswordStep completePasswordStep, LogoutViewModel logoutViewModel,
                           String url, StepCallback stepCallback) {
        type = 6;
        this.context = completePasswordStep;
        this.payload = logoutViewModel;
        this.extra = url;
        this.param4 = stepCallback;
    }

    /**
     * Builds type 7. The fixed label "biometrics" in context becomes the second argument of the
     * stored bind record, between the id and the data bytes.
     */
    public PasskeyInfoTask(String bindId, String bindInfo, byte[] bindData) {
        type = 7;
        this.extra = bindId;
        this.context = "biometrics";
        this.payload = bindData;
        this.param4 = bindInfo;
    }

    /**
     * Builds type 8 and puts the fixed request source "usercenter-PAD" in extra, which run()
     * passes into the QR code request.
     */
    public PasskeyInfoTask(ScanViewModel scanViewModel, AcSourceInfo acSourceInfo, LoginRegisterSourceInfo loginRegisterSourceInfo) {
        type = 8;
        this.context = scanViewModel;
        this.payload = acSourceInfo;
        this.param4 = loginRegisterSourceInfo;
        this.extra = "usercenter-PAD";
    }

    /**
     * Builds the IPC task. The callback goes into payload and the Android context into param4.
     */
    public PasskeyInfoTask(KitProxy kitProxy, Context context, String name, IpcCallback ipcCallback) {
        type = 9;
        this.context = kitProxy;
        this.param4 = context;
        this.extra = name;
        this.payload = ipcCallback;
    }

    /**
     * Each branch returns after its own work. Only the intent launch in type 1 catches an
     * exception, so a failed cast or call in any other branch reaches whoever runs the task.
     */
    @Override
    public final void run() {
        boolean b;
        switch (type) {
            case 0:
                 {
                    // Type 0 opens a page only when the cache or provider gives a non-empty URL.
                    // On a null or empty URL it returns without logging and without any callback.
                    UrlCache urlCache = AccountModule.ModuleHolder.INSTANCE.getUrlProvider().urlCache;
                    String urlKey = (String)extra;
                    AcSourceInfo acSourceInfo = (AcSourceInfo)payload;
                    String urlFromCacheOrServer = urlCache.getUrl(acSourceInfo, urlKey);
                    if (!TextUtils.isEmpty(urlFromCacheOrServer)) {
                        String packageName = acSourceInfo.getPackageName();
                        // A null package name becomes an empty string, so the reqpkg parameter is
                        // always added.
                        if (packageName == null) {
                            packageName = "";
                        }
                        HashMap hashMap = new HashMap();
                        hashMap.put("reqpkg", packageName);
                        String source = (String)context;
                        hashMap.put("source", source);
                        // The reqpkg and source values from the map are added to the fetched URL
                        // by appendParams before the page is opened.
                        String replacedUrl = UrlUtils.appendParams(urlFromCacheOrServer, hashMap, false);
                        Logger2.infoWithTag("WebViewProvider", FindPhoneCallbacks.concatFive(
                                "get", urlKey, " url success, pkg=", packageName, ",from=").append(source).toString());
                        Bundle bundle = new Bundle();
                        // The source info reaches the web view as a JSON string under the
                        // extra_source_info key.
                        bundle.putString("extra_source_info", JsonUtils.toJson(acSourceInfo));
                        AccountWebViewManager.openWebView2((Context)param4, replacedUrl, bundle);
                        return;
                    }
                    return;
                }
            case 1:
                 {
                    AcNetResponse acNetResponse = (AcNetResponse)context;
                    boolean success = false;
                    // Type 1 counts the response as successful only when the server reports
                    // success and also returns data. A success flag with null data takes the
                    // failure path.
                    if (acNetResponse.isSuccess() && acNetResponse.getData() != null) {
                        success = true;
                    }
                    String statisticsTag = StatisticsTracker.tag;
                    StatisticsTracker statisticsTracker = StatisticsTracker.TrackerHolder.INSTANCE;
                    String resultId = success ? "success" : "fail";
                    String errorCodeOf = StringUtils2.errorCodeOf(acNetResponse, new StringBuilder(), "");
                    String netMessage = acNetResponse.getNetMessage();
                    // The pk_query_pk_response event is tracked before any callback runs, so both
                    // outcomes are recorded with their error code and network message.
                    HashMap hashMap = CallbackHelper.createMap("log_tag", "account_login_register", 6, "event_id", "pk_query_pk_response");
                    hashMap.put("type", "network");
                    hashMap.put("result_id", resultId);
                    hashMap.put("error_code", errorCodeOf);
                    hashMap.put("error_msg", netMessage);
                    Map params = Collections.unmodifiableMap(hashMap);
                    statisticsTracker.track((AcSourceInfo)payload, null, params);
                    NotificationImageCallback notificationImageCallback = (NotificationImageCallback)param4;
                    if (success) {
                        ((AcPasskeyInfoResponse) acNetResponse.getData()).getKeyId();
                        ((AcPasskeyInfoResponse) acNetResponse.getData()).getRpId();
                        // On success, the callback's payload must be an Activity and its
                        // pushEntity a non-null String. Otherwise the casts or startsWith throw
                        // before the launch is tried.
                        Activity activity = (Activity)notificationImageCallback.payload;
                        String fidoUrl = (String)notificationImageCallback.pushEntity;
                        // Only a URL that starts with the scheme in all lowercase or all uppercase
                        // is accepted. A mixed-case prefix such as "Fido:" is rejected with the
                        // same code, -318075, as a failed launch.
                        boolean isFidoUrl = fidoUrl.startsWith("fido:") || fidoUrl.startsWith("FIDO:");
                        ResultCallback resultCallback = (ResultCallback)notificationImageCallback.callback;
                        if (!isFidoUrl) {
                            resultCallback.onFailure(-318075, "Jump to fidoApp failed!");
                            return;
                        }
                        Uri parse = Uri.parse(fidoUrl);
                        Intent intent = new Intent("android.intent.action.VIEW", parse);
                        // The intent is tied to one fixed package. If that package is missing,
                        // startActivity throws, and the catch below reports -318075.
                        intent.setPackage("com.fido.fido2client");
                        try {
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            resultCallback.onFailure(-318075, "Jump to fidoApp failed!");
                            return;
                        }
                        // onSuccess is reached only after startActivity returns, which means the
                        // intent was handed off, not that the target finished its work.
                        resultCallback.onSuccess("");
                        return;
                    }
                    // Server code 101403 maps to callback code -318080 with the server message,
                    // and 101404 maps to -318081 with an empty message. Any other code ends as
                    // -318075 with the message and the JSON error object appended.
                    if (acNetResponse.getCode() == 101403) {
                        Logger2.errorTagged("PasskeyHelper", "Server NO_PASSKEY_RECORD");
                        String noRecordMessage = acNetResponse.getNetMessage();
                        ((ResultCallback)notificationImageCallback.callback).onFailure(-318080, noRecordMessage);
                        return;
                    }
                    if (acNetResponse.getCode() == 101404) {
                        Logger2.errorTagged("PasskeyHelper", "Server PASSKEY_SERVICE_NOT_SUPPORT");
                        ((ResultCallback)notificationImageCallback.callback).onFailure(-318081, "");
                        return;
                    }
                    Logger2.errorTagged("PasskeyHelper", "passkeyQuery code:" + acNetResponse.getCode() +
                            " message:" + acNetResponse.getNetMessage() + " msgObject = " + JsonUtils.toJson(acNetResponse.getError()));
                    String failureMessage = "passkeyQuery failed:" + acNetResponse.getNetMessage() + JsonUtils.toJson(acNetResponse.getError());
                    ((ResultCallback)notificationImageCallback.callback).onFailure(-318075, failureMessage);
                    return;
                }
            // Type 2 expects the scheduler in extra, with the file in context, the data type in
            // payload and the listener in param4.
            case 2:
                 {
                    ((CloudIOScheduler)extra).runTransferFile(
                            (CloudIOFile)context, (CloudDataType)payload, (CloudIOFileListener)param4);
                    return;
                }
            case 3:
                 {
                    ((StatisticsExecutor)context).execute((JsApiFragment)payload,
                            (JsonObjectWrapper)extra, (JsonCallback)param4);
                    return;
                }
            case 4:
                 {
                    // Type 4 makes a static call, with the activity in context, the fragment
                    // manager in param4, the callback in payload and the executor instance in
                    // extra.
                    OpenCameraExecutor.invokeFileEncoding((FragmentActivity)context, (FragmentManager)param4,
                            (JsonCallback)payload, (OpenCameraExecutor)extra);
                    return;
                }
            case 5:
                 {
                    ((AppInstalledExecutor)extra).execute((JsApiFragment)payload,
                            (JsonObjectWrapper)context, (JsonCallback)param4);
                    return;
                }
            case 6:
                 {
                    // Type 6 opens the URL in a web view owned by the logout activity held by the
                    // view model. The CompleteWebCallback is given the same view model, step
                    // callback and URL.
                    LogoutViewModel logoutViewModel = (LogoutViewModel)payload;
                    AcLogoutMainActivity acLogoutMainActivity = logoutViewModel.activity;
                    // The cast goes through ResponseCallback to StepCallback, so param4 must be a
                    // StepCallback or the cast throws.
                    StepCallback stepCallback = (StepCallback)(ResponseCallback)param4;
                    String url = (String)extra;
                    AccountWebViewManager.openWebViewWithCallback(acLogoutMainActivity, url, new CompleteWebCallback(logoutViewModel, stepCallback, url));
                    return;
                }
            case 7:
                 {
                    // Type 7 inserts one record built from the id, the fixed label, the data bytes
                    // and the info string, in that order. This is a different order from the slots
                    // the constructor wrote them to.
                    AcBiometricDbManager.insertBiometricBindInfo(new AcBiometricBindData((String)extra,
                            (String)context, (byte[])payload, (String)param4));
                    return;
                }
            case 8:
                 {
                    // Type 8 reads acNetClient.execute's response right away, so this branch waits
                    // until the call returns. Results reach observers through postValue, which may
                    // be called from any thread.
                    ScanViewModel scanViewModel = (ScanViewModel)context;
                    String statisticsTag = StatisticsTracker.tag;
                    StatisticsTracker statisticsTracker = StatisticsTracker.TrackerHolder.INSTANCE;
                    // The generate_req event is tracked before the request, so an attempt is
                    // recorded even if the call then throws.
                    HashMap requestMap = CallbackHelper.createMap("log_tag",
                            "account_login_register", 3, "event_id", "generate_req");
                    requestMap.put("type", "network");
                    Map requestParams = Collections.unmodifiableMap(requestMap);
                    AcSourceInfo acSourceInfo = (AcSourceInfo)payload;
                    statisticsTracker.track(acSourceInfo, null, requestParams);
                    String requestSource = (String)extra;
                    GenerateQrCodeRequest generateQrCodeRequest = new GenerateQrCodeRequest(requestSource);
                    String netTag = AcNetClient.tag;
                    AcNetClient acNetClient = AcNetClient.AcNetClientHolder.ServiceFactory;
                    AcNetResponse acNetResponse = acNetClient.execute(acNetClient.getService(LoginRegisterNetService.class).generateQrCode(generateQrCodeRequest), ((LoginRegisterSourceInfo)param4).getSourceInfo());
                    if (acNetResponse.isSuccess() && acNetResponse.getData() != null) {
                        b = true;
                    } else {
                        b = false;
                    }
                    // The outcome becomes the string "true" or "false" in the generate_resp event.
                    String result = "" + b;
                    HashMap responseMap = CallbackHelper.createMap("log_tag",
                            "account_login_register", 4, "event_id", "generate_resp");
                    responseMap.put("type", "network");
                    responseMap.put("result", result);
                    statisticsTracker.track(acSourceInfo, null, Collections.unmodifiableMap(responseMap));
                    // The casts to MutableLiveData below require generateQrCodeStatus to be a
                    // MutableLiveData at runtime.
                    LiveData statusLiveData = scanViewModel.generateQrCodeStatus;
                    if (b) {
                        GenerateQrCodeResult generateQrCodeResult = (GenerateQrCodeResult)acNetResponse.getData();
                        // On success the qid is set before the SUCCESS status is posted, so an
                        // observer that reacts to it can read the new id. On failure qid is set
                        // back to null, so an id from an earlier request is not kept.
                        scanViewModel.qid = generateQrCodeResult.getQid();
                        ((androidx.lifecycle.MutableLiveData) statusLiveData).postValue(new UIStatus<>((GenerateQrCodeResult)acNetResponse
                                .getData(), UIStatus.Status.SUCCESS));
                        return;
                    }
                    scanViewModel.qid = null;
                    ((androidx.lifecycle.MutableLiveData) statusLiveData).postValue(new UIStatus<>(UIStatus.Status.ERROR));
                    return;
                }
            default:
                 {
                    // The default branch passes the proxy, the context, the name and the callback
                    // to KitProxy.c, reading them from the slots the IPC constructor filled.
                    KitProxy kitProxy = (KitProxy)context;
                    Context appContext = (Context)param4;
                    String name = (String)extra;
                    KitProxy.c(kitProxy, appContext, name, (IpcCallback) payload);
                    return;
                }
        }
    }

}
