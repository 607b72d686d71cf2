package com.jalrovik.initsdk;

import android.app.Activity;

import java.util.Map;

/**
 * Capabilities that the host app hands to the account SDK at init and the SDK calls back into.
 */
public final class InitSdk {

    private InitSdk() {
    }

    /**
     * Statistics channel of the host app: the account events are uploaded through it.
     */
    public interface TraceReporter {
        /**
         * @param tag        log tag of the event
         * @param eventId    id of the event
         * @param properties properties of the event
         */
        void upload(String tag, String eventId, Map<String, String> properties);
    }

    /**
     * Feedback pages of the host app.
     */
    public interface FeedbackEntry {
        /**
         * Opens the feedback list of the given feedback code.
         */
        void openFeedback(Activity activity, String feedbackCode);

        /**
         * Opens the question page faqId under the given feedback code.
         */
        void openFaq(Activity activity, String feedbackCode, String faqId);
    }
}
