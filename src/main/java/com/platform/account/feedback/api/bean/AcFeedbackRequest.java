/*
 * Carries one business type string for a feedback request; @Keep stops shrinking tools from
 * removing or renaming it.
 */
package com.platform.account.feedback.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcFeedbackRequest {
    public String businessType;

    public AcFeedbackRequest(String businessType) {
        this.businessType = businessType;
    }
}
