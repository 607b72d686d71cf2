/*
 * Declares the two POST endpoints the push module calls through Retrofit. Each takes a JSON body
 * that is signed in its constructor and returns LiveData wrapping the server's CoreResponse in an
 * ApiResponse, which PushDataSource unwraps through CoreCall.
 */
package com.platform.usercenter.account.push.mvvm.api;

import androidx.lifecycle.LiveData;

import com.platform.account.net.netrequest.uc.ApiResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.usercenter.account.push.mvvm.entity.CheckTokenValidParam;
import com.platform.usercenter.account.push.mvvm.entity.TrustedDeviceCodeBean;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

public interface PushServiceApi {

    @POST("v5.8/trusted-device/get-trusted-device-code")
    LiveData<ApiResponse<CoreResponse<TrustedDeviceCodeBean.TrustedDeviceCodeResult>>> getTrustedDeviceCode(
            @Body TrustedDeviceCodeBean.Request request);

    @POST("v1.0/message-center/message/user/lastest-message")
    LiveData<ApiResponse<CoreResponse<Object>>> checkTokenValid(
          @Body CheckTokenValidParam request);
}
