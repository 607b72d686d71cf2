package com.platform.account.sign.logout.api;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.sign.logout.api.bean.AcProtectStatusResponse;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 登出权限检查接口
 */
public interface AcProtectApiService {

    /**
     * 请求设备监护状态
     *
     * @param headers 请求头
     * @return 设备监护状态
     */
    @POST("/uc/v1/family-guardian/query-device-guardian-status")
    @AcNeedEncrypt(version = "V1")
    @AcNeedAccessToken
    Call<AcNetResponse<AcProtectStatusResponse, Object>> requestProtectStatus(@HeaderMap Map<String, String> headers);

    /**
     * 请求解除设备冻结申请
     *
     * @param headers 请求头
     * @return code
     */
    @POST("/uc/v1/family-guardian/apply-unfreeze-device")
    @AcNeedEncrypt(version = "V1")
    @AcNeedAccessToken
    Call<AcNetResponse<Object, Object>> requestRemoveProtectApply(@HeaderMap Map<String, String> headers);
}
