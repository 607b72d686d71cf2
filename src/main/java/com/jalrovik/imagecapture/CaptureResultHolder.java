/*
 * Carries the per-request values the capture pipeline needs, together with the task and future
 * that complete the request. The constructor derives the tag from the request's hash code and
 * creates one result code, starting at 0, for each stage the request lists.
 */
package com.jalrovik.imagecapture;

import android.graphics.Matrix;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.jalrovik.capture.StageBundle;
import com.jalrovik.concurrent.CompletionFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holder which contains all the information that will be needed throughout the pipeline
 */
public final class CaptureResultHolder{
    public final Rect cropRect;
    public final int id;
    public final Matrix transform;
    public final String tag;
    public int lastError = -1;
    /**
     * The RetryableTask given to the constructor, stored through its CaptureHandle marker type.
     */
    public final CaptureHandle completer;
    public final int format;
    /**
     * Raw list holding one Integer per capture stage. Its size equals the stage count at
     * construction.
     */
    public final ArrayList resultCodes;
    public final CompletionFuture<Void> completionFuture;

    public final int rotation;


    public CaptureResultHolder(
            @NonNull StageBundle request,
            @NonNull androidx.camera.core.l.f outputConfig,
            @NonNull Rect cropRect,
            int format,
            int rotation,
            @NonNull Matrix transform,
            @NonNull RetryableTask completer,
            @NonNull CallbackToFutureAdapter.c completionFuture,
            int id) {
        this.id=id;
        this.rotation=rotation;
        this.format=format;
        this.cropRect=cropRect;
        this.transform=transform;
        this.completer=completer;
        // The tag is the request's hash code as text; for example, a hash of 12345 gives "12345".
        // Requests with equal hashes therefore get equal tags.
        this.tag = String.valueOf(request.hashCode());
        this.resultCodes=new ArrayList();
        List<androidx.camera.core.impl.l> captureConfigList = request.getStages();
        // A null stage list throws here, before resultCodes is filled or completionFuture is
        // assigned.
        Objects.requireNonNull(captureConfigList);

        // One result code per capture stage, all starting at 0.
        for (androidx.camera.core.impl.l captureConfig : captureConfigList) {
            this.resultCodes.add(0);
        }

        this.completionFuture=completionFuture;
    }
}
