package com.jalrovik.vl;

import com.platform.usercenter.common.PushGeneratedRegister;

/**
 * Work done once before push registration: the push types get their executors.
 */
public final class PushInitializer {

    private PushInitializer() {
    }

    public static void prepare() {
        PushGeneratedRegister.init();
    }
}
