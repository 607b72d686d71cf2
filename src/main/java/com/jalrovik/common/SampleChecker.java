package com.jalrovik.common;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Decides whether one event falls into a sample.
 */
public final class SampleChecker {

    private SampleChecker() {
    }

    /**
     * @param sampleRate share of events to keep, 0 to 1; 1 or more keeps all, 0 or less none
     */
    public static boolean shouldSample(double sampleRate) {
        if (sampleRate >= 1d) {
            return true;
        }
        if (sampleRate <= 0d || Double.isNaN(sampleRate)) {
            return false;
        }
        return ThreadLocalRandom.current().nextDouble() < sampleRate;
    }
}
