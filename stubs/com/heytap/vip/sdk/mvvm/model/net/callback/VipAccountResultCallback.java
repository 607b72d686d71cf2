package com.heytap.vip.sdk.mvvm.model.net.callback;

import com.heytap.vip.sdk.mvvm.model.data.VIPAccount;
import com.heytap.vip.sdk.mvvm.model.data.VIPCardOperationResult;

import retrofit2.Call;

/**
 * Stands in for the VIP SDK's card data callback
 * (com.heytap.vip.sdk.mvvm.model.net.callback.VipAccountResultCallback).
 */
public interface VipAccountResultCallback {

    void onVipAccountResult(VIPAccount vipAccount);

    void onVipOperationResult(VIPCardOperationResult vipCardOperationResult);

    void onError(Call<?> call, Throwable t, String description);

    /** The SDK needs the user's privacy consent (CTA) before it loads card data. */
    void onCTACallback();
}
