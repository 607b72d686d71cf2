/*
 * Step result that adds a ticket and a verification id to the fields of
 * AcLogoutCompleteStepResult. The first four constructor arguments and securityMobile go to the
 * superclass, and the two new values stay replaceable through their setters.
 */
package com.platform.account.sign.logout.data;

import androidx.annotation.Keep;

@Keep
public class AcLogoutVerifyStepResult extends AcLogoutCompleteStepResult {
    private String ticket;
    private String verificationId;

    public AcLogoutVerifyStepResult(boolean isStepStatus, boolean isDispatchResult,
                                    int code, String message, String ticket, String verificationId,
                                    String securityMobile) {
        super(isStepStatus, isDispatchResult, code, message, securityMobile);
        this.ticket = ticket;
        this.verificationId = verificationId;
    }

    public String getTicket() {
        return ticket;
    }

    public String getVerificationId() {
        return verificationId;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setVerificationId(String verificationId) {
        this.verificationId = verificationId;
    }
}
