/*
 * Lists two redirect targets, webview and browser, each tied to the lowercase string that getType
 * returns.
 */
package com.platform.account.sign.chain.valid.bean;

import androidx.annotation.Keep;

/**
 * @Description 二次校验类型
 */
@Keep
public enum ValidRedirectType {
    /**
     * 跳转类型 web和浏览器
     */
    WEBVIEW("webview"), BROWSER("browser");

    private final String type;

    ValidRedirectType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

}
