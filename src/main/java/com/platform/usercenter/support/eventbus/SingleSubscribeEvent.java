/*
 * Base event with one public int, subscribeHash, which the subclasses here set in their
 * constructors.
 */
package com.platform.usercenter.support.eventbus;

import androidx.annotation.Keep;

/**
 * 单一接收的eventbus
 *
 */
@Keep
public class SingleSubscribeEvent {
    public int subscribeHash;
}
