package com.platform.account.verify.verifysystembasic.biometric

import androidx.annotation.Keep
import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData

/**
 * 指纹、人脸等校验内部实现，向外部VerifySDK 提供对应功能接口，由VerifySDK进行封装
 */
@Keep
interface BiometricTaskApi {
    /**
     * 初始化生物认证状态信息
     */
    @WorkerThread
    fun initBiometricStatus()

    /**
     * 支持生物识别
     */
    @WorkerThread
    fun checkBiometricSupport(): LiveData<BiometricResult>

    /**
     * 低于android 10，支持生物识别
     */
    @WorkerThread
    fun checkBiometricSupportCompat(): LiveData<BiometricResult>

    /**
     * 支持使用设备凭据
     */
    @WorkerThread
    fun checkDeviceCredentialSupport(): LiveData<BiometricResult>

    /**
     * 生物认证字段发生变化
     */
    @WorkerThread
    fun checkBiometricChange(): LiveData<BiometricResult>

    /**
     * 启动生物认证,android 10 以上
     *
     * @param activity
     */
    @WorkerThread
    fun startBiometricAuthenticate(activity: FragmentActivity,
                                   promptConfig: PromptConfig? = null): LiveData<AuthenticateResult>

    /**
     * 低于android 10，启动生物认证
     *
     * @param activity
     */
    @WorkerThread
    fun startBiometricAuthenticateCompat(activity: FragmentActivity,
                                         promptConfig: PromptConfig? = null): LiveData<AuthenticateResult>

    /**
     * 设备凭据认证
     *
     * @param activity
     */
    @WorkerThread
    fun startDeviceCredentialAuthenticate(activity: FragmentActivity,
                                          promptConfig: PromptConfig? = null): LiveData<AuthenticateResult>

    /**
     * 在生物认证时，如果录入新的生物指纹时，不再复用setKey，重新生成新的 setKey
     *
     */
    @WorkerThread
    fun resetBiometricStatus()
}
