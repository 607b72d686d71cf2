/*
 * Extends the common login start parameters with the local biometric bind record, so a biometric
 * login starts with the stored binding as well as the remote-validation flag, source info and last
 * user name.
 */
package com.platform.account.sign.login.biometric.bean;

import androidx.annotation.Keep;

import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

/**
 * 指纹登录开始需要的上下文入参
 */
@Keep
public class AcBiometricLoginStartParam extends LoginRegisterStartParam {

    /**
     * 指纹绑定数据
     */
    private final AcBiometricBindData bindData;

    /**
     * 指纹登录开始需要的上下文入参
     *
     * @param needRemoteValidate 是否需要进行远端处理
     * @param sourceInfo         登录按键以及埋点来源需要
     * @param lastUserName       上次在本设备登录成功的用户名
     * @param bindData           指纹登录入参
     */
    public AcBiometricLoginStartParam(boolean needRemoteValidate, LoginRegisterSourceInfo sourceInfo,
        String lastUserName, AcBiometricBindData bindData) {
        // The first three arguments go to LoginRegisterStartParam unchanged; only bindData is kept
        // here, with no null check.
        super(needRemoteValidate, sourceInfo, lastUserName);
        this.bindData = bindData;
    }

    /**
     * 获取绑定信息
     *
     * @return AcBiometricBindData
     */
    public AcBiometricBindData getBindData() {
        return bindData;
    }
}
