package com.platform.usercenter.credits.data.response;

import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * Result of claiming the credits of a task.
 */
@Keep
public class ReceiveCreditData {
    /** Credits given. */
    public int awardAmount;
    /** Credit balance after the claim. */
    public int creditsAmount;
    /** Format of the claim message, with one %s for the credits given. */
    public String taskFinishDesc;
    public String acceptDesc;
    /** The captcha to pass first, when the server asks for one (code 101017). */
    private CaptchaPageResponse captchaResponse;

    public CaptchaPageResponse getCaptchaResponse() {
        return captchaResponse;
    }
}
