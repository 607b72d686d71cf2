/*
 * Keeps a static map from process name to its IpcSession. bindProcess adds the shared finish
 * listener to the session, stores the name on it and puts it in the map. When the session later
 * calls notifyListeners, that listener removes the entry under the same name. Binding a name again
 * replaces the earlier session in the map.
 */
package com.jalrovik.ipc;

import com.jalrovik.log.Logger2;

import java.util.concurrent.ConcurrentHashMap;

public final class IpcProcessCache {
    public static final ConcurrentHashMap<String, IpcSession> sessions = new ConcurrentHashMap<>();

    public static final IpcProcessListener FINSH_LISTENER = new IpcProcessListener() {
        @Override
        public final void onProcessFinished(String process) {
            sessions.remove(process);
            Logger2.log("AcIpcProcessCache",
                    "process " + process + " , finish!");
        }
    };

    public static void bindProcess(String process, IpcSession session) {
        session.listeners.add(FINSH_LISTENER);
        session.processName = process;
        sessions.put(process, session);
        Logger2.log("AcIpcProcessCache", "setProcess " + session.getClass().getCanonicalName()
                + " by " + process);
    }
}
