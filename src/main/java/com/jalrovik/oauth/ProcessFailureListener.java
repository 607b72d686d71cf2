/*
 * Bridges an IPC process-finished callback to an AcLoginOAuthProcess so that its listeners are
 * notified. The string passed with the callback is ignored.
 */
package com.jalrovik.oauth;

import com.jalrovik.ipc.IpcProcessListener;

public final class ProcessFailureListener implements IpcProcessListener {
    public final AcLoginOAuthProcess process;

    public ProcessFailureListener(AcLoginOAuthProcess acLoginOAuthProcess) {
        this.process = acLoginOAuthProcess;
    }

    @Override // com.jalrovik.ipc.IpcProcessListener
    public final void onProcessFinished(String str) {
        this.process.notifyListeners();
    }
}
