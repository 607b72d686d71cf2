/*
 * Special login and registration scenes. Each one maps to a fixed lowercase key that getScene
 * returns.
 */
package com.platform.account.sign.chain;

import androidx.annotation.Keep;

@Keep
public enum LoginRegisterSpecialScene {

    SMS_DOWN_TIMEOUT("sms_down_timeout"),

    THIRD_BIND("third_bind"),

    SEND_CODE("send_code"),
    ;


    private final String scene;

    LoginRegisterSpecialScene(String scene) {
        this.scene = scene;
    }

    public String getScene() {
        return scene;
    }
}
