package com.jalrovik.imagecapture;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageCaptureException;

import com.jalrovik.shared.AuthPresenter;
import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.utils.ThreadChecks;

import java.util.List;

/**
 * A {@link ResultCallback} responding to capture submission.
 *
 * <p>On failure, unless the request was already cancelled, the error is passed on to the
 * capture node: an {@link ImageCaptureException} as it is, any other error wrapped as a
 * failed submission. In every case the completion callback is notified.
 */
public final class CaptureSubmitCallback implements ResultCallback {
    public final ActionRunner stage;
    public final AuthPresenter holder;
    public CaptureSubmitCallback(ActionRunner stage,
            AuthPresenter holder) {
        super();
        this.stage = stage;
        this.holder = holder;
    }

    @Override
    public final void onSuccess(Object result) {
        ((androidx.camera.core.l.a) stage.completionCallback).a();
    }

    @Override
    public final void onFailure(@NonNull Throwable t) {
        // holder.payload must be a RetryableTask. For a cancelled task nothing is reported, not
        // even to the completion callback.
        if (((RetryableTask) holder.payload).cancelled) {
            // If already cancelled, this exception is a known one.
            return;
        }

        // The error takes its id from the first element of holder.extra, which must be a non-empty
        // List.
        final int captureId = ((androidx.camera.core.impl.k) ((List) holder.extra).get(0)).a();
        if (t instanceof ImageCaptureException) {
            CaptureError error = new CaptureError(captureId, (ImageCaptureException) t);
            // errorConsumer is only called on the main thread.
            ThreadChecks.checkMainThread();
            stage.node.output.errorConsumer.accept(error);
        } else {
            // Any other throwable is wrapped with code 2 and kept as the cause.
            CaptureError error = new CaptureError(captureId, new ImageCaptureException(2,
                    "Failed to submit capture request", t));
            ThreadChecks.checkMainThread();
            stage.node.output.errorConsumer.accept(error);
        }
        ((androidx.camera.core.l.a) stage.completionCallback).a();
    }
}
