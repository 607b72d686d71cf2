package com.jalrovik.init;

/**
 * Start-up of the SDKs the member centre module uses. The VIP SDK is a stand-in here
 * (stubs/com/heytap/vip/sdk) that needs no start-up, so there is nothing to do.
 */
public final class SdkInit {

    private SdkInit() {
    }

    public static void init() {
    }
}
