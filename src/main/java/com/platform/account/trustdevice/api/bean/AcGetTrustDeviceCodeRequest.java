/*
 * Request body carrying only the request id, used to ask for a trust-device verification code.
 */
package com.platform.account.trustdevice.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcGetTrustDeviceCodeRequest {

    private String requestId;

    /**
     * 获取信任设备验证码的请求实体
     *
     * @param requestId 请求 id
     */
    public AcGetTrustDeviceCodeRequest(String requestId) {
        this.requestId = requestId;
    }

}
