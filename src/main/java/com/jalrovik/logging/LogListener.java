package com.jalrovik.logging;

/**
 * Receives the log lines that a log manager hands on: the line's level and its text.
 */
public interface LogListener {
    void accept(int level, String message);
}
