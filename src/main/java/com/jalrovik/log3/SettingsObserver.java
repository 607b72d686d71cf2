/*
 * Content observer that rereads the two system properties on every reported change, so Logger2's
 * forced-logging flag tracks them.
 */
package com.jalrovik.log3;

import android.database.ContentObserver;
import android.os.Handler;

public final class SettingsObserver extends ContentObserver {
    public SettingsObserver(Handler handler) {
        super(handler);
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean selfChange) {
        Logger2.initSystemLogEnabled();
    }
}
