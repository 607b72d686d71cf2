/*
 * Handles the VALIDATE_DEVICE push. When a user is logged in, it fetches the online device code
 * over the network and posts a successful response to the main thread inside an
 * AcPushDispatchRunnable.
 */
package com.jalrovik.push;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.country.AcPushDispatchRunnable;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.securityapi.AcNetworkConfig;
import com.jalrovik.push2.PushHandler;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * 设备码推送
 */
public final class DeviceCodePushHandler implements PushHandler {
    private static final String TAG = "AcLoginDeviceCodePushHandler";
    public final Context context;

    public DeviceCodePushHandler(Context context) {
        // Keeps the application context, so the handler does not hold on to an Activity or another
        // short-lived context.
        this.context = context.getApplicationContext();
    }

    @Override
    public String getPushType() {
        return "VALIDATE_DEVICE";
    }

    @Override
    public boolean handleMessage(AcAccountPushBody pushBody) {
        Logger2.info(TAG, "handleMessage");
        ARouter.getInstance();
        // The core provider is looked up by route path on every message; a null result means
        // nothing is registered at that path, and the message is reported as unhandled.
        ICoreProvider provider = (ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
        if (provider == null) {
            Logger2.error(TAG, "IAccountCoreProvider is null");
            return false;
        }
        //判断是否已登录
        if (!TextUtils.isEmpty(provider.getAccessToken())) {
            // 设备码
            AcSourceInfo sourceInfo = AppInfoUtil2.getSourceInfo();
            AcNetClient netClient = AcNetClient.Holder.instance;
            AcNetworkConfig networkConfig = netClient.create(AcNetworkConfig.class);
            // The request runs synchronously on the calling thread, so the dispatch below happens
            // only after the network call has finished.
            AcNetResponse response = netClient.execute(networkConfig.getOnlineDeviceCode(), sourceInfo);
            if (response.isSuccess() && response.getData() != null) {
                // A response is dispatched only if it succeeded and carries data, and the dispatch
                // runs on the main thread.
                AcPushRegistry.ExecutorHolder.instance.mainThread.post(new AcPushDispatchRunnable(this, response, 7));
            } else {
                Logger2.error(TAG, "handleMessage error: code " + response.getCode());
            }
        } else {
            Logger2.error(TAG, "handleMessage error: accessToken is empty");
            return false;
        }
        // Returns true once a logged-in user was found, even if the device-code request failed;
        // false is kept for a missing provider or an empty access token.
        return true;
    }
}
