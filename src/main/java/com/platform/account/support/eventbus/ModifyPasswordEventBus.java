/*
 * Carries no fields, so subscribers can tell it apart only by its type.
 */
package com.platform.account.support.eventbus;

import androidx.annotation.Keep;

@Keep
public class ModifyPasswordEventBus {

    public ModifyPasswordEventBus() {
    }

}
