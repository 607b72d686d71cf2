package com.jalrovik.verifysession

import com.jalrovik.net.AcNetClient
import com.jalrovik.task.ComputeTask
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.verify.verifysystembasic.biometric.AuthenticateUtil
import com.platform.account.verify.verifysystembasic.data.bean.AcVerifyConfigRequest
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysBasicViewModel

/**
 * Sends the verify-config request ("authentication/auth") with the sso id once and delivers the
 * AcNetResponse of AcVerifyConfigResponse through [getLiveData].
 */
class VerifySsoLiveDataRequest(
    private val viewModel: VerifySysBasicViewModel,
    private val mk: String?,
    private val ms: String?,
    private val appId: String?,
    private val businessId: String?,
    private val deviceId: String?,
    private val ssoId: String?,
    private val processToken: String?,
    private val captchaCode: String?,
    private val envParam: String?,
    private val sourceInfo: AcSourceInfo?
) : ComputeTask() {

    override fun compute(): Any {
        val request = AcVerifyConfigRequest(
            mk, ms, appId, ssoId, businessId, deviceId, processToken, captchaCode, envParam,
            AuthenticateUtil.isBiometricClear, AuthenticateUtil.isLockScreenClear, VALIDATE_SDK_VERSION
        )
        val response = AcNetClient.Holder.INSTANCE.execute(viewModel.mRepository.mApi.queryVerifyClientConfig(request), sourceInfo)
        AuthenticateUtil.isNotChangedBiometric = true
        return response
    }

    private companion object {
        const val VALIDATE_SDK_VERSION = "1.8.2"
    }
}
