package com.platform.usercenter.jsbridge;

/**
 * Entry point of the JS bridge set-up: gives the shared method registry, so a page's method
 * classes can be registered with {@code RainbowBridge.getInstance().clazz(...).inject()}.
 */
public final class RainbowBridge {

    private RainbowBridge() {
    }

    public static NativeMethodInjectHelper getInstance() {
        return NativeMethodInjectHelper.getInstance();
    }
}
