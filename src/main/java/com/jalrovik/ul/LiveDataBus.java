package com.jalrovik.ul;

import com.platform.account.base.livedata.LiveEventBus;

/**
 * The app-wide event bus ({@link LiveEventBus}), reached as {@code LiveDataBus.Instance.get()}.
 */
public final class LiveDataBus {

    public static final Accessor Instance = new Accessor();

    private LiveDataBus() {
    }

    public static final class Accessor {
        private Accessor() {
        }

        public LiveEventBus get() {
            return LiveEventBus.get();
        }
    }
}
