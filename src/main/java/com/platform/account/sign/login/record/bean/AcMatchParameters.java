/*
 * Immutable request parameters for looking up match data: the typed input text, the login type it
 * belongs to, and whether the current account has any match data; values are set once in the
 * constructor and only read afterwards.
 */
package com.platform.account.sign.login.record.bean;

import androidx.annotation.Keep;

/**
 * 匹配数据请求参数
 */
@Keep
public class AcMatchParameters {
    /**
     * Text typed by the user that matches are looked up for.
     */
    private final String inputText;
    private final String loginType;

    /**
     * 当前账号下是否有匹配数据
     */
    private final boolean hasData;

    public AcMatchParameters(String inputText, String loginType, boolean hasData) {
        this.inputText = inputText;
        this.loginType = loginType;
        this.hasData = hasData;
    }

    public String getInputText() {
        return inputText;
    }

    public String getLoginType() {
        return loginType;
    }

    public boolean isHasData() {
        return hasData;
    }
}
