package com.jalrovik.trace;

import android.util.Log;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.support.trace.AccountTrace;

import java.util.Map;

/**
 * Reports page and button trace events built by the *Trace factories. Each map carries its own
 * log_tag, event_id and type; {@link AccountTrace} attaches the source of the top activity and
 * hands the event to the trace manager.
 */
public final class TraceReporter {

    private static final String TAG = "TraceReporter";

    public static final TraceReporter INSTANCE = new TraceReporter();
    public static final TraceReporter instance = INSTANCE;
    public static final TraceReporter tracker = INSTANCE;
    public static final TraceReporter helper = INSTANCE;
    public static final TraceReporter trackerHelper = INSTANCE;
    public static final TraceReporter TrackerHelper = INSTANCE;

    /** Static access to the reporter, for callers that import this class. */
    public static final class TrackerHelper {

        private TrackerHelper() {
        }

        public static void upload(Map<String, String> eventMap) {
            INSTANCE.upload(eventMap);
        }

        public static void track(Map<String, String> eventMap) {
            INSTANCE.upload(eventMap);
        }

        public static void report(Map<String, String> eventMap) {
            INSTANCE.upload(eventMap);
        }
    }

    private TraceReporter() {
    }

    public void upload(Map<String, String> eventMap) {
        if (eventMap == null) {
            Log.e(TAG, "upload failed, eventMap is null");
            return;
        }
        AccountTrace.INSTANCE.upload(eventMap);
    }

    /** Reports an event of a login/register chain with the chain's source and trace fields. */
    public static void report(ILoginRegisterStartParam startParam, Map<String, String> eventMap) {
        if (startParam == null || eventMap == null) {
            Log.e(TAG, "report failed, startParam or eventMap is null");
            return;
        }
        AcLoginRegisterCommonTrace.chainEventUpload(startParam, eventMap);
    }

    public void report(Map<String, String> eventMap) {
        upload(eventMap);
    }

    public void track(Map<String, String> eventMap) {
        upload(eventMap);
    }

    public void trackEvent(Map<String, String> eventMap) {
        upload(eventMap);
    }
}
