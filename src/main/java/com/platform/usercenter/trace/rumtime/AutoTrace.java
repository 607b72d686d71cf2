package com.platform.usercenter.trace.rumtime;

import android.util.Log;

import com.platform.account.support.trace.AccountTrace;

import java.util.Map;

/**
 * Uploads the trace events the old screens build (maps with log_tag, event_id and type); each is
 * handed to the account trace module, which adds the source and reports it.
 */
public final class AutoTrace {
    private static final String TAG = "AutoTrace";

    /**
     * Access to the single instance: {@code AutoTrace.Companion.get().upload(map)}.
     */
    public static final Accessor Companion = new Accessor();

    private static final AutoTrace INSTANCE = new AutoTrace();

    private AutoTrace() {
    }

    public void upload(Map<String, String> eventMap) {
        if (eventMap == null) {
            Log.e(TAG, "upload failed, eventMap is null");
            return;
        }
        AccountTrace.INSTANCE.upload(eventMap);
    }

    public static final class Accessor {
        private Accessor() {
        }

        public AutoTrace get() {
            return INSTANCE;
        }

        public AutoTrace getInstance() {
            return INSTANCE;
        }
    }
}
