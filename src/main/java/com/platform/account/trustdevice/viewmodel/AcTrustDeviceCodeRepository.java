/*
 * Sends trust-device requests through the shared network manager. Each method wraps its arguments
 * in a request bean, gets a call from the AcTrustDeviceCodeApiService Retrofit interface, and
 * returns what retrofitCallSync produces for that call and sourceInfo. No state is kept between
 * calls.
 */
package com.platform.account.trustdevice.viewmodel;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.trustdevice.api.AcTrustDeviceCodeApiService;
import com.platform.account.trustdevice.api.bean.AcGetTrustDeviceCodeRequest;
import com.platform.account.trustdevice.api.bean.AcGetTrustDeviceCodeResponse;
import com.platform.account.trustdevice.api.bean.AcTruestDeviceOperateRequest;
import com.platform.account.trustdevice.api.bean.AcTruestDeviceOperateResponse;

import retrofit2.Call;

//通过信任码方式获取登录码方式
public class AcTrustDeviceCodeRepository {

    public AcTrustDeviceCodeRepository() {

    }

    /**
     *
     * 请求生成登录码类接口
     */
    public AcNetResponse<AcGetTrustDeviceCodeResponse, Object> getTrustDeviceCode(
            String trustCode, AcSourceInfo sourceInfo) {
        AcGetTrustDeviceCodeRequest request = new AcGetTrustDeviceCodeRequest(trustCode);
        Call<AcNetResponse<AcGetTrustDeviceCodeResponse, Object>> response =
                AcAppNetManager.getInstance().getAcNetRequestService(
                        AcTrustDeviceCodeApiService.class).getTrustDeviceCode(request);
        // The response wrapper is returned as given, with no status check; deciding success or
        // error is left to the caller.
        return AcAppNetManager.getInstance()
                .retrofitCallSync(response, sourceInfo);
    }


    /**
     *
     * 请求打开信任码类接口
     */
    public AcNetResponse<AcTruestDeviceOperateResponse, Object> trustDeviceOperate(
            String trustCode, String operate, AcSourceInfo sourceInfo) {
        // Reached through AcTrustDeviceCodeViewmodel.trustDeviceOperate, whose deviceId argument
        // arrives here as trustCode.
        AcTruestDeviceOperateRequest request = new AcTruestDeviceOperateRequest(trustCode, operate);
        Call<AcNetResponse<AcTruestDeviceOperateResponse, Object>> response =
                AcAppNetManager.getInstance().getAcNetRequestService(
                        AcTrustDeviceCodeApiService.class).trustDeviceOperate(request);
        return AcAppNetManager.getInstance()
                .retrofitCallSync(response, sourceInfo);
    }

}
