/*
 * Singleton entry point that exposes biometric and device-credential checks as LiveData and
 * delegates each call to a lazily created BiometricImpl. initBiometricStatus runs the delegate's
 * initialisation at most once per process, guarded by an AtomicBoolean. All three support checks
 * call it first, so a check made before explicit init still initialises. checkBiometricChange and
 * resetBiometricStatus skip that step.
 */
package com.platform.account.verify.verifysystembasic.opensdk

import androidx.annotation.Keep
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData

import com.platform.account.verify.verifysystembasic.biometric.BiometricResult
import com.platform.account.verify.verifysystembasic.opensdk.impl.BiometricImpl

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 供OpenSDK 或者其他业务方使用，验证生物识别工具类
 * 由于可能运行在主进程，故需要快速初始化
 */
@Keep
object BiometricAgent {
    /**
     * compareAndSet lets only the first caller flip false to true, so concurrent callers cannot
     * initialise twice.
     */
    @JvmField
    internal val hasInit = AtomicBoolean(false)

    /**
     * 内部业务化代理类文件，与自己的业务类同级
     */
    @JvmStatic
    private val mAgentDelegate by lazy { BiometricImpl() }

    @JvmStatic
    internal fun initBiometricStatus() {
        if (hasInit.compareAndSet(false, true)) {
            mAgentDelegate.initBiometricStatus()
        }
    }

    /**
     * 检查生物特征变化,
     * 当前仅内部使用
     */
    @MainThread
    fun checkBiometricChange(): LiveData<BiometricResult> {
        // Unlike the support checks, this does not trigger initBiometricStatus.
        return mAgentDelegate.checkBiometricChange()
    }

    /**
     * 检查生物特征，子线程
     * 供OpenSDK使用
     */
    @MainThread
    fun checkBiometricSupport(): LiveData<BiometricResult> {
        //如果检查生物特征比初始化速度快
        initBiometricStatus()
        return mAgentDelegate.checkBiometricSupport()
    }

    /**
     * 检查生物特征，主线程
     * 供OpenSDK使用
     */
    @MainThread
    fun checkBiometricSupportCompat(): LiveData<BiometricResult> {
        //如果检查生物特征比初始化速度快
        initBiometricStatus()
        return mAgentDelegate.checkBiometricSupportCompat()
    }

    /**
     * 检查deviceCredential
     */
    @MainThread
    fun checkDeviceCredentialSupport(): LiveData<BiometricResult> {
        //如果检查生物特征比初始化速度快
        initBiometricStatus()
        return mAgentDelegate.checkDeviceCredentialSupport()
    }

    /**
     * 重置指纹，人脸信息
     * 登出的时候需要调用
     */
    @MainThread
    fun resetBiometricStatus() {
        // hasInit is left true, so a later initBiometricStatus call will not re-run delegate
        // initialisation after a reset.
        mAgentDelegate.resetBiometricStatus()
    }
}
