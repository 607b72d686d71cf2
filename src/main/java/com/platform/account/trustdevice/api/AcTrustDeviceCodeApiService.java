package com.platform.account.trustdevice.api;

import androidx.annotation.Keep;

import com.jalrovik.ry.RetryOnFailure;
import com.jalrovik.v80.HttpCall;
import com.jalrovik.x80.BodyParam;
import com.jalrovik.x80.PostRequest;
import com.oplus.account.netrequest.annotation.AcAutoRetry;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.trustdevice.api.bean.AcGetTrustDeviceCodeRequest;
import com.platform.account.trustdevice.api.bean.AcGetTrustDeviceCodeResponse;
import com.platform.account.trustdevice.api.bean.AcTruestDeviceOperateRequest;
import com.platform.account.trustdevice.api.bean.AcTruestDeviceOperateResponse;

/**
 * Kept from shrinking because the proxy is created from this interface by reflection.
 */
@Keep
public interface AcTrustDeviceCodeApiService {
    //    接口名称：获取信任设备验证码
    @RetryOnFailure
    @PostRequest("/api/verification/trusted-device/get-trusted-device-code")
    @AcAutoRetry
    @AcNeedEncrypt(version = "V1")
    HttpCall<AcNetResponse<AcGetTrustDeviceCodeResponse, Object>> getTrustDeviceCode(@BodyParam AcGetTrustDeviceCodeRequest request);


    //    接口名称：信任设备操作
    @RetryOnFailure
    @PostRequest("/api/verification/trusted-device/code-toast-operate")
    @AcNeedEncrypt(version = "V1")
    HttpCall<AcNetResponse<AcTruestDeviceOperateResponse, Object>> trustDeviceOperate(@BodyParam AcTruestDeviceOperateRequest request);

}
