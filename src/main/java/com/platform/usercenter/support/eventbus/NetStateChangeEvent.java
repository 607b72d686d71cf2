package com.platform.usercenter.support.eventbus;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * Posted on the EventBus when the device's network changes: whether any usable network is left.
 */
@Keep
public class NetStateChangeEvent {
    private final boolean noneNet;

    public NetStateChangeEvent(boolean noneNet) {
        this.noneNet = noneNet;
    }

    /**
     * True when no network with internet access is available.
     */
    public boolean isNoneNet() {
        return noneNet;
    }

    @Override
    public String toString() {
        return "NetStateChangeEvent{noneNet=" + noneNet + '}';
    }
}
