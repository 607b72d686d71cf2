/*
 * Holds the code and state strings of a third-party authorization result.
 */
package com.platform.account.sign.ipc.beans;

import androidx.annotation.Keep;

/**
 *@Description: 第三方授权登录bean
 */
@Keep
public class OAuthResultBean {
    public String code;
    public String state;
}
