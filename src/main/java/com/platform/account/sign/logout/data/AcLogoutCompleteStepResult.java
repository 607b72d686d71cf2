package com.platform.account.sign.logout.data;

import androidx.annotation.Keep;

/**
 * Complete step result: adds the url of the page on which the user completes the logout
 * (password / web completion) to the common step fields. The verify and find-phone steps pass
 * it on unchanged.
 */
@Keep
public class AcLogoutCompleteStepResult extends AcLogoutStepResult {
    private String url;

    /**
     * @param needNext   true when the next step of the chain may run
     * @param needFinish true when the logout page must be finished
     * @param code       result code of the step
     * @param msg        readable description of the result
     * @param url        url of the completion page, may be empty
     */
    public AcLogoutCompleteStepResult(boolean needNext, boolean needFinish, int code, String msg,
                                      String url) {
        super(needNext, needFinish, code, msg);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "AcLogoutCompleteStepResult{needNext=" + isNeedNext() + ", needFinish=" + isNeedFinish()
                + ", code=" + getCode() + ", msg='" + getMsg() + "', url='" + url + "'}";
    }
}
