package com.heytap.nearx.track;

import androidx.annotation.Nullable;

import com.heytap.nearx.visulization_assist.TrackSerializable;

/**
 * Set by a module on its exception collector: decides which uncaught exceptions the module
 * reports and what it adds to each report.
 */
public interface IExceptionProcess {

    /** Whether this throwable, raised on the given thread, is reported for the module. */
    boolean filter(@Nullable Thread thread, @Nullable Throwable throwable);

    /** Extra properties put into each exception event, or null. */
    @Nullable
    TrackSerializable getKvProperties();

    /** Version of the module, reported with each exception. */
    String getModuleVersion();
}
