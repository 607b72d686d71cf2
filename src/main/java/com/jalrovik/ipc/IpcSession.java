/*
 * Base for one IPC session, holding the ResultReceiver given at construction, a process name and
 * the listeners to tell when it finishes. Subclasses build their Intent in createIntent and may
 * override onProcessData. IpcProcessCache.bindProcess sets processName. It should be set before
 * notifyListeners, because the cache listener passes the name to ConcurrentHashMap.remove, which
 * throws on null.
 */
package com.jalrovik.ipc;

import android.content.Intent;
import android.os.ResultReceiver;

import com.platform.account.sign.ipc.beans.AcLoginProcessData;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class IpcSession<T> {

    /**
     * Copy-on-write, so a listener added or removed during notifyListeners does not disturb the
     * loop, which runs over a snapshot.
     */
    public final CopyOnWriteArrayList<IpcProcessListener> listeners = new CopyOnWriteArrayList<>();

    public final ResultReceiver receiver;

    public String processName;

    public IpcSession(ResultReceiver resultReceiver) {
        this.receiver = resultReceiver;
    }

    public abstract Intent createIntent();

    public void onProcessData(AcLoginProcessData processData){
    }

    public final void notifyListeners() {
        for (IpcProcessListener listener : listeners) {
            listener.onProcessFinished(processName);
        }
    }
}
