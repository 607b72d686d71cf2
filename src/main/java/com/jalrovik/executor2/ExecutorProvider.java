/*
 * Contract for looking up an IPC executor by an integer code.
 */
package com.jalrovik.executor2;

public interface ExecutorProvider {
    IpcExecutor getExecutor(int code);
}
