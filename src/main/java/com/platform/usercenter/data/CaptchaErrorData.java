/*
 * Carries the captcha HTML and a tip text from a failed check; tip has a getter but no setter in
 * this class.
 */
package com.platform.usercenter.data;

public class CaptchaErrorData {

    private String captchaHtml;
    private String tip;

    public String getCaptchaHTML() {
        return captchaHtml;
    }

    public void setCaptchaHTML(String captchaHtml){
        this.captchaHtml = captchaHtml;
    }

    public String getTip() {
        return tip;
    }
}
