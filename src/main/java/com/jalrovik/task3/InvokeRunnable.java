/*
 * Adapts a Kotlin no-argument function to a Runnable; run null-checks the stored function and
 * invokes it, whatever kind value was passed in.
 */
package com.jalrovik.task3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class InvokeRunnable implements Runnable {
    public final int kind;
    public final Function0 action;

    public InvokeRunnable(Function0 function0, int i) {
        this.kind = i;
        this.action = function0;
    }

    @Override
    public final void run() {
        // Both branches run the stored action.
        switch (this.kind) {
            case 0:
                Function0 callback = this.action;
                // checkNotNullParameter throws if the stored function is null, so nothing is
                // invoked in that case.
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke();
                return;
            default:
                Function0 defaultCallback = this.action;
                Intrinsics.checkNotNullParameter(defaultCallback, "$tmp0");
                defaultCallback.invoke();
                return;
        }
    }
}
