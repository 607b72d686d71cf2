/*
 * Exposes biometric capability checks as LiveData by forwarding each call to a lazily created
 * BiometricImpl. The three support checks first call initBiometricStatus. That method's atomic
 * flag lets the delegate's setup run at most once per process, even under concurrent calls.
 * checkBiometricChange and resetBiometricStatus skip that step.
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.sdk.verifysystembasic.biometric.BiometricResult
import com.platform.usercenter.sdk.verifysystembasic.opensdk.impl.BiometricImpl

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 功能描述：生物识别API入口
 */
@Keep
object BiometricAgent {

    /**
     * This stays true after the first init. resetBiometricStatus does not clear it, so later
     * support checks never rerun the delegate's setup.
     */
    @JvmField
    internal val hasInit = AtomicBoolean(false)
    @JvmStatic
    private val mAgentDelegate by lazy { BiometricImpl() }

    // 只初始化一次生物识别状态
    @JvmStatic
    internal fun initBiometricStatus() {
        // Only the caller whose compareAndSet flips false to true runs the setup; a second caller
        // sees true, gets false back and skips it.
        if (hasInit.compareAndSet(false, true)) {
            mAgentDelegate.initBiometricStatus()
        }
    }

    //全局监听生物识别 增加和删除手机动作
    @MainThread
    fun checkBiometricChange(): LiveData<BiometricResult> {
        return mAgentDelegate.checkBiometricChange()
    }

    //检测生物识别 是否可以使用
    @MainThread
    fun checkBiometricSupport(): LiveData<BiometricResult> {
        initBiometricStatus()
        return mAgentDelegate.checkBiometricSupport()
    }

    @MainThread
    fun checkBiometricSupportCompat(): LiveData<BiometricResult> {
        initBiometricStatus()
        return mAgentDelegate.checkBiometricSupportCompat()
    }

    @MainThread
    fun checkDeviceCredentialSupport(): LiveData<BiometricResult> {
        initBiometricStatus()
        return mAgentDelegate.checkDeviceCredentialSupport()
    }

    @MainThread
    fun resetBiometricStatus() {
        mAgentDelegate.resetBiometricStatus()
    }
}
