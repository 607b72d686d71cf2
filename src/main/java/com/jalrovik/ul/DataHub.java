package com.jalrovik.ul;

import com.platform.account.base.livedata.LiveEventBus;

/**
 * The app-wide event bus ({@link LiveEventBus}), reached as {@code DataHub.Companion.get()}:
 * events posted to a key reach every observer of that key.
 */
public final class DataHub {

    public static final Accessor Companion = new Accessor();

    private DataHub() {
    }

    public static final class Accessor {
        private Accessor() {
        }

        public LiveEventBus get() {
            return LiveEventBus.get();
        }
    }
}
