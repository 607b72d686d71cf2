/*
 * Carries the single business type value sent as the input of a feedback request.
 */
package com.platform.account.external.business.feedback.api.bean;

import androidx.annotation.Keep;

/**
 * @Description 用户中心意见反馈-请求入参实体
 */
@Keep
public class AcFeedbackRequest {
    public String businessType;

    public AcFeedbackRequest(String businessType) {
        this.businessType = businessType;
    }
}
