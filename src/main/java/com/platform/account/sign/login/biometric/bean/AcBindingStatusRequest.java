/*
 * Request listing the ssoids whose binding status is queried; the list reference is stored as
 * given.
 */
package com.platform.account.sign.login.biometric.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * @Description 查询绑定信息请求
 */
@Keep
public class AcBindingStatusRequest {
    private List<String> ssoids;

    public AcBindingStatusRequest(List<String> ssoids) {
        this.ssoids = ssoids;
    }
}
