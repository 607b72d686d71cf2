/*
 * Validation content for SMS uplink login that carries only the random code. It implements
 * ILoginRegisterValidContent without overriding anything.
 */
package com.platform.account.sign.login.sms.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;

@Keep
public class AcSmsUpVerifyLoginContent implements ILoginRegisterValidContent {
    /**
     * 随机码
     */
    private final String randCode;

    public AcSmsUpVerifyLoginContent(String randCode) {
        this.randCode = randCode;
    }
}
