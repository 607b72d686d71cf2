/*
 * Bridges a cloud verification request to the account verify SDK. startVerify gets the data-center
 * provider through ARouter and builds a VerifyBusinessParamConfig from the access token, the
 * request's mk, ms, business and app IDs, and the device ID. It then starts the SDK on the given
 * activity. The SDK's UserLoginVerityEvent text is parsed as JSON into a CloudVerifyResult for the
 * caller's callback, which gets null when the provider is absent, the text is empty or parsing
 * fails.
 */
package com.platform.account.sign.boot.cloud;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.heytap.cloudsdk.bean.CloudVerifyBusinessParam;
import com.heytap.cloudsdk.bean.CloudVerifyResult;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.interfaces.Callback;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.account.verify.verifysystembasic.data.VerifyBusinessExtraParams;
import com.platform.account.verify.verifysystembasic.observer.VerifySDKHelper;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import cloudagent.IAccountVerifyAgent;

public class IAccountVerifyAgentImpl implements IAccountVerifyAgent {
    private static final String TAG = "IAccountVerifyAgentImpl";

    /**
     * Looks the provider up again on every call. Any exception, including a null provider
     * dereference or a failed cast, is logged and becomes an empty string so the verify flow still
     * proceeds.
     */
    private String deviceId() {
        try {
            return ((ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation()).getDeviceId();
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "deviceId is error" + e.getMessage());
            return "";
        }
    }

    @Override
    public void startVerify(Activity activity, CloudVerifyBusinessParam verifyData, IAccountVerifyAgent.VerifyCallback callBack) {
        ICoreProvider coreProvider = (ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
        // With no provider the callback is invoked with null.
        if (coreProvider == null) {
            AccountLogUtil.e(TAG, "startVerify but ICoreProvider is null");
            callBack.onResult(null);
            return;
        }
        String accessToken = coreProvider.getAccessToken();
        VerifyBusinessParamConfig config = new VerifyBusinessParamConfig.Builder().addUserToken(accessToken)
                .bizk(verifyData.getMk())
                .bizs(verifyData.getMs())
                .businessId(verifyData.getBusinessId())
                .appId(verifyData.getAppId())
                .deviceId(deviceId())
                .operateType("VERIFY_TYPE")
                .create();
        VerifyBusinessExtraParams verifyBusinessExtraParams = new VerifyBusinessExtraParams();
        // A second deviceId() call, so the config and the extra params each do their own provider
        // lookup.
        verifyBusinessExtraParams.deviceId = deviceId();
        // The cast requires a FragmentActivity; any other Activity throws ClassCastException here,
        // before the SDK starts and without the callback being invoked.
        VerifySDKHelper verifySDKHelper = new VerifySDKHelper((FragmentActivity) activity, new Callback<UserLoginVerityEvent>() {
            @Override
            public void callback(UserLoginVerityEvent data) {
                if (TextUtils.isEmpty(data.originResult)) {
                    //数据为空直接回调
                    callBack.onResult(null);
                    return;
                }
                CloudVerifyResult verifyResult = null;
                try {
                    Gson gson = new Gson();
                    // Malformed JSON throws inside Gson, is caught below, and leaves verifyResult
                    // null.
                    verifyResult = gson.fromJson(data.originResult, CloudVerifyResult.class);
                } catch (Exception e) {
                    AccountLogUtil.e(TAG, e);
                }
                // Called once per event, with null if parsing failed.
                callBack.onResult(verifyResult);
            }
        });
        verifySDKHelper.startVerifySdk(null, config, verifyBusinessExtraParams,
                false, true);
    }
}
