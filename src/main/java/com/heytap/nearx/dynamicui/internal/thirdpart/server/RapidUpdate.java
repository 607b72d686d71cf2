package com.heytap.nearx.dynamicui.internal.thirdpart.server;

/**
 * Entry to the update engine of the UI packages.
 */
public final class RapidUpdate {

    private static final class SingleTonHoler {
        private static final RapidUpdate INSTANCE = new RapidUpdate();
    }

    private RapidUpdate() {
    }

    public static RapidUpdate getInstance() {
        return SingleTonHoler.INSTANCE;
    }

    public IRapidUpdateEngine getRapidUpdateEngine() {
        return RapidUpdateEngine.getInstance();
    }
}
