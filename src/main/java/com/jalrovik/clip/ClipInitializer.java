/*
 * When the class loads, a static initializer registers a new ClipListener, wrapped in a
 * ListenerHolder, in the shared listener registry under CloudRestoreHelper's clip source key.
 */
package com.jalrovik.clip;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.listener.ListenerRegistry;
import com.jalrovik.pn.AccountSwitcher;

public final class ClipInitializer {

    static {
        ListenerRegistry.INSTANCE.listeners.add(
                CloudRestoreHelper.getClipSource(),
                new ListenerRegistry.ListenerHolder<>(new ClipListener())
        );
    }

    public static volatile AccountSwitcher clipListener;
}
