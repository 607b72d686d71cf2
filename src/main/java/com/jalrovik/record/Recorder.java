package com.jalrovik.record;

/**
 * Recorder owned by {@code AutoEventTracker} and handed out through
 * {@code AutoEventTracker.getRecorder()}. No caller in the tree reads anything from it yet, so it
 * declares no members.
 */
public final class Recorder {
}
