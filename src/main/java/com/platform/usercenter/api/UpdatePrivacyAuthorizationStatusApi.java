/*
 * Posts a CloudParam to update the account's privacy authorization status and returns the Boolean
 * data as LiveData, on a path that lacks the api prefix used elsewhere.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.ap.ResponseType;
import com.platform.account.net.netrequest.uc.ApiResponse;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.request.CloudParam;

@ResponseType(response = CoreResponse.class)
public interface UpdatePrivacyAuthorizationStatusApi {

    @POST("v5.8/account/update-privacy-authorization-status")
    LiveData<ApiResponse<CoreResponse<Boolean>>> updateStatus(@retrofit2.http.Body CloudParam param);
}
