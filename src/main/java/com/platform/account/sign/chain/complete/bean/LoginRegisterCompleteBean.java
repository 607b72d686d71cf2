/*
 * Immutable value grouping the process token, the ticket and the registration flag. All three are
 * fixed once by the constructor and no setters exist, so changing any of them needs a new
 * instance.
 */
package com.platform.account.sign.chain.complete.bean;

import androidx.annotation.Keep;

/**
 * Description: 登录注册部分链路公共补全bean
 */
@Keep
public class LoginRegisterCompleteBean {
    /**
     * 流程token
     */
    private final String processToken;
    /**
     * 输入电话号码或者邮箱等账号后，用户点击确定，后台回传的ticket
     */
    private final String ticket;
    /**
     * true代表注册链路
     */
    private final boolean reRegister;

    public LoginRegisterCompleteBean(String processToken, String ticket,
                                     boolean reRegister) {
        this.processToken = processToken;
        this.ticket = ticket;
        this.reRegister = reRegister;
    }
}
