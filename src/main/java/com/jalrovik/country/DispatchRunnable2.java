/*
 * Packs one deferred action into a Runnable. The constructor records a kind code and up to four
 * objects, and run() switches on that kind, casts the objects back and calls the matching handler.
 * The handled cases are a country code lookup, a user-info refresh, camera image delivery, opening
 * a logout URL, closing a scan screen, a free-password account check and verification config
 * handling, with a default branch for any other kind. All state is final and set at construction,
 * so each caller must pair a kind with objects of the types that branch casts to.
 */
package com.jalrovik.country;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.View;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.auth.AuthBridge;
import com.jalrovik.login.clearnp.ClearNPAccountStrategy;
import com.platform.account.configcenter.UcConfigManager;
import com.jalrovik.dispatch4.DispatchRunnable;
import com.jalrovik.executor.LogoutCallbackHolder;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout2.VerifyCallback;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.userinfo.AcNetRequestHelper;
import com.jalrovik.passkey.RegisterRequestTask;
import com.jalrovik.tasks.TaskRunnable;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.verify2.VerifySysMainFragment;
import com.heytap.nearx.tangramconfig.kit.callback.IpcCallback;
import com.heytap.nearx.tangramconfig.kit.client.KitProxy;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.acwebview.executor.RefreshUserinfoExecutor;
import com.platform.account.acwebview.executor.realname.OpenCameraExecutor;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.country.bean.CountriesInfoRequest;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.sign.logout.AcLogoutMainActivity;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.zxing.AcCaptureActivity;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

public final class DispatchRunnable2 implements Runnable {
    // Selects which action run() performs
    public final int kind;
    /**
     * None of the four slots has a fixed type: run() casts them per kind, so argument holds an
     * IUserInfoProvider for kind 1 but a FragmentManager for kind 2. A slot of the wrong type is
     * not caught at construction; it fails with a ClassCastException only when run() executes.
     */
    public final Object target;
    public final Object argument;
    public final Object source;
    public final Object payload;

