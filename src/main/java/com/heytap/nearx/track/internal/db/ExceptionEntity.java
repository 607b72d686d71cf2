package com.heytap.nearx.track.internal.db;

import androidx.annotation.NonNull;

import com.heytap.nearx.visulization_assist.TrackField;
import com.heytap.nearx.visulization_assist.TrackSerializable;

/**
 * One collected exception of a module: the stack text, its md5 (to merge repeats), how often it
 * happened, when it last happened and the module's version and extra properties. Its fields go
 * into the exception track event.
 */
public class ExceptionEntity implements TrackSerializable {

    /** Module the exception belongs to. */
    @TrackField
    public long moduleId;

    /** Version of the module reported by its exception process. */
    @TrackField
    public String moduleVersion;

    /** Stack trace text of the exception. */
    @TrackField
    public String exception;

    /** Hex md5 of {@link #exception}; repeats of one exception share it. */
    @TrackField
    public String md5;

    /** How many times this exception happened. */
    @TrackField
    public int count;

    /** Time (ms) of the latest occurrence. */
    @TrackField
    public long eventTime;

    /** Extra properties of the module as JSON text, or null. */
    @TrackField
    public String kvProperties;

    @NonNull
    @Override
    public String toString() {
        return "ExceptionEntity{moduleId=" + moduleId + ", moduleVersion=" + moduleVersion
                + ", md5=" + md5 + ", count=" + count + ", eventTime=" + eventTime + '}';
    }
}
