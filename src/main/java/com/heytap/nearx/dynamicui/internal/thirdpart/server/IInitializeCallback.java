package com.heytap.nearx.dynamicui.internal.thirdpart.server;

/**
 * Told when the dynamic UI engine has finished initializing.
 */
public interface IInitializeCallback {

    void onFinish();
}
