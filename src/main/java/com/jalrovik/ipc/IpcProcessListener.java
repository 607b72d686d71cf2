/*
 * Callback told the name of a process when that process finishes.
 */
package com.jalrovik.ipc;

public interface IpcProcessListener {
    void onProcessFinished(String process);
}
