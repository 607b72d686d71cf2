package com.jalrovik.listeners;

import com.google.android.gms.tasks.OnCanceledListener;
import com.jalrovik.log.Logger2;
import com.platform.account.third.gg.GGThirdOauth;

/**
 * Cancel listener of a task; {@link #kind} selects the owner that is told:
 * {@link #KIND_GG_LOGOUT}: the Google sign-out started before a new Google sign-in.
 */
public final class CanceledCallbacks implements OnCanceledListener {
    public static final int KIND_GG_LOGOUT = 19;

    public final int kind;

    public CanceledCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public void onCanceled() {
        if (kind != KIND_GG_LOGOUT) {
            Logger2.error("CanceledCallbacks", "onCanceled: unknown kind " + kind);
            return;
        }
        GGThirdOauth.onLogoutDone();
    }
}
