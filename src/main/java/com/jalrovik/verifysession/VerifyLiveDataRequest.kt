package com.jalrovik.verifysession

import com.jalrovik.net.AcNetClient
import com.jalrovik.task.ComputeTask
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.verify.verifysystembasic.data.bean.AcVerifyCompleteRequest
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysBasicViewModel

/**
 * Sends the verify-complete request ("complete-info/auth") once and delivers the
 * AcNetResponse of AcVerifyCompleteResponse through [getLiveData].
 */
class VerifyLiveDataRequest(
    private val viewModel: VerifySysBasicViewModel,
    private val mk: String?,
    private val ms: String?,
    private val appId: String?,
    private val businessId: String?,
    private val deviceId: String?,
    private val processToken: String?,
    private val captchaCode: String?,
    private val envParam: String?,
    private val sourceInfo: AcSourceInfo?
) : ComputeTask() {

    override fun compute(): Any {
        val request = AcVerifyCompleteRequest(mk, ms, appId, businessId, deviceId, processToken, captchaCode, envParam)
        return AcNetClient.Holder.INSTANCE.execute(viewModel.mRepository.mApi.completeVerifyInfo(request), sourceInfo)
    }
}
