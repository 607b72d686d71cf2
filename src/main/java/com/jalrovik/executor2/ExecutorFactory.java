/*
 * Maps an integer code to an IPC executor: -1002 yields a new ProfileExecutor on each call, and
 * every other code yields null.
 */
package com.jalrovik.executor2;

import com.platform.account.ipc.executors.ProfileExecutor;

public final class ExecutorFactory implements ExecutorProvider {
    @Override
    public final IpcExecutor getExecutor(int code) {
        if (code == -1002) {
            return new ProfileExecutor();
        }
        return null;
    }
}
