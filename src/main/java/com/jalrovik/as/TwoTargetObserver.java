package com.jalrovik.as;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.jalrovik.log.Logger2;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.interfaces.Callback;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.account.verify.verifysystembasic.data.VerifyBusinessExtraParams;
import com.platform.account.verify.verifysystembasic.data.bean.AcVerifySDKResponse;
import com.platform.account.verify.verifysystembasic.observer.VerifyCall;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

/**
 * Observer acting on two targets; kind 3 takes the access token of the lock-screen settings page
 * (target) and starts the verify SDK with the "OPERATE-BIOMETRIC" config (arg). A ticket from the
 * verification starts the biometric binding; anything else clears the page's requesting flag.
 */
public final class TwoTargetObserver implements Observer {
    public final int kind;
    public final Object target;
    public final Object arg;

    public TwoTargetObserver(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void onChanged(Object obj) {
        if (kind != 3) {
            return;
        }
        String token = (String) obj;
        AcFingerprintLockscreenActivity.LockscreenSettingsFragment fragment =
                (AcFingerprintLockscreenActivity.LockscreenSettingsFragment) target;
        AcVerifySDKResponse.ValidateInfo info = (AcVerifySDKResponse.ValidateInfo) arg;
        if (TextUtils.isEmpty(token)) {
            Logger2.error("AcFingerprintLockscreenActivity", "startVerifySDK token is empty");
            fragment.requesting = false;
            return;
        }
        String deviceId = "";
        try {
            deviceId = BizAgent.getInstance().getProvider(ICoreProvider.class).getDeviceId();
        } catch (ComponentException e) {
            Logger2.error("AcFingerprintLockscreenActivity", "deviceId is error");
        }
        VerifyBusinessParamConfig config = new VerifyBusinessParamConfig.Builder()
                .appId(info.getAppId())
                .bizk(info.getMspBizK())
                .bizs(info.getMspBizSec())
                .businessId(info.getBusinessId())
                .operateType("VERIFY_TYPE")
                .addUserToken(token)
                .deviceId(deviceId)
                .create();
        VerifyBusinessExtraParams params = new VerifyBusinessExtraParams();
        params.deviceId = deviceId;
        VerifyCall verifyCall = new VerifyCall(fragment, new Callback<UserLoginVerityEvent>() {
            @Override
            public void callback(UserLoginVerityEvent data) {
                if (data == null || TextUtils.isEmpty(data.ticketNo)) {
                    Logger2.error("AcFingerprintLockscreenActivity", "startVerifySDK has no ticket");
                    fragment.requesting = false;
                    return;
                }
                fragment.startBinding(data.ticketNo, "BIOMETRIC");
            }

            @Override
            public void failedCallBack(UserLoginVerityEvent data) {
                Logger2.error("AcFingerprintLockscreenActivity", "startVerifySDK fail " + (data == null ? "" : data.code));
                fragment.requesting = false;
            }
        });
        Logger2.info("AcFingerprintLockscreenActivity", "startVerifySDK");
        verifyCall.startVerifySDK(token, config, params, false, false);
    }
}
