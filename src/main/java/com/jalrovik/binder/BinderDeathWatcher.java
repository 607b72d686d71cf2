/*
 * Removes the named process's entry from the registry's binders map when the watched binder dies,
 * so later lookups under that process name find nothing.
 */
package com.jalrovik.binder;

import android.os.IBinder;

public final class BinderDeathWatcher implements IBinder.DeathRecipient {

    public final BinderRegistry registry;

    public final String processName;

    public BinderDeathWatcher(BinderRegistry registry, String processName) {
        this.registry = registry;
        this.processName = processName;
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        this.registry.binders.remove(this.processName);
    }
}
