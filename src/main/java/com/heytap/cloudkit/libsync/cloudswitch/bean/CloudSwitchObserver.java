/*
 * Common ContentObserver base for both switch observers; it adds no behaviour beyond passing the
 * Handler on.
 */
package com.heytap.cloudkit.libsync.cloudswitch.bean;

import android.database.ContentObserver;
import android.os.Handler;

public abstract class CloudSwitchObserver extends ContentObserver {

    public CloudSwitchObserver(Handler handler) {
        super(handler);
    }

}
