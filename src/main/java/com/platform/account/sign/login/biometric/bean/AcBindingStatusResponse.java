/*
 * Response holding the remote bind info list; no constructor or setter assigns bindInfos, so
 * getBindInfos returns null until the field is filled.
 */
package com.platform.account.sign.login.biometric.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * @Description 查询绑定信息返回
 */
@Keep
public class AcBindingStatusResponse {

    private List<AcRemoteBiometricBindInfo> bindInfos;

    public List<AcRemoteBiometricBindInfo> getBindInfos() {
        return bindInfos;
    }
}
