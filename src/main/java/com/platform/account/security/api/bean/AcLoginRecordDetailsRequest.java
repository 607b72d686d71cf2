/*
 * Request body carrying a single deviceInfo string, set once through the constructor.
 */
package com.platform.account.security.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcLoginRecordDetailsRequest {
    public String deviceInfo;

    public AcLoginRecordDetailsRequest(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
