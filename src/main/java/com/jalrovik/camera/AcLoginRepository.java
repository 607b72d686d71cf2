package com.jalrovik.camera;

import android.app.Activity;
import android.content.Context;

import com.jalrovik.auth.ResultCallback;

/**
 * Holder of a network service proxy made by the shared net client; {@link #kind} tells which
 * repository it serves:
 * <ul>
 *     <li>2: the wallet repository, whose service is a WalletApi;</li>
 *     <li>14: the login/register view model, whose service is a LoginRegisterNetService;</li>
 *     <li>7: the authenticator probe of the passkey init, whose service is the activity.</li>
 * </ul>
 * The owner sets {@link #service} right after construction and its tasks cast it back to the
 * service type of their kind.
 */
public final class AcLoginRepository implements ResultCallback {
    public final int kind;
    public final boolean flag;
    public Object service;

    public AcLoginRepository(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    public AcLoginRepository(int kind, Activity activity) {
        this.kind = kind;
        this.flag = false;
        this.service = activity;
    }

    /** Kind 7: the probe found an authenticator; passkeys stay enabled until the next probe. */
    @Override
    public void onResult(Object result) {
        saveProbe(true);
    }

    /** Kind 7: no usable authenticator; passkey entries are disabled until the next probe. */
    @Override
    public void onError(int code, String message) {
        saveProbe(false);
    }

    private void saveProbe(boolean supportInternal) {
        if (kind != 7 || !(service instanceof Activity)) {
            return;
        }
        ((Activity) service).getSharedPreferences("passkey_sp", Context.MODE_PRIVATE).edit()
                .putBoolean("supportInternal", supportInternal)
                .putLong("checkTimestamp", System.currentTimeMillis())
                .apply();
    }
}
