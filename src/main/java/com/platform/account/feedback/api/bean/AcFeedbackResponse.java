/*
 * Mutable holder for a feedback lookup result: displayEnable and sdkEnable flags plus code,
 * customer service code, FAQ id and URL strings, each behind a plain getter and setter. Flags
 * start false and strings start null until set. The public no-argument constructor and @Keep let
 * reflection-based mappers create and fill it.
 */
package com.platform.account.feedback.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcFeedbackResponse {
    private boolean displayEnable;
    private boolean sdkEnable;
    private String code;
    private String customerServiceCode;
    private String faqId;
    private String url;

    public AcFeedbackResponse() {
    }

    public boolean isDisplayEnable() {
        return this.displayEnable;
    }

    public boolean isSdkEnable() {
        return this.sdkEnable;
    }

    public String getCode() {
        return this.code;
    }

    public String getCustomerServiceCode() {
        return this.customerServiceCode;
    }

    public String getFaqId() {
        return this.faqId;
    }

    public String getUrl() {
        return this.url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCustomerServiceCode(String customerServiceCode) {
        this.customerServiceCode = customerServiceCode;
    }

    public void setDisplayEnable(boolean displayEnable) {
        this.displayEnable = displayEnable;
    }

    public void setFaqId(String faqId) {
        this.faqId = faqId;
    }

    public void setSdkEnable(boolean sdkEnable) {
        this.sdkEnable = sdkEnable;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
