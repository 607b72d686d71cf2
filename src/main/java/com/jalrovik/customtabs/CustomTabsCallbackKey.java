/*
 * Lets a custom tabs callback serve as a map or set key: two keys are equal whenever their
 * callbacks' asBinder results are equal, even when the callback objects themselves differ, and the
 * hash code comes from that same binder.
 */
package com.jalrovik.customtabs;

import android.support.customtabs.ICustomTabsCallback;

/**
 * Wraps a custom tabs callback; equality and hash code follow the callback's binder.
 */
public final class CustomTabsCallbackKey {

    public final ICustomTabsCallback callback;

    public CustomTabsCallbackKey(ICustomTabsCallback iCustomTabsCallback) {
        this.callback = iCustomTabsCallback;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CustomTabsCallbackKey)) {
            return false;
        }
        return ((CustomTabsCallbackKey) obj).callback.asBinder().equals(this.callback.asBinder());
    }

    @Override
    public final int hashCode() {
        return this.callback.asBinder().hashCode();
    }
}
