/*
 * Declares a Retrofit POST endpoint that sends an AcFeedbackRequest as the request body and
 * returns an unexecuted Call whose AcNetResponse wraps an AcFeedbackResponse, with Object as its
 * second type argument.
 */
package com.platform.account.external.business.feedback.api;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.external.business.feedback.api.bean.AcFeedbackRequest;
import com.platform.account.external.business.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit2.Call;

public interface AcFeedbackConfigApiService {
    /**
     * 获取帮助中心反馈链接配置，请求体加密
     */
    @AcNeedEncrypt
    @POST("/uc/v1/help-center/get-link")
    Call<AcNetResponse<AcFeedbackResponse, Object>> getFeedbackConfig(@Body AcFeedbackRequest param);
}
