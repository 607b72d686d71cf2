/*
 * Exposes a router-registered verification entry point that reads request fields from a JSON
 * object, checks them and opens a verification screen. verifyWithSystem looks up the core provider
 * through ARouter and stops, only logging, when that provider is absent, when activity or extra is
 * null, or when a required field is empty. With a non-empty processToken it calls startVerify
 * directly. Otherwise it observes the core provider's access-token LiveData, tied to the
 * activity's lifecycle, through an AccessTokenObserver that receives this provider and the same
 * fields. startVerify adds the device id, wraps the callback and hands the config to the
 * verification launcher.
 */
package com.platform.account.verify.verifysystembasic.provider;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.log.Logger2;
import com.jalrovik.account5.AccountNetUtils;
import com.jalrovik.jsapi.VerifyCallback;
import com.jalrovik.verify.VerifyCall;
import com.jalrovik.verify.VerifyResultHandler;
import com.jalrovik.verifyprovider.AccessTokenObserver;
import com.jalrovik.verifyprovider.VerifyCallbackWrapper;
import com.jalrovik.verifysdk.VerifyCallbacks;
import com.platform.account.api.ICoreProvider;
import com.platform.account.api.IVerifySystemProvider;
import com.platform.account.base.data.UserLoginVerityEvent;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.verify.verifysystembasic.data.OperateType;
import com.platform.account.verify.verifysystembasic.data.VerifyBusinessExtraParams;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import org.json.JSONObject;

@Route(path = "/verify_system/provider", name = "校验系统对外接口")
public class VerifySystemProvider implements IVerifySystemProvider<UserLoginVerityEvent> {
    
    /**
     * Nothing is prepared here; the core provider is looked up again on each call.
     */
    @Override
    public final void init(Context context) {
    }

    @Override
    public final void verifyWithSystem(final FragmentActivity activity, JSONObject extra, final VerifyCallback callback) {
        // Stays null when the lookup throws, so the null check below covers both a missing and a
        // failed lookup.
        ICoreProvider iCoreProvider = null;

        try {
            IProvider provider = ARouter.getInstance().navigation(ICoreProvider.class);
            if (provider == null) {
                // Thrown only to route a missing provider into the catch below, where it is
                // logged.
                throw new ComponentException("ICoreProvider".concat("is not express"));
            }
            iCoreProvider = (ICoreProvider) provider;
        } catch (ComponentException ex) {
            Logger2.exception(ex);
        }

        if (iCoreProvider == null) {
            Logger2.warn("VerifySystemProvider", "provider is null return");
            return;
        }

        // None of these early returns invoke the callback, so the caller receives no result in
        // these cases.
        if (activity == null || extra == null) {
            Logger2.warn("VerifySystemProvider", "activity or jsonObject is null return");
            return;
        }

        //请求参数从调用方传递
        final String appId = extra.optString("appId", "");
        // optString falls back to an empty string, so a missing key such as bizs yields "" and is
        // rejected by the emptiness check below.
        final String bizk = extra.optString("bizk", "");
        final String bizs = extra.optString("bizs", "");
        final String businessId = extra.optString("businessId", "");
        final String processToken = extra.optString("processToken", "");
        // Chooses how the verification screen is presented; absent means false.
        final boolean isPanel = extra.optBoolean("isPanel", false);

        //参数校验
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(bizk) || TextUtils.isEmpty(bizs) || TextUtils.isEmpty(businessId)) {
            Logger2.warn("VerifySystemProvider", "param not support,pls check");
            return;
        }

        //如果processToken传递为空的，则先获取accessToken，否则使用透传的
        if (!TextUtils.isEmpty(processToken)) {
            // A caller-supplied processToken skips the access-token step; the config is marked as
            // a verify operation.
            startVerify(activity, processToken,
                    new VerifyBusinessParamConfig.Builder().processToken(processToken).appId(appId).bizk(bizk).bizs(bizs)
                            .businessId(businessId).operateType(OperateType.VERIFY_TYPE).create(), isPanel, callback);
            return;
        }

        //获取accessToken 进行校验
        iCoreProvider.getLiveDataAccessToken().observe(activity,
                new AccessTokenObserver(this, processToken, appId, bizk, bizs, businessId, activity, isPanel, callback));
    }

    /**
     * Static so the access-token observer can start the same flow once a token arrives.
     */
    public static void startVerify(FragmentActivity activity, String processToken, VerifyBusinessParamConfig config,
                                   boolean isPanel, VerifyCallback callback) {
        VerifyBusinessExtraParams params = new VerifyBusinessExtraParams();
        String deviceId;
        try {
            IProvider provider = ARouter.getInstance().navigation(ICoreProvider.class);
            if (provider == null) {
                throw new ComponentException("ICoreProvider".concat("is not express"));
            }
            deviceId = ((ICoreProvider) provider).getDeviceId();
        } catch (ComponentException ex) {
            Logger2.warn("VerifySystemProvider", "deviceId is error");
            // A failed lookup leaves the device id empty, but verification still starts.
            deviceId = "";
        }
        params.deviceId = deviceId;
        // The caller's callback is not passed on directly; the wrapper is what the verify call
        // holds.
        VerifyCallbackWrapper callbackWrapper = new VerifyCallbackWrapper(callback);
        VerifyCall verifyCall = new VerifyCall(0);
        verifyCall.activity = activity;
        verifyCall.callback = callbackWrapper;
        Logger2.info("VerifySDKHelper", "activity: " + activity);
        Logger2.info("VerifyCall", "startVerifySDK isNeedOriginResult = true");
        // The true flag matches the logged isNeedOriginResult setting; the handler also keeps the
        // processToken.
        VerifyResultHandler resultHandler = new VerifyResultHandler(verifyCall, true, processToken);
        // The same activity set above; results are bound to this page when the launcher runs.
        FragmentActivity callActivity = verifyCall.activity;
        //结果回调绑定到当前页面后启动校验
        AccountNetUtils.startVerifyActivity(callActivity, config, VerifyCallbacks.wrap(callActivity, resultHandler),
                isPanel, params);
        // Logged once the launcher returns; the outcome arrives later through the result handler.
        Logger2.info("VerifySDKHelper", "startVerifySdk");
    }
}
