package com.vip;

import com.heytap.vip.dispatcher.IVipCommunicationDispatcher;

/**
 * Where the hosting app leaves its dispatcher for the events of the member pages; null while no
 * host listens.
 */
public final class VipCommunicationHolder {

    public static volatile IVipCommunicationDispatcher dispatcher;

    private VipCommunicationHolder() {
    }
}
