package com.jalrovik.binder;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The binders that other processes handed to this one, by process name. A binder leaves the
 * registry when its process dies (see {@link BinderDeathWatcher}).
 */
public final class BinderRegistry {

    private static final String TAG = "BinderRegistry";

    public final ConcurrentHashMap<String, IBinder> binders = new ConcurrentHashMap<>();

    /** Keeps the binder of the named process; a binder whose process is already dead is not kept. */
    public boolean register(String processName, IBinder binder) {
        if (processName == null || binder == null) {
            return false;
        }
        try {
            binder.linkToDeath(new BinderDeathWatcher(this, processName), 0);
        } catch (RemoteException e) {
            Log.w(TAG, "register " + processName + " failed, binder is dead");
            return false;
        }
        binders.put(processName, binder);
        return true;
    }

    /** The live binder of the named process, or null. */
    public IBinder get(String processName) {
        IBinder binder = processName == null ? null : binders.get(processName);
        if (binder != null && !binder.isBinderAlive()) {
            binders.remove(processName, binder);
            return null;
        }
        return binder;
    }
}
