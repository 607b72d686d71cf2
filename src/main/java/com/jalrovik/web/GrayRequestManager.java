package com.jalrovik.web;

/**
 * Holds the one {@link GrayRequestExecutor} shared by all web views.
 */
public final class GrayRequestManager {

    public final GrayRequestExecutor executor = new GrayRequestExecutor();

    private GrayRequestManager() {
    }

    public static final class Holder {
        public static final GrayRequestManager INSTANCE = new GrayRequestManager();

        private Holder() {
        }
    }
}
