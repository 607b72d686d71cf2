package com.heytap.nearx.track;

import androidx.annotation.Nullable;

import com.heytap.nearx.track.internal.db.ExceptionEntity;

/**
 * Receives the exceptions the collectors gather and turns them into reports (the track SDK sets
 * one that commits an exception event in the entity's module). Only one adapter is active.
 */
public abstract class ExceptionAdapter {

    @Nullable
    private static volatile ExceptionAdapter sExceptionAdapter;

    /** Reports one exception; returns true when it was taken and need not be kept any longer. */
    public abstract boolean recordException(ExceptionEntity entity);

    public static void setExceptionAdapter(@Nullable ExceptionAdapter adapter) {
        sExceptionAdapter = adapter;
    }

    @Nullable
    public static ExceptionAdapter getExceptionAdapter() {
        return sExceptionAdapter;
    }
}
