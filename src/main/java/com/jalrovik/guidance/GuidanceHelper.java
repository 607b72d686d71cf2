package com.jalrovik.guidance;

/** Entry point of the Google credential guidance; callers hand in a Listener for its outcome. */
public final class GuidanceHelper {

    private GuidanceHelper() {
    }

    /** Receives the outcome of a Google credential guidance request. */
    public interface Listener {
        /** Called with true when the guidance should be shown. */
        void onGuidanceResult(boolean needGuide);
    }
}
