/*
 * Picks the IPC executor for a command id and builds a new one on every call, passing the context
 * only to the auth executor.
 */
package com.platform.account.sign.ipc;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.account.ipc.IAcIpcExecutor;
import com.platform.account.ipc.IAcIpcExecutorFactory;
import com.platform.account.sign.ipc.auth.AuthExecutor;
import com.platform.account.sign.ipc.movehome.AcGetEncryptSsoidExecutor;
import com.platform.account.sign.ipc.oauth.OAuthExecutor;

public class AcSignInIpcFactory implements IAcIpcExecutorFactory {
    @Nullable
    @Override
    public IAcIpcExecutor create(Context context, @NonNull int cmdId) {
        // Any id other than the three matched cases falls through to null, so callers must treat
        // null as an unsupported command.
        switch (cmdId) {
            case -1001:
                return new AuthExecutor(context);
            case -1003:
                return new OAuthExecutor();
            case -1007:
                return new AcGetEncryptSsoidExecutor();
        }
        return null;
    }
}
