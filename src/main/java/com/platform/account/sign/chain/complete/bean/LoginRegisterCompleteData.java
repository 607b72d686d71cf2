/*
 * Carries the completion page address; only a getter exists, so the value is read-only here.
 */
package com.platform.account.sign.chain.complete.bean;

import androidx.annotation.Keep;

@Keep
public class LoginRegisterCompleteData {
    /**
     * Description: 补全页面的地址
     */
    private String completionUrl;

    public String getCompletionUrl() {
        return completionUrl;
    }
}
