/*
 * An empty marker event whose class alone identifies it to subscribers.
 */
package com.platform.usercenter.account.support.eventbus;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class ModifyPasswordEventBus {
}
