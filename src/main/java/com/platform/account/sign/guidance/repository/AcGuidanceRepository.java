/*
 * Wraps AcGuidanceApiService so that each guidance request is built from caller-supplied headers.
 * Each request is then run through AcAppNetManager.retrofitCallSync together with the source info.
 * The finished AcNetResponse goes straight back to the caller.
 */
package com.platform.account.sign.guidance.repository;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.guidance.data.AcInformationParam;
import com.platform.account.sign.guidance.data.net.AcInformationResponse;
import com.platform.account.sign.guidance.net.AcGuidanceApiService;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

import retrofit2.Call;

public class AcGuidanceRepository {

    /**
     * Obtained once from AcAppNetManager in the constructor and reused for every request.
     */
    private AcGuidanceApiService mService;

    public AcGuidanceRepository() {
        mService = AcAppNetManager.getInstance().getAcNetRequestService(AcGuidanceApiService.class);
    }

    /**
     * Returns a completed AcNetResponse rather than a pending call, so the calling thread waits on
     * the network. AcGuidanceViewModel calls both methods from background work.
     */
    public AcNetResponse<String, Object> getCloudGuideConfig(AcSourceInfo sourceInfo, Map<String, String> header) {
        Call<AcNetResponse<String, Object>> call = mService.getOCloudGuideConfig(header);
        return AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo);
    }


    public AcNetResponse<AcInformationResponse, Object> getPageConfig(AcSourceInfo sourceInfo, Map<String, String> header, AcInformationParam param) {
        Call<AcNetResponse<AcInformationResponse, Object>> call = mService.getPageConfig(header, param);
        return AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo);
    }
}
