/*
 * Holds the link and text shown when an account is frozen.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class FreezeErrorData {
    /**
     * Error code callers compare against to detect a frozen account.
     */
    public static final int FROZEN_ERROR_CODE = 3018; // 账号处于冻结状态的错误码

    public String linkUrl;
    public String content;

    public FreezeErrorData() {
    }

    public FreezeErrorData(String linkUrl, String content) {
        this.linkUrl = linkUrl;
        this.content = content;
    }
}
