/*
 * Holds the result of a feedback request as a mutable bean: four string fields and two flags, each
 * read and written through a plain getter and setter pair.
 */
package com.platform.account.external.business.feedback.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcFeedbackResponse {
    private String code;
    private String customerServiceCode;
    /**
     * The two boolean fields start false and the strings start null until a setter assigns them.
     */
    private boolean displayEnable;
    private String faqId;
    private boolean sdkEnable;
    private String url;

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

    /**
     * Boolean fields use the is prefix rather than get for their readers.
     */
    public boolean isDisplayEnable() {
        return this.displayEnable;
    }

    public boolean isSdkEnable() {
        return this.sdkEnable;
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
