/*
 * Retrofit declarations for the two real-name verification calls, each posting a request body and
 * returning LiveData that wraps the result in ApiResponse.
 */
package com.platform.usercenter.verify.api;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.account.net.netrequest.uc.ApiResponse;
import com.jalrovik.ap.ResponseType;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.verify.data.NameVerifyInfoBean;
import com.platform.usercenter.verify.data.PreVerifyBean;

public interface VerifyApi {

    /**
     * Requests a signed value for the third-party SDK and is annotated with CoreResponse as its
     * response type, matching the declared return wrapper.
     */
    @POST("/api/v8.29/third-real-name/third-sdk-sign")
    @ResponseType(response = CoreResponse.class)
    LiveData<ApiResponse<CoreResponse<PreVerifyBean.PreVerifyResponse>>>
    preVerify(@Body PreVerifyBean.Request request);

    /**
     * Unlike preVerify, the result is CoreResponseAndError, so a failure can carry typed
     * VerifyNameStatusErrorData alongside the success type.
     */
    @POST("/api/v8.29/third-real-name/real-name-authorize")
    @ResponseType(response = CoreResponseAndError.class)
    LiveData<ApiResponse<CoreResponseAndError<NameVerifyInfoBean.VerifyNameStatusResponse,
            NameVerifyInfoBean.VerifyNameStatusErrorData>>>
    nameVerifyInfo(@Body NameVerifyInfoBean.Request request);
}
