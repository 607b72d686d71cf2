package com.jalrovik.dispatch5;

import com.jalrovik.restoreui.RestoreListener;

/**
 * Runs one small task picked by kind, acting on target; kind 23 tells a restore listener that the
 * restore succeeded.
 */
public final class DispatchAction implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 23:
                ((RestoreListener) target).onRestoreSuccess();
                return;
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
