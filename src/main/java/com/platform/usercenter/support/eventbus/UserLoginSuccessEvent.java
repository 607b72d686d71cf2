/*
 * Login-success event whose flag, fixed at construction, tells whether the login came from the
 * registration flow.
 */
package com.platform.usercenter.support.eventbus;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class UserLoginSuccessEvent extends SingleSubscribeEvent {
    public UserLoginSuccessEvent(boolean isFromRegister) {
        this.isFromRegister = isFromRegister;
    }

    private boolean isFromRegister;

    public boolean isFromRegister() {
        return isFromRegister;
    }
}
