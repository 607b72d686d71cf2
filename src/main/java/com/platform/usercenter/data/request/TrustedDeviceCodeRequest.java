/*
 * Builds a trusted-device code request. The constructor stamps the current time, stores the token
 * and fetches the device id from the account core provider. It then computes an MD5 over the
 * fields collected by SignParamsExtractor. Field assignment must happen before that last step.
 */
package com.platform.usercenter.data.request;

import com.jalrovik.annotation.SignIgnore;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.Md5Util;
import com.jalrovik.sign.SignParamsExtractor;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.provider.ComponentException;

public class TrustedDeviceCodeRequest {
    private String userToken;
    private String deviceId;
    private long timestamp;
    @SignIgnore
    private String sign;

    public TrustedDeviceCodeRequest(String userToken) {
        timestamp = System.currentTimeMillis();
        this.userToken = userToken;
        this.deviceId = deviceId();
        // Runs last so timestamp, userToken and deviceId are already set. sign itself is still
        // null while the fields are collected.
        sign = Md5Util.md5(SignParamsExtractor.collectFields(this));
    }

    private String deviceId() {
        // A ComponentException is logged and turned into an empty device id; other exceptions
        // propagate out of the constructor.
        try {
            return HtClient.get().getComponentService().getProvider(IAccountCoreProvider.class).getDeviceId();
        } catch (ComponentException e) {
            Logger2.error("DeviceIdClass", "deviceId is error");
        }
        return "";
    }
}
