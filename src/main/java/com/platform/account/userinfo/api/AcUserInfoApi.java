/*
 * Declares three body-less Retrofit POST calls, each marked AcNeedEncrypt and AcNeedAccessToken.
 * They return an AcNetResponse wrapping a nickname-change bean, a last agreement-record bean or a
 * real-name bean.
 */
package com.platform.account.userinfo.api;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.oplus.account.netrequest.annotation.AcRequestTimeOut;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcRealNameResponse;
import com.platform.account.userinfo.api.bean.AcTipsDataResponse;
import com.platform.account.userinfo.data.AcModifyNickNameBean;

import retrofit2.Call;
import retrofit2.http.POST;

public interface AcUserInfoApi {

    @AcNeedEncrypt
    @AcRequestTimeOut(connectTimeOut = 500, readTimeOut = 500, writeTimeOut = 500)
    @AcNeedAccessToken
    @POST("uc/v1/user-info/update-username-restrict")
    Call<AcNetResponse<AcModifyNickNameBean, Object>> isAllowModifyNickName();

    @AcNeedEncrypt
    @AcNeedAccessToken
    @POST("/uc/v1/agreement-record/query-last-record")
    Call<AcNetResponse<AcTipsDataResponse, Object>> queryLastRecord();

    @AcNeedEncrypt
    @AcNeedAccessToken
    @POST("uc/v1/user-info/query-real-name")
    Call<AcNetResponse<AcRealNameResponse, Object>> requestRealName();
}
