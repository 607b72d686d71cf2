/*
 * Listener told a process's id when that process finishes.
 */
package com.platform.account.sign.ipc.process;

public interface IAcProcessCallback {
    public void onFinish(String processId);
}
