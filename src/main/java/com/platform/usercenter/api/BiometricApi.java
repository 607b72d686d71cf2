package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.ap.ResponseType;
import com.platform.account.net.netrequest.uc.ApiResponse;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.BiometricBatchQueryBind;
import com.platform.usercenter.data.request.BiometricBind;
import com.platform.usercenter.data.request.BiometricCheckBind;
import com.platform.usercenter.data.request.BiometricLogin;
import com.platform.usercenter.data.request.BiometricUnBind;

/**
 * 生物识别，快捷登录相关接口
 */
@ResponseType(response = CoreResponse.class)
public interface BiometricApi {

    /**
     * 生物识别查询绑定状态
     */
    @POST("api/v8.16/biometrics/check/binding-status")
    LiveData<ApiResponse<CoreResponse<BiometricCheckBind.Response>>> checkBindStatus(@retrofit2.http.Body BiometricCheckBind.Request param);

    /**
     * 生物识别绑定
     */
    @POST("api/v8.16/biometrics/bind")
    LiveData<ApiResponse<CoreResponse<BiometricBind.Response>>> biometricBind(@retrofit2.http.Body BiometricBind.Request param);

    /**
     * 生物识别登录
     */
    @POST("api/v8.16/biometrics/login")
    @ResponseType(response = CoreResponseAndError.class)
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> biometricLogin(@retrofit2.http.Body BiometricLogin.Request param);

    /**
     * 生物识别解绑
     */
    @POST("api/v8.16/biometrics/unbind")
    LiveData<ApiResponse<CoreResponse<BiometricUnBind.Response>>> biometricUnBind(@retrofit2.http.Body BiometricUnBind.Request param);

    /**
     * 批量查询生物识别绑定状态
     */
    @POST("api/v8.16/biometrics/batch/check/binding-status")
    LiveData<ApiResponse<CoreResponse<BiometricBatchQueryBind.ResponseList>>> batchQueryBindStatus(@retrofit2.http.Body BiometricBatchQueryBind.Request param);


}
