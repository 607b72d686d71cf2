/*
 * Event without fields; an instance conveys nothing beyond its class.
 */
package com.platform.usercenter.support.eventbus;

import androidx.annotation.Keep;

/**
 * 修改密码事件
 */
@Keep
public class ModifyPasswordEventBus {

    public ModifyPasswordEventBus() {

    }
}
