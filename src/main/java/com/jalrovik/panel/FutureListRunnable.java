/*
 * Runs one of two unrelated jobs, chosen by mode, which each constructor fixes: calling F on a
 * guide behavior with a stored index and view, or storing the result of one finished AsyncFuture
 * into slot index of a FutureList. In the second job, each run that gets past the early check
 * decrements the list's shared remaining counter. The run that brings the counter to zero
 * completes the list's completer with a copy of the collected values. A single future's failure
 * reaches the list only when allMustSucceed is set, except an Error, which fails the list either
 * way.
 */
package com.jalrovik.panel;

import android.view.View;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.garberex.appcompat.panel.COUIGuideBehavior;
import com.jalrovik.concurrent.AsyncFuture;
import com.jalrovik.futures.FutureList;
import com.jalrovik.futures.FutureResults;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Mode 0 forwards a guide behavior callback; mode 1 stores one future's result into a future list.
 */
public final class FutureListRunnable implements Runnable {
    public final int mode;
    /**
     * Holds a View in mode 0 and an AsyncFuture in mode 1; run casts it back according to mode.
     */
    public final Object source;
    /**
     * Holds a COUIGuideBehavior in mode 0 and a FutureList in mode 1.
     */
    public final Object target;
    /**
     * In mode 1 this is the slot to fill in values; values must already have more than index
     * entries, or ArrayList.set throws IndexOutOfBoundsException.
     */
    public final int index;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((COUIGuideBehavior) target).F(index, (View) source);
                break;
            case 1:
                AsyncFuture futures = (AsyncFuture) source;
                FutureList targets = (FutureList) target;
                AtomicInteger remaining = targets.remaining;
                ArrayList values = targets.values;
                boolean isDone = targets.isDone();
                boolean allMustSucceed = targets.allMustSucceed;
                // If the list is already done or its values are null, the result is dropped;
                // checkState throws unless allMustSucceed is true. This path breaks out before the
                // try, so remaining is not decremented.
                if (isDone || values == null) {
                    androidx.core.util.Preconditions.checkState(allMustSucceed, "Future was done before all dependencies completed");
                    break;
                }
                try {
                    // The source future must already be done so getResult does not wait. A failed
                    // check throws IllegalStateException, which the RuntimeException handler below
                    // catches.
                    androidx.core.util.Preconditions.checkState(futures.isDone(), "Tried to set value from future which is not done");
                    values.set(index, FutureResults.getResult(futures));
                } catch (CancellationException e) {
                    // A cancelled dependency cancels the whole list only when all must succeed;
                    // otherwise its slot keeps whatever it held before.
                    if (allMustSucceed) {
                        targets.cancel(false);
                    }
                } catch (ExecutionException e2) {
                    if (allMustSucceed) {
                        // Unwraps the ExecutionException so the list fails with the dependency's
                        // own cause.
                        targets.completer.setException(e2.getCause());
                    }
                } catch (RuntimeException e3) {
                    if (allMustSucceed) {
                        targets.completer.setException(e3);
                    }
                } catch (Error e4) {
                    // Errors fail the list whether or not allMustSucceed is set.
                    targets.completer.setException(e4);
                } finally {
                    // Count this future as finished whatever its outcome; the last one completes the list
                    int decrementAndGet = remaining.decrementAndGet();
                    androidx.core.util.Preconditions.checkState(decrementAndGet >= 0, "Less than 0 remaining futures");
                    // Example: if remaining held 3, the third run to reach here sees 0 and
                    // completes the list, while the first two only decrement.
                    if (decrementAndGet == 0) {
                        ArrayList currentValues = targets.values;
                        if (currentValues != null) {
                            CallbackToFutureAdapter.Completer completer = targets.completer;
                            // A new ArrayList is passed, so the completer receives a snapshot that
                            // is separate from values.
                            completer.set(new ArrayList(currentValues));
                        } else {
                            // If values is null when the count reaches zero, the list must already
                            // be done, or checkState throws.
                            androidx.core.util.Preconditions.checkState(targets.isDone(), null);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Mode 0: run later hands i and view to guideBehavior.F.
     */
    public FutureListRunnable(COUIGuideBehavior guideBehavior, View view, int i) {
        mode = 0;
        this.target = guideBehavior;
        this.source = view;
        this.index = i;
    }

    /**
     * Mode 1: run later copies asyncFuture's result into slot i of future.
     */
    public FutureListRunnable(FutureList future, int i, AsyncFuture asyncFuture) {
        this.mode = 1;
        this.target = future;
        this.index = i;
        this.source = asyncFuture;
    }
}
