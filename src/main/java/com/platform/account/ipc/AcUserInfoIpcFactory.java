/*
 * Maps an IPC command id to the executor that handles it: command -1002 yields a new
 * ProfileExecutor, and every other id yields null.
 */
package com.platform.account.ipc;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.account.ipc.executors.ProfileExecutor;

public class AcUserInfoIpcFactory implements IAcIpcExecutorFactory {
    @Nullable
    @Override
    public IAcIpcExecutor create(Context context, @NonNull int commandId) {
        // profile command
        if (commandId == -1002) {
            return new ProfileExecutor();
        }
        return null;
    }
}
