/*
 * Retrofit endpoints for the push module. Each is a JSON POST of the given body object, and its
 * reply arrives as LiveData wrapping a Resource of CoreResponse.
 */
package com.platform.usercenter.push.mvvm.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.resource.Resource;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.push.mvvm.entity.CheckTokenValidParam;
import com.platform.usercenter.push.mvvm.entity.TrustedDeviceCodeBean;

public interface PushServiceApi {

    /**
     * Relative path, resolved against the Retrofit base URL.
     */
    @POST("v5.8/trusted-device/get-trusted-device-code")
    LiveData<Resource<CoreResponse<TrustedDeviceCodeBean.TrustedDeviceCodeResult>>> getTrustedDeviceCode(@Body TrustedDeviceCodeBean.Request body);

    @POST("v1.0/message-center/message/user/lastest-message")
    LiveData<Resource<CoreResponse<Object>>> checkTokenValid(@Body CheckTokenValidParam param);
}
