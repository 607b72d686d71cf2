/*
 * A login-success event that inherits subscribeHash and adds a flag, fixed at construction,
 * telling whether the login came from registration.
 */
package com.platform.usercenter.account.support.eventbus;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * 类描述：用以区分注册成功回调
 *
 */
@Keep
public class UserLoginSuccessEvent extends SingleSubscribeEvent {

    private boolean isFromRegister;

    public UserLoginSuccessEvent(boolean isRegister) {
        this.isFromRegister = isRegister;
    }

    public boolean isFromRegister() {
        return isFromRegister;
    }
}
