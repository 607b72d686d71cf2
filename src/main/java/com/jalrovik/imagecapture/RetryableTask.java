/*
 * Tracks one PictureRequest and its listener, with an open future and a close future.
 * CallbackToFutureAdapter runs each lambda during construction and captures its completer.
 * complete() resolves the close future and may succeed only once. cancel() must run on the main
 * thread and fires the request's image and saved callbacks at most once.
 */
package com.jalrovik.imagecapture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.jalrovik.check.Checks;
import com.jalrovik.concurrent.CompletionFuture;
import com.jalrovik.utils.ThreadChecks;

/**
 * Tracks one {@link PictureRequest}: completes its future once and notifies its callbacks
 * when it is cancelled.
 */
public final class RetryableTask implements CaptureHandle {
    @NonNull
    public final CallbackToFutureAdapter.c closeFuture;
    @NonNull
    public final CallbackToFutureAdapter.c openFuture;
    @Nullable public CallbackToFutureAdapter.Completer<Void> closeCompleter;
    @Nullable public CallbackToFutureAdapter.Completer<Void> openCompleter;

    public final PictureRequest config;
    public final PictureRequest.Listener callbacks;
    /**
     * Set by cancel() so the request callbacks fire at most once.
     */
    public boolean invoked = false;
    /**
     * CaptureSubmitCallback.onFailure reads this flag and ignores failures while it is true.
     */
    public boolean cancelled = false;

    public CompletionFuture<Void> resultFuture;
    public RetryableTask(@NonNull PictureRequest config, @NonNull PictureRequest.Listener callbacks) {
        this.cancelled = false;
        this.invoked = false;
        this.config = config;
        this.callbacks = callbacks;

        // The lambda runs inside getFuture, so openCompleter is already set when the constructor
        // returns.
        this.openFuture = CallbackToFutureAdapter.<Void>getFuture((completer) -> {
            this.openCompleter = completer;
            return "OpenFuture:" + this;
        });
        this.closeFuture = CallbackToFutureAdapter.<Void>getFuture((completer) -> {
            this.closeCompleter = completer;
            return "CloseFuture:" + this;
        });
    }

    public final void complete() {
        // A second call fails the state check, because the close future is already done after the
        // first set.
        Checks.checkState("The callback can only complete once.", !closeFuture.b.isDone());
        closeCompleter.set((Void) null);
    }


    public final void cancel() {
        ThreadChecks.checkMainThread();
        // Does nothing if the task is already cancelled or already invoked. Each of the two
        // callbacks is skipped when it is null.
        if (!cancelled && !invoked) {
            invoked = true;
            PictureRequest callback = this.config;
            androidx.camera.core.l.d captureCallback = callback.getImageCallback();
            if (captureCallback != null) {
                captureCallback.b();
            }

            androidx.camera.core.l.e captureResult = callback.getSavedCallback();
            if (captureResult != null) {
                captureResult.c();
            }
        }

    }


}
