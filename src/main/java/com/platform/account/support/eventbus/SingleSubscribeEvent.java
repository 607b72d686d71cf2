/*
 * Base for events meant for one subscriber; it stores that subscriber's hash code in a public
 * field.
 */
package com.platform.account.support.eventbus;

import androidx.annotation.Keep;

@Keep
public class SingleSubscribeEvent {
    //订阅标识，hashcode
    public int subscribeHash;
}
