/*
 * Contract for choosing an IPC executor by command id, returning null when no executor handles
 * that id.
 */
package com.platform.account.ipc;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IAcIpcExecutorFactory {
    @Nullable
    IAcIpcExecutor create(Context context, @NonNull int commandId);
}
