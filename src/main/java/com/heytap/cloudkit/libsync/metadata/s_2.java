package com.heytap.cloudkit.libsync.metadata;

import android.content.Context;

import com.jalrovik.transition.SignTaskRunnable;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;

import router.ServiceHub;

/**
 * Runs one of several small jobs chosen by kind; the two values are cast to the types that job
 * expects. Kind 4 opens the account home for a caller, kind 5 refreshes the unread message count
 * of the account home.
 */
public final class s_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public s_2(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                // The caller's source info travels in the extra that AcBaseBizActivity reads back.
                ServiceHub.getInstance().build("/user_info/home")
                        .withString("extra_source_info", JsonUtils.toJson((AcSourceInfo) this.second))
                        .navigation((Context) this.first);
                return;
            case 5:
                new SignTaskRunnable(7, this.first, this.second).run();
                return;
            default:
                throw new UnsupportedOperationException("kind " + this.kind);
        }
    }
}
