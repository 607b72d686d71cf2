/*
 * A base event holding one public int, subscribeHash, which defaults to 0.
 */
package com.platform.usercenter.account.support.eventbus;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SingleSubscribeEvent {
    public int subscribeHash;
}
