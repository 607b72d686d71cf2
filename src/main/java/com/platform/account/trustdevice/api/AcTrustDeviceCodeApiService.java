/*
 * Declares two Retrofit POST endpoints for trusted devices: one fetches a verification code and
 * one reports an operation on the code prompt. Each takes its request as the body and returns a
 * Call wrapping the shared response envelope. Both carry RetryOnFailure and the V1 AcNeedEncrypt
 * marker. Only the code fetch also carries AcAutoRetry.
 */
package com.platform.account.trustdevice.api;

import androidx.annotation.Keep;

import com.jalrovik.netannotation.RetryOnFailure;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.oplus.account.netrequest.annotation.AcAutoRetry;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.trustdevice.api.bean.AcGetTrustDeviceCodeRequest;
import com.platform.account.trustdevice.api.bean.AcGetTrustDeviceCodeResponse;
import com.platform.account.trustdevice.api.bean.AcTruestDeviceOperateRequest;
import com.platform.account.trustdevice.api.bean.AcTruestDeviceOperateResponse;

/**
 * Kept from code shrinking so Retrofit can still build a proxy for this interface by reflection.
 */
@Keep
public interface AcTrustDeviceCodeApiService {
    //    接口名称：获取信任设备验证码
    @RetryOnFailure
    @POST("/api/verification/trusted-device/get-trusted-device-code")
    @AcAutoRetry
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<AcGetTrustDeviceCodeResponse, Object>> getTrustDeviceCode(@Body AcGetTrustDeviceCodeRequest request);


    //    接口名称：信任设备操作
    @RetryOnFailure
    @POST("/api/verification/trusted-device/code-toast-operate")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<AcTruestDeviceOperateResponse, Object>> trustDeviceOperate(@Body AcTruestDeviceOperateRequest request);

}
