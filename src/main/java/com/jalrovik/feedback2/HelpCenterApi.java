/*
 * Retrofit service declaring one POST endpoint that sends a feedback request body and returns the
 * help-center link wrapped in AcNetResponse.
 */
package com.jalrovik.feedback2;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.feedback.api.bean.AcFeedbackRequest;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

public interface HelpCenterApi {
    /**
     * Marked with AcNeedEncrypt in addition to the POST path; the call is only built here, and
     * executing it is up to the caller.
     */
    @POST("/uc/v1/help-center/get-link")
    @AcNeedEncrypt
    Call<AcNetResponse<AcFeedbackResponse, Object>> getHelpCenterLink(@Body AcFeedbackRequest request);
}
