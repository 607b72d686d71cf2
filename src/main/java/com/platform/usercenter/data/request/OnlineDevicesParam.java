/*
 * Builds a signed request carrying the user token and this device's ID. The ID is fetched from the
 * account core component when the object is constructed.
 */
package com.platform.usercenter.data.request;

import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.provider.ComponentException;

public class OnlineDevicesParam extends BaseRequestBean<OnlineDevicesParam> {
    private final String deviceId;
    private final String userToken;

    public OnlineDevicesParam(String userToken) {
        this.userToken = userToken;
        // deviceId() must run before sign so the ID is in place when this object is signed.
        this.deviceId = deviceId();
        super.sign(this);
    }

    /**
     * The lookup falls back to an empty string when it throws ComponentException. The request is
     * then still built and signed, with a blank ID.
     */
    private String deviceId() {
        try {
            return HtClient.get().getComponentService().getComponent(IAccountCoreProvider.class).getDeviceId();
        } catch (ComponentException e) {
            Logger2.error("DeviceIdClass", "deviceId is error");
        }
        return "";
    }
}
