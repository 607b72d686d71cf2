package com.jalrovik.verifyprovider;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.jalrovik.jsapi.VerifyCallback;
import com.jalrovik.log.Logger2;
import com.platform.account.base.data.UserLoginVerityEvent;
import com.platform.account.verify.verifysystembasic.data.OperateType;
import com.platform.account.verify.verifysystembasic.provider.VerifySystemProvider;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

/**
 * Waits for the access token and then starts verification with it as the user token, once.
 */
public final class AccessTokenObserver implements Observer<String> {
    private final VerifySystemProvider provider;
    private final String processToken;
    private final String appId;
    private final String bizk;
    private final String bizs;
    private final String businessId;
    private final FragmentActivity activity;
    private final boolean isPanel;
    private final VerifyCallback<UserLoginVerityEvent> callback;
    private boolean started;

    public AccessTokenObserver(VerifySystemProvider provider, String processToken, String appId, String bizk,
                               String bizs, String businessId, FragmentActivity activity, boolean isPanel,
                               VerifyCallback<UserLoginVerityEvent> callback) {
        this.provider = provider;
        this.processToken = processToken;
        this.appId = appId;
        this.bizk = bizk;
        this.bizs = bizs;
        this.businessId = businessId;
        this.activity = activity;
        this.isPanel = isPanel;
        this.callback = callback;
    }

    @Override
    public void onChanged(String accessToken) {
        if (started) {
            return;
        }
        if (TextUtils.isEmpty(accessToken)) {
            Logger2.warn("VerifySystemProvider", "accessToken is empty");
            return;
        }
        started = true;
        VerifySystemProvider.startVerify(activity, processToken,
                new VerifyBusinessParamConfig.Builder().addUserToken(accessToken).appId(appId).bizk(bizk).bizs(bizs)
                        .businessId(businessId).operateType(OperateType.VERIFY_TYPE).create(), isPanel, callback);
    }
}
