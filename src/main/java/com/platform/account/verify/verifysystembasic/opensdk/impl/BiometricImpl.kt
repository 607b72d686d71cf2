/*
 * Forwards each biometric check and status call to a BiometricTaskApi that is built once, when the
 * object is constructed, by creating an object reflectively from a class name. The four check
 * methods return that object's LiveData directly. The status methods forward the call and return
 * nothing.
 */
package com.platform.account.verify.verifysystembasic.opensdk.impl

import androidx.lifecycle.LiveData
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.verify.verifysystembasic.biometric.BiometricResult
import com.platform.account.verify.verifysystembasic.biometric.BiometricTaskApi
import com.platform.account.verify.verifysystembasic.utils.RefInvokeUtil

/**
 * Description:  生物认证代理
 */
internal class BiometricImpl : VerifyBiometricAgentInterface {
    /**
     * 验证系统基础库生物特征业务
     */
    private var mBiometricTaskApi: BiometricTaskApi? = createBiometricTaskApi()

    /**
     * 通过反射创建
     */
    private fun createBiometricTaskApi(): BiometricTaskApi? {
        // The safe cast leaves the field null when the created object is not a BiometricTaskApi,
        // and also when nothing is created.
        return RefInvokeUtil.createObject("com.platform.usercenter.sdk.verifysystembiometric.BiometricTask") as? BiometricTaskApi
    }

    override fun checkBiometricChange(): LiveData<BiometricResult> {
        // The !! turns a null field or a null result into a NullPointerException, so every check
        // needs the reflected object to exist.
        return mBiometricTaskApi?.checkBiometricChange()!!
    }

    override fun checkBiometricSupport(): LiveData<BiometricResult> {
        return mBiometricTaskApi?.checkBiometricSupport()!!
    }

    override fun checkBiometricSupportCompat(): LiveData<BiometricResult> {
        return mBiometricTaskApi?.checkBiometricSupportCompat()!!
    }

    override fun checkDeviceCredentialSupport(): LiveData<BiometricResult> {
        return mBiometricTaskApi?.checkDeviceCredentialSupport()!!
    }

    override fun initBiometricStatus() {
        AccountLogUtil.i("initBiometricStatus")
        // Unlike the checks, a null field makes this call a silent no-op after the log line.
        mBiometricTaskApi?.initBiometricStatus()
    }

    override fun resetBiometricStatus() {
        mBiometricTaskApi?.resetBiometricStatus()!!
    }
}
