package com.jalrovik.sample;

import com.jalrovik.common.SampleChecker;

/**
 * Decides whether one event falls into a sample, see {@link SampleChecker#shouldSample(double)}.
 */
public final class SampleRateUtil {

    private SampleRateUtil() {
    }

    /**
     * @param sampleRate share of events to keep, 0 to 1
     */
    public static boolean isSampled(double sampleRate) {
        return SampleChecker.shouldSample(sampleRate);
    }
}
