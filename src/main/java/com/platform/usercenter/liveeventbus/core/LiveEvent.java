/*
 * Event type that is both Serializable and a bus event.
 */
package com.platform.usercenter.liveeventbus.core;

import java.io.Serializable;

public interface LiveEvent extends Serializable, com.jeremyliao.liveeventbus.core.LiveEvent {
}