    /**
     * Fixes kind 1 and fills each slot in the same order run() passes them to doRefreshUserinfo.
     */
    public DispatchRunnable2(RefreshUserinfoExecutor refreshUserinfoExecutor, IUserInfoProvider iUserInfoProvider, AcSourceInfo acSourceInfo, JsonCallback jsonCallback) {
        this.kind = 1;
        this.target = refreshUserinfoExecutor;
        this.argument = iUserInfoProvider;
        this.source = acSourceInfo;
        this.payload = jsonCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 expects target as the request, argument as the result listener, payload
                // as a String and source as the AcSourceInfo; only the constructors taking an
                // explicit int can produce this kind.
                CountriesInfoRequest countriesInfoRequest = (CountriesInfoRequest) this.target;
                AcGetCountryCallingCodeDelegate.CountryResultListener countryResultListener = (AcGetCountryCallingCodeDelegate.CountryResultListener) this.argument;
                String str = (String) this.payload;
                AcGetCountryCallingCodeDelegate.requestCountriesInfo(countriesInfoRequest, (AcSourceInfo) this.source, countryResultListener, str);
                return;
            case 1:
                RefreshUserinfoExecutor.doRefreshUserinfo((RefreshUserinfoExecutor) this.target, (IUserInfoProvider) this.argument, (AcSourceInfo) this.source, (JsonCallback) this.payload);
                return;
            case 2:
                // Slot use differs from kind 1: source holds the JsonCallback and payload the
                // String, which matches the layout the kind 2 constructor below produces.
                OpenCameraExecutor.invokeBase64Success((OpenCameraExecutor) this.target, (String) this.payload, (JsonCallback) this.source, (FragmentManager) this.argument);
                return;
            case 3:
                LogoutViewModel logoutViewModel = (LogoutViewModel) this.source;
                // The activity comes from the view model rather than a slot; the view model,
                // holder and URL are also given to VerifyCallback, which openUrl receives as its
                // callback.
                AcLogoutMainActivity logoutActivity = logoutViewModel.activity;
                LogoutCallbackHolder callbackHolder = (LogoutCallbackHolder) this.argument;
                String url = (String) this.payload;
                AccountWebViewManager.openUrl(logoutActivity, url, new VerifyCallback(logoutViewModel, callbackHolder, url));
                return;
            case 4:
                AcCaptureActivity acCaptureActivity = (AcCaptureActivity) this.target;
                ImageAnalysis analysisUseCase = (ImageAnalysis) this.source;
                ProcessCameraProvider cameraProvider = (ProcessCameraProvider) this.argument;
                String str2 = (String) this.payload;
                int i = AcCaptureActivity.DEFAULT_STATE;
                acCaptureActivity.getClass();
                // Detach the frame analyzer before the camera is released
                analysisUseCase.clearAnalyzer();
                // unbindAll releases every CameraX use case bound through this provider, so no
                // preview or analysis keeps running once the scan view is hidden.
                cameraProvider.unbindAll();
                acCaptureActivity.scanView.setVisibility(View.GONE);
                // An empty or null scan result hides the scan view but leaves the activity open;
                // only a non-empty result is returned with RESULT_OK under
                // "scan_result_string".
                if (!TextUtils.isEmpty(str2)) {
                    Intent intent = new Intent();
                    intent.putExtra("scan_result_string", str2);
                    acCaptureActivity.setResult(Activity.RESULT_OK, intent);
                    acCaptureActivity.finish();
                    return;
                }
                return;
            case 5:
                throw new UnsupportedOperationException("library-internal kind");
            case 6:
                ClearNPAccountStrategy clearNPAccountStrategy = (ClearNPAccountStrategy) this.target;
                clearNPAccountStrategy.getClass();
                Logger2.info("ClearNPAccountStrategy", "start ");
                // Kind 6 uses the user-info response returned directly by the request call and
                // reports back only by posting to the main thread; each return path below posts
                // exactly one runnable carrying payload as the result callback.
                if (!clearNPAccountStrategy.shouldClearNp()) {
                    Logger2.info("ClearNPAccountStrategy", "isInCondition false ");
                    AcPushRegistry.Holder.INSTANCE.mainThread.post(new DispatchRunnable(18, (ClearNPAccountStrategy.ResultCallback) this.payload));
                    return;
                }
                AcSourceInfo acSourceInfo = (AcSourceInfo) this.source;
                // A failed response logs its code and message and ends the flow with the callback
                // posted, before any status check.
                AcNetResponse response = AcNetRequestHelper.requestUserInfo(acSourceInfo, "nopwd");
                if (!response.isSuccess()) {
                    // A missing error object logs an empty message instead of throwing.
                    String message = response.getError() != null ? response.getError().getMessage() : "";
                    Logger2.error("ClearNPAccountStrategy", "result code =" + response.getCode() + ",result message=" + message);
                    AcPushRegistry.Holder.INSTANCE.mainThread.post(new DispatchRunnable(18, (ClearNPAccountStrategy.ResultCallback) this.payload));
                    return;
                }
                AcUserInfo acUserInfo = (AcUserInfo) response.getData();
                boolean z = true;
                // z is true only for non-null user info whose status is exactly "FREE_PWD"; a null
                // body or any other status makes it false and the flow stops with the callback
                // posted, skipping the config lookup.
                if (acUserInfo == null || !"FREE_PWD".equals(acUserInfo.getStatus())) {
                    z = false;
                }
                AuthBridge.logInfoBoolean("UserStatus::", "ClearNPAccountStrategy", z);
                if (!z) {
                    AcPushRegistry.Holder.INSTANCE.mainThread.post(new DispatchRunnable(18, (ClearNPAccountStrategy.ResultCallback) this.payload));
                    return;
                }
                // The URL is read at once from the config result's data field for this source; a
                // null or empty value ends the flow, while a non-empty one goes with the activity
                // from argument to RegisterRequestTask on the main thread.
                String completePasswordUrl = UcConfigManager.getInstance().getUrlSyc("completePasswordUrl", acSourceInfo).data;
                if (TextUtils.isEmpty(completePasswordUrl)) {
                    Logger2.info("ClearNPAccountStrategy", "getUrlSyc is null");
                    // This empty-URL exit posts a TaskRunnable rather than the DispatchRunnable
                    // used by the earlier exits; both get kind 18 and the same callback.
                    AcPushRegistry.Holder.INSTANCE.mainThread.post(new TaskRunnable(18, (ClearNPAccountStrategy.ResultCallback) this.payload));
                    return;
                } else {
                    AcPushRegistry.Holder.INSTANCE.mainThread.post(new RegisterRequestTask(clearNPAccountStrategy, (FragmentActivity) this.argument, completePasswordUrl, acSourceInfo, (ClearNPAccountStrategy.ResultCallback) this.payload));
                    return;
                }
            case 7:
                VerifySysMainFragment verifyResultHandler = (VerifySysMainFragment) this.target;
                // Each of these checks throws at once if its value is null, rather than failing
                // later inside the fragment's handlers.
                Intrinsics.checkNotNullParameter(verifyResultHandler, "this$0");
                VerifyBusinessParamConfig verifyBusinessParamConfig = (VerifyBusinessParamConfig) this.argument;
                Intrinsics.checkNotNullParameter(verifyBusinessParamConfig, "$this_apply");
                AcNetResponse acNetResponse = (AcNetResponse) this.payload;
                Intrinsics.checkNotNull(acNetResponse);
                Messenger messenger = verifyResultHandler.messenger;
                // handleVerifyConfig runs only when tryPassVerify returns false, and only on that
                // path must source be non-null; a true result ends the kind with no further call.
                if (!(verifyResultHandler.tryPassVerify(messenger, verifyBusinessParamConfig, acNetResponse))) {
                    AcSourceInfo acSourceInfo2 = (AcSourceInfo) this.source;
                    Intrinsics.checkNotNull(acSourceInfo2);
                    verifyResultHandler.handleVerifyConfig(messenger, verifyBusinessParamConfig, acNetResponse, acSourceInfo2);
                    return;
                }
                return;
            default:
                // Any kind other than 0 to 7 lands here, with target, source, payload and argument
                // cast as shown.
                KitProxy.b((KitProxy) this.target, (Context) this.source, (String) this.payload, (IpcCallback) this.argument);
                return;
        }
    }

    /**
     * Fixes kind 2; payload receives the String and source the JsonCallback, the layout that case
     * 2 reads.
     */
    public DispatchRunnable2(OpenCameraExecutor openCameraExecutor, String str, JsonCallback jsonCallback, FragmentManager fragmentManager) {
        this.kind = 2;
        this.target = openCameraExecutor;
        this.payload = str;
        this.source = jsonCallback;
        this.argument = fragmentManager;
    }

    /**
     * Positions map to target, argument, payload, then source. In the next two constructors the
     * second position fills source instead, so the slot an argument reaches depends on which
     * overload the argument types select.
     */
    public DispatchRunnable2(Object obj, Object obj2, Object obj3, AcSourceInfo acSourceInfo, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
        this.payload = obj3;
        this.source = acSourceInfo;
    }

    /**
     * Order here is target, source, argument, payload, which kind 4 and kind 6 read as activity or
     * strategy, then the camera use case or source info, then provider or activity, then the
     * result string or callback.
     */
    public DispatchRunnable2(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.target = obj;
        this.source = obj2;
        this.argument = obj3;
        this.payload = obj4;
    }

    /**
     * Picked when the third argument is statically a String: order is target, source, payload,
     * argument. A call with a String third and an AcSourceInfo fourth matches both this and the
     * AcSourceInfo overload, and neither is more specific, so it does not compile.
     */
    public DispatchRunnable2(Object obj, Object obj2, String str, Object obj3, int i) {
        this.kind = i;
        this.target = obj;
        this.source = obj2;
        this.payload = str;
        this.argument = obj3;
    }
}
