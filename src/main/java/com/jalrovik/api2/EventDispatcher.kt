/*
 * Single-method contract that passes an event, an ICall and arbitrary arguments.
 */
package com.jalrovik.api2

import com.heytap.common.iinterface.ICall
import com.heytap.common.Event

fun interface EventDispatcher {
    fun dispatch(event: Event, accountSwitcher: ICall, vararg args: Any)
}
