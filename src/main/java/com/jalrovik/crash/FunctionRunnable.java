/*
 * Adapts a no-argument function to Runnable: run() checks the stored function for null and invokes
 * it, and classId 0 and every other value take the same path.
 */
package com.jalrovik.crash;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionRunnable implements Runnable {

    public final int classId;
    public final Function0 function;

    public FunctionRunnable(Function0 function0, int i) {
        this.classId = i;
        this.function = function0;
    }

    @Override
    public final void run() {
        switch (this.classId) {
            case 0:
                Function0 function0 = this.function;
                // Throws before anything is invoked if the function is null.
                Intrinsics.checkNotNullParameter(function0, "$tmp0");
                function0.invoke();
                return;
            default:
                Function0 defaultFunction = this.function;
                Intrinsics.checkNotNullParameter(defaultFunction, "$tmp0");
                defaultFunction.invoke();
                return;
        }
    }
}
