/*
 * Event carrying only the inherited subscribeHash, set from the constructor argument.
 */
package com.platform.usercenter.support.eventbus;

import androidx.annotation.Keep;

@Keep
public class JSDomLoadFinishEvent extends SingleSubscribeEvent {
    public static final String EVENT_TYPE = "JSDomLoadFinishEvent";

    public JSDomLoadFinishEvent(int hash ) {
        this.subscribeHash = hash;
    }
}
