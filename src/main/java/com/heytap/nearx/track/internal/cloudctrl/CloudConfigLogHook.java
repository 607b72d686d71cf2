/*
 * Forwards cloud-config log calls at each level (v, d, e, i, w) to the tracking SDK's own logger.
 * Tag, format, throwable and arguments pass through unchanged.
 */
package com.heytap.nearx.track.internal.cloudctrl;

import com.heytap.common.Logger;
import com.heytap.nearx.track.internal.extension.TrackExtKt;

/**
 * 类名:CloudConfigLogHook
 */
public final class CloudConfigLogHook implements Logger.ILogHook {

    /**
     * Each level method returns true after forwarding, whatever the logger did with the message.
     */
    public boolean v(String tag, String format, Throwable throwable, Object... obj) {
        TrackExtKt.getLogger().v(tag, format, throwable, obj);
        return true;
    }

    public boolean d(String tag, String format, Throwable throwable, Object... obj) {
        TrackExtKt.getLogger().d(tag, format, throwable, obj);
        return true;
    }

    public boolean e(String tag, String format, Throwable throwable, Object... obj) {
        TrackExtKt.getLogger().e(tag, format, throwable, obj);
        return true;
    }

    public boolean i(String tag, String format, Throwable throwable, Object... obj) {
        TrackExtKt.getLogger().i(tag, format, throwable, obj);
        return true;
    }

    public boolean w(String tag, String format, Throwable throwable, Object... obj) {

        TrackExtKt.getLogger().w(tag, format, throwable, obj);
        return true;
    }
}
